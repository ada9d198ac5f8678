/*
 * Wraps the XUpdate library to configure update checks and to download and install an APK.
 * initXUpDate sets the library's global options against the application context held in the
 * companion object. downLoadAPK reports progress to the single registered OnDownLoadProgress,
 * starts installing the finished file and then reports completion. A failure shows a toast and
 * also reports completion, so the listener gets a finish call either way.
 */
package com.game.gamehub.utlis

import android.app.Application
import android.content.Context

import com.game.gamehub.AppContext
import com.game.gamehub.http.OKHttpUpdateHttpService
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.xuexiang.xupdate.utils.FileUtils
import com.xuexiang.xupdate.utils.UpdateUtils

import java.io.File

import kotlin.LazyThreadSafetyMode

/**
 * 功能：自动更新工具类
 */
class XUpdateUtil {

    /**
     * Only one listener is kept. getProgress overwrites it, and every callback checks whether it
     * is set.
     */
    private var onDownLoadProgress: OnDownLoadProgress? = null

    /**
     * The final init casts the shared context to Application, so AppContext.context must be the
     * Application instance, or a ClassCastException is thrown.
     */
    fun initXUpDate() {
        XUpdate.get()
            .debug(true)
            .isWifiOnly(true)                               //默认设置只在wifi下检查版本更新
            .isGet(true)                                    //默认设置使用get请求检查版本
            .isAutoMode(false)                              //默认设置非自动模式，可根据具体使用配置
            .param(
                "versionCode",
                UpdateUtils.getVersionCode(context)
            )      //设置默认公共请求参数
            .param("appKey", context.getPackageName())
            .setOnUpdateFailureListener { error ->          //设置更新错误监听器
                when (error.code) {

                }
            }
            .supportSilentInstall(true)
            .setIUpdateHttpService(OKHttpUpdateHttpService())  //这个必须设置！实现网络请求功能。
            .init(context as Application)
    }

    fun downLoadAPK(url: String) {
        XUpdate.newBuild(context)
            .apkCacheDir(_XUpdate.getApkCacheDir())
            .build()
            .download(url, object : OnFileDownloadListener {
                override fun onStart() {}
                override fun onProgress(progress: Float, total: Long) {
                    if (onDownLoadProgress != null) {
                        // The url is passed along with the progress value so the listener can tell
                        // which download it belongs to.
                        onDownLoadProgress?.progress(progress, url)
                    }
                }

                override fun onCompleted(file: File): Boolean {
                    // Installation is started before the listener receives downLoadFinish.
                    installAPK(file)

                    if (onDownLoadProgress != null) {
                        onDownLoadProgress?.downLoadFinish()
                    }

                    return false
                }

                override fun onError(throwable: Throwable) {
                    toast("下载失败")
                    onDownLoadProgress?.downLoadFinish()
                }
            })
    }

    private fun installAPK(filePath: File) {
        val path = filePath.path
        val apkFile: File? = FileUtils.getFileByPath(path)
        // If FileUtils cannot resolve the path to a file, the method returns without installing.
        if (apkFile == null) return
        _XUpdate.startInstallApk(context, apkFile)
    }

    interface OnDownLoadProgress {
        fun progress(progress: Float, url: String)
        fun downLoadFinish()
    }

    fun getProgress(onDownLoadProgress: OnDownLoadProgress) {
        // Despite its name, this method registers the listener rather than returning progress.
        this.onDownLoadProgress = onDownLoadProgress
    }

    companion object {

        /**
         * Read once when the companion object initialises, so later changes to AppContext.context
         * are not seen here.
         */
        val context: Context = AppContext.context
        //线程安全的懒加载，使用代理获得实例
        val instance: XUpdateUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            XUpdateUtil()
        }
    }
}
