package com.game.gamehub.utlis

object DateUtil {

    private var lastTime = 0L

    /** 2 秒内（刷新图标转一圈）的重复点击返回 false */
    fun doubleClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastTime < 2000) return false
        lastTime = now
        return true
    }
}
