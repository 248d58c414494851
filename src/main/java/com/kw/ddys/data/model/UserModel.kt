/*
 * Profile getters read UserSession, while login, logout, lastPhone and autoLogin keep an account
 * in user.db through DBHelp. isLogin comes from UserSession, not from _isLogin, which only login,
 * logout and autoLogin set.
 */
package com.kw.ddys.data.model

import com.kw.ddys.api.client.UserSession
import com.kw.ddys.data.DBHelp
import com.kw.ddys.order.account.UserAccount as Account
import com.kw.ddys.data.findLastOne
import com.kw.ddys.data.findOneNot
import timber.log.Timber

object UserModel {
    private var db: String = "user.db"
    private lateinit var account: Account
    private var _isLogin: Boolean = false

    val isLogin: Boolean get() = UserSession.isLoggedIn()

    /**
     * Every getter reads the signed-in account of UserSession (the same user.db account), which
     * gives the defaults while nobody is signed in.
     */
    fun id(): Long = UserSession.getUserId()

    fun avatar() = UserSession.getImage()

    fun nickName() = UserSession.getNickName()

    fun token() = UserSession.getToken()

    fun isAuth(): Boolean = UserSession.isAuth()

    fun level(): Int = UserSession.getLevel()

    fun score(): Float = UserSession.getScore()

    fun login(account: Account) {
        this.account = account
        DBHelp.instance(db).save(account)
        _isLogin = true
    }

    /**
     * The lateinit account must first be set by login or a successful autoLogin, or reading it
     * throws.
     */
    fun logout() {
        account.token = ""
        DBHelp.instance(db).save(account)
        _isLogin = false
    }

    fun lastPhone(): String? = try {
        DBHelp.instance(db).findLastOne(Account::class.java)?.phone
    } catch (e: Exception) {
        null
    }

    /**
     * Returns the caught exception instead of throwing, and null means an account was loaded. The
     * !! turns an empty lookup into an exception that is returned the same way.
     */
    fun autoLogin(): Exception? =
            try {
                account = DBHelp.instance(db).findOneNot(Account::class.java, "token" to "")!!
                _isLogin = true
                null
            } catch (e: Exception) {
                Timber.d(e, "ignoreException")
                e
            }
}
