/*
 * Calls a presenter makes on the login screen, including the last phone.
 */
package com.kw.ddys.ui

import com.garravio.base.ui.base.MVP

interface LoginView : MVP.View {
    fun lastPhone(phone: String)
    fun login()
    fun reg()
    fun sendSms()
    fun complete()
}
