package com.game.gamehub.utlis

import android.content.Context
import android.content.pm.ApplicationInfo

class DebugUtil {

    /** 是否为 debug 包 */
    fun isDebug(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
