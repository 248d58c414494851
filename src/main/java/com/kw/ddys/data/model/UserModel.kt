package com.kw.ddys.data.model

import com.kw.ddys.data.DBHelp
import com.kw.ddys.data.dto.db.Account
import com.kw.ddys.data.findLastOne
import com.kw.ddys.data.findOneNot
import timber.log.Timber

object UserModel {
    private var db: String = "user.db"
    private lateinit var account: Account
    private var _isLogin: Boolean = false

    val isLogin: Boolean get() = _isLogin

    /**
     * Every getter checks _isLogin first. Reading the lateinit account before login or autoLogin
     * would throw.
     */
    fun id(): Long = if (_isLogin) account.id else 0

    fun avatar() = if (_isLogin) account.image else ""

    fun nickName() = if (_isLogin) account.nickName else ""

    fun token() = if (_isLogin) account.token else ""

    fun isAuth(): Boolean = if (_isLogin) account.isAuth else false

    fun level(): Int = if (_isLogin) account.level else 0

    fun score(): Float = if (_isLogin) account.score else 0f

    /**
     * The account is saved before _isLogin turns true.
     */
    fun login(account: Account) {
        this.account = account
        DBHelp.instance(db).save(account)
        _isLogin = true
    }

    /**
     * Needs a prior login or autoLogin, or account is uninitialised. Saving an empty token keeps
     * autoLogin from picking this account again.
     */
    fun logout() {
        account.token = ""
        val orm = DBHelp.instance(db)
        orm.save(account)
        _isLogin = false
    }

    fun lastPhone(): String? = try {
        DBHelp.instance(db).findLastOne(Account::class.java)?.phone
    } catch (e: Exception) {
        null
    }

    /**
     * Returns null on success, otherwise the caught exception. A missing match fails at !!, and
     * _isLogin stays unchanged.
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
