package com.kw.ddys.data.dto

import java.io.Serializable

/**
 * Empty base shared by all response types; it makes each of them Serializable.
 */
open class BaseResponse : Serializable {

}
