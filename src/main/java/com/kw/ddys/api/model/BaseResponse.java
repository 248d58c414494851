/*
 * Serializable base of every response model, and ResponseTypeMap's fallback type.
 */
package com.kw.ddys.api.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
}
