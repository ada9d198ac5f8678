package com.game.gamehub.bean

/**
 * app/sign 的请求体：设备ID
 */
data class APPSNBean(var appsn: String = "")
