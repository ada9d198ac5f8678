package com.game.gamehub.utlis

import android.content.Context
import android.content.pm.PackageManager

/**
 * 功能：手机与应用信息
 */
class PhoneInfoUtil {

    /** 应用的版本号，未安装时为 0 */
    fun getPackageVersionCode(context: Context, packageName: String): Int = try {
        context.packageManager.getPackageInfo(packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    companion object {
        private val sInstance: PhoneInfoUtil by lazy { PhoneInfoUtil() }

        fun getInstance(): PhoneInfoUtil = sInstance
    }
}
