package com.game.gamehub.bean

/**
 * app/checkVersion 的请求体：本应用的版本号
 */
data class CheckVersionBean(var versionCode: Int = 0)
