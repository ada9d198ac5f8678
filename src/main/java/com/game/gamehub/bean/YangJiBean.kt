package com.game.gamehub.bean

/**
 * yj/list 的请求体：分页
 */
data class YangJiBean(var pageNum: Int = 1, var pageSize: Int = 10)
