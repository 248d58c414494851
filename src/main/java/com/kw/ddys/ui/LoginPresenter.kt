/*
 * Runs the network calls behind the login screen and reports back through ProgressView. onBind
 * prefills the last stored phone, sendCode requests an SMS code, and login checks the code, builds
 * a UserAccount from the response and stores it before telling the view to finish. Both calls pass
 * through responseWrapperLogic and the loading transformer, and their subscriptions are added to
 * the view's subscriptions. Errors from either call go through handleError.
 */
package com.kw.ddys.ui

import android.text.TextUtils
import com.garravio.base.event.RxUtils
import com.garravio.base.ui.base.BasePresenter
import com.garravio.util.ToastUtils
import com.kw.ddys.api.client.ApiService
import com.kw.ddys.api.client.UserSession
import com.kw.ddys.api2.ApiClient
import com.kw.ddys.api.model.BaseResponse
import com.kw.ddys.api.model.SmsCheckYuesaoRequest
import com.kw.ddys.api.model.SmsCheckYuesaoResponse
import com.kw.ddys.api.model.SmsLoginRequest
import com.kw.ddys.order.account.UserAccount

class LoginPresenter : BasePresenter<ProgressView>() {
    override fun onBind() {
        val phone = UserSession.getPhone()
        // A null or empty stored phone leaves the field untouched; the non-null assertion below
        // relies on this check.
        if (!TextUtils.isEmpty(phone))
            mvpView.showLastPhone(phone!!)

    }

    fun sendCode(phone: String) {
        RxUtils.addSubscription(ApiService.responseWrapperLogic(ApiClient.fetch<BaseResponse>(SmsLoginRequest(phone)))
                .compose(RxUtils.loadingTransformer(this))
                .subscribe({
                    ToastUtils.show("发送成功")
                }, { handleError(it) }), mvpView.subscriptions)
    }

    fun login(phone: String, code: String) {
        RxUtils.addSubscription(ApiService.responseWrapperLogic(ApiClient.fetch<SmsCheckYuesaoResponse>(SmsCheckYuesaoRequest(phone, code)))
                .compose(RxUtils.loadingTransformer(this))
                .subscribe({ r ->
                    val account = UserAccount()
                    account.id = r.id
                    account.phone = phone
                    account.token = r.token
                    account.nickName = r.name
                    account.image = r.icon
                    // Any nonzero is_credit, such as 1 or 2, marks the account as authenticated;
                    // only 0 does not.
                    account.isAuth = r.is_credit != 0
                    account.level = r.level
                    account.score = r.score_comment
                    // The account is saved before completeLogin finishes the activity, whose
                    // onDestroy checks UserSession.isLoggedIn.
                    UserSession.saveAccount(account)

                    mvpView.completeLogin()

                }, { handleError(it) }), mvpView.subscriptions)
    }

    // An unknown number leads to registration instead of the generic error handling
    private fun handleError(it: Throwable) {
        // A throwable with a null message counts as not found and falls through to the shared
        // error handler.
        val accountNotFound = it.message?.contains("不存在") ?: false
        if (accountNotFound)
            mvpView.openRegistration()
        else
            RxUtils.getErrorHandler().call(it)
    }

}
