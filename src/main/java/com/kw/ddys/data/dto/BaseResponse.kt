package com.kw.ddys.data.dto

/**
 * Empty base shared by all response types (the API's own, Serializable): one class for both stacks.
 */
typealias BaseResponse = com.kw.ddys.api.model.BaseResponse
