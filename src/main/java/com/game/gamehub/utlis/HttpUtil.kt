package com.game.gamehub.utlis

import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.OkHttpClient

object HttpUtil {

    /** MyAppApplication 中初始化的 OkHttpClient */
    val okHttpClient: OkHttpClient
        get() = OkHttpUtils.getInstance().okHttpClient
}
