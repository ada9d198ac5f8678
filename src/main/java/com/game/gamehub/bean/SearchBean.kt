package com.game.gamehub.bean

import com.game.gamehub.utlis.Config

/**
 * article/list 的请求体：按分类（typeId）或标题（title）分页查询，hot 只查热门
 */
data class SearchBean(
    var id: Int? = null,
    var typeId: Int? = null,
    var pageNum: Int = 1,
    var pageSize: Int = Config.pageSize,
    var title: String? = null,
    var hot: Boolean = false,
)
