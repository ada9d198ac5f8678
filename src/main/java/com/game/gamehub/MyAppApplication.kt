/*
 * Runs once when the process starts and sets up app-wide services in order before any activity
 * runs. Night mode follows the system setting, then it initializes the app context, the update
 * helper, the sound pool, shared preferences, a shared OkHttp client and the rich-text cache
 * directory.
 */
package com.game.gamehub

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.bumptech.glide.Glide
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.XUpdateUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zzhoujay.richtext.RichText
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class MyAppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppContext.init(this)
        Glide.get(this).onLowMemory()
        XUpdateUtil.instance.initXUpDate()//appWeb更新
        SoundPoolUtil.getInstance().init(this); //声音池初始化
        SharedPreferenceUtil.instance.init();
        //初始化ok网络
        initOKHttpUtils()
        RichText.initCacheDir(this)
    }

    private fun initOKHttpUtils() {
        // Connect and read timeouts are each 20000 ms (20 s), and the built client becomes the one
        // OkHttpUtils sends its requests through.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS).build()
        OkHttpUtils.initClient(okHttpClient)
    }
}
