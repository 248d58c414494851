/*
 * On bind, starts two requests. The share data goes to complete, with a loading indicator and
 * errorAction. The static HTML goes to showInfo.
 */
package com.kw.ddys.ui

import com.garravio.base.rx.bindTo
import com.garravio.base.rx.errorAction
import com.garravio.base.rx.loadingTransformer
import com.garravio.base.ui.base.BasePresenter
import com.kw.ddys.data.model.AppModel

class ShareIndexPresenter: BasePresenter<ShareIndexView>(){
    override fun onBind() {
        AppModel.recommendShare("c")
                .compose(loadingTransformer())
                .subscribe({mvpView.complete(it)},::errorAction).bindTo(mvpView.subscriptions)
        // Failures of this request are dropped without any message.
        AppModel.staticHtml(1).subscribe({mvpView.showInfo(it)},{}).bindTo(mvpView.subscriptions)
    }
}
