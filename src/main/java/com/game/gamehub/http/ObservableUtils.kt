package com.game.gamehub.http

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

object ObservableUtils {

    /** io 线程请求，主线程回调 */
    fun utils(observable: Observable<ResponseBody>, callBack: ObservableCallBack) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callBack.callback(it) }, { callBack.errorBack(it) })
    }

    interface ObservableCallBack {
        fun callback(responseBody: ResponseBody?)
        fun errorBack(throwable: Throwable)
    }
}
