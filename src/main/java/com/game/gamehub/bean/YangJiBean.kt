package com.game.gamehub.bean

import com.game.gamehub.utlis.Config

/**
 * yj/list 的请求体：分页
 */
data class YangJiBean(var pageNum: Int = 1, var pageSize: Int = Config.pageSize)
