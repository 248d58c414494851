/*
 * A string-valued annotation kept at runtime, so reflection can read it.
 */
package com.kw.ddys.data

@Retention(AnnotationRetention.RUNTIME)
annotation class ApiCode(val value: String)
