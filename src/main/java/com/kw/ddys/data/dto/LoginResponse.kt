/*
 * Login result holding profile fields, an integer credit flag, comment score and token.
 */
package com.kw.ddys.data.dto

class LoginResponse(
    val id: Long,
    val name: String,
    val phone: String,
    val level: Int,
    val icon: String,
    val is_credit: Int,
    val score_comment: Float,
    val token: String
) : BaseResponse()
