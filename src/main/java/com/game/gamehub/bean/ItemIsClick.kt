package com.game.gamehub.bean

/**
 * 每个分类的点击状态（按 typeID），保存在 SharedPreferences 中
 */
data class ItemIsClick(
    var isNotShow: Boolean = false,
    var clickTime: String = "",
    var oldPopNumber: Int = 0,
    var showPopNUmber: Int = 0,
    var type: String = "",
    var typeID: Int = 0,
)
