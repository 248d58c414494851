/*
 * Asks AppModel.recommendShare for one YueSao, taken from the fragment arguments, and passes the
 * result to the bound ShareView through complete while a loading indicator shows.
 */
package com.kw.ddys.ui

import com.garravio.base.rx.bindTo
import com.garravio.base.rx.errorAction
import com.garravio.base.rx.loadingTransformer
import com.garravio.base.ui.base.BasePresenter
import com.kw.ddys.data.dto.YueSaoListResponse
import com.kw.ddys.data.model.AppModel

class ReferralYueSaoPresenter: BasePresenter<ShareView>(){
    /**
     * Lazy, so the arguments must hold a YueSao under "item" by the time onBind first reads it;
     * otherwise the cast throws.
     */
    private val id: Long by lazy { (arguments.getSerializable("item") as YueSaoListResponse.YueSao).id }

    override fun onBind() {
        AppModel.recommendShare(id,"c")
                .compose(loadingTransformer())
                .subscribe({mvpView.complete(it)},::errorAction).bindTo(mvpView.subscriptions)
    }
}
