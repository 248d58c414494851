/*
 * Presenter for a paged image list that loads pages from the show-list API, rebuilds or extends
 * the view's items, uploads picked files and then saves their URLs, and deletes chosen images.
 * Every request is tied to the view's subscriptions and shows loading through the loading
 * transformer, and any success refreshes the list from the API.
 */
package com.kw.ddys.ui.yuesao

import com.garravio.base.event.addSubscription
import com.garravio.base.event.applySchedulers
import com.garravio.base.event.errorAction
import com.garravio.base.event.loadingTransformer
import com.garravio.base.ui.base.DataAdapter
import com.garravio.base.ui.base.SimpleListPresenter
import com.garravio.upload.ImageUploader
import com.garravio.util.ToastUtils
import com.kw.ddys.api.client.ApiService
import com.kw.ddys.api.model.BaseResponse
import com.kw.ddys.api.model.YuesaoShowListResponse

import rx.Observable
import rx.functions.Action1
import rx.functions.Action2
import rx.functions.Func0
import rx.functions.Func1

import java.io.File

class YueSaoImagePresenter : SimpleListPresenter<YuesaoShowListResponse, YueSaoImageFragment>() {
    // Placeholder entry listed ahead of the loaded images
    val addPhotoEntry = File("xxoo")

    override fun createObservable(): Observable<YuesaoShowListResponse> = ApiService.yuesaoShowList(page)

    override fun onPageLoaded(res: YuesaoShowListResponse) {
        super.onPageLoaded(res)
        mvpView.addItems(res.data!!)
        mvpView.notifyChanged()
    }

    override fun onResponse(res: YuesaoShowListResponse) {
        super.onResponse(res)
        // Clearing first keeps the placeholder at the head of the list, and only once, before the
        // response data follows it.
        mvpView.items.clear()
        mvpView.addItems(listOf(addPhotoEntry))
        mvpView.addItems(res.data)
        mvpView.notifyChanged()
    }

    private object UploadFileFunc : Func1<File, String> {
        override fun call(file: File): String {
            // A null upload result becomes an error that ends the whole stream, so no insert call
            // is made and errorAction receives it.
            return ImageUploader.uploadImage(file) ?: throw RuntimeException("上传失败")
        }
    }

    private object ListSupplier : Func0<MutableList<String>> {
        override fun call() = arrayListOf<String>()
    }

    private object ListAccumulator : Action2<MutableList<String>, String> {
        override fun call(urls: MutableList<String>, url: String) {
            urls.add(url)
        }
    }

    private object SaveImagesFunc : Func1<List<String>, Observable<BaseResponse>> {
        override fun call(urls: List<String>): Observable<BaseResponse> {
            return ApiService.yuesaoShowInsert(urls)
        }
    }

    fun uploadImages(images: List<File>) {
        if (images.isEmpty()) {
            ToastUtils.show("添加照片失败")
        } else {
            // Files upload one after another in list order, and collect emits a single list only
            // after every upload succeeds; for example, three files give one list of three URLs
            // and one insert call.
            Observable.from(images)
                .map(UploadFileFunc)
                .collect(ListSupplier, ListAccumulator)
                .flatMap(SaveImagesFunc)
                .applySchedulers()
                .compose(loadingTransformer(this))
                .subscribe({ refresh() }, ::errorAction)
                .addSubscription(mvpView.subscriptions)
        }
    }

    fun deleteImages(ids: List<String>) {
        if (ids.isEmpty()) {
            ToastUtils.show("没有照片要删除")
        } else {
            // For ids a and b, the list's toString gives "[a, b]", and stripping the brackets
            // sends "a, b" with comma-space separators.
            ApiService.yuesaoShowDelete(ids.toString().removePrefix("[").removeSuffix("]"))
                .compose(loadingTransformer(this))
                .subscribe({
                    refresh()
                    mvpView.exitSelectMode()
                }, ::errorAction)
                .addSubscription(mvpView.subscriptions)
        }

    }
}
