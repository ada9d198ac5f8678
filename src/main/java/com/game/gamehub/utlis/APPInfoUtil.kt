package com.game.gamehub.utlis

import android.content.Context

/**
 * 功能：已安装应用信息
 */
class APPInfoUtil {

    var info: MutableList<AppInfo> = mutableListOf()

    data class AppInfo(var appName: String, var packageName: String)

    /** 获取所有已安装应用 */
    fun getAllAppInfos(context: Context): MutableList<AppInfo> {
        val pm = context.packageManager
        return pm.getInstalledPackages(0).map {
            AppInfo(it.applicationInfo.loadLabel(pm).toString(), it.packageName)
        }.toMutableList()
    }

    fun setAppInfo(list: MutableList<AppInfo>) {
        info = list
    }

    companion object {
        private val sInstance: APPInfoUtil by lazy { APPInfoUtil() }

        fun getInstance(): APPInfoUtil = sInstance
    }
}
