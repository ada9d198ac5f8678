package com.game.gamehub.gsonbean

class RightGameList {
    /**
     * article/index 的返回：每个分类及其第一页游戏
     */
    data class Bean(
        var code: Int = 0,
        var msg: String = "",
        var data: MutableList<Data> = mutableListOf(),
    )

    data class Data(
        var type: String = "",
        var typeId: Int = 0,
        var total: Int = 0,
        var updateCount: Int = 0,
        var gameEntities: MutableList<GameEntity> = mutableListOf(),
    )

    data class GameEntity(
        val id: Int = 0,
        val title: String = "",
        val imageUrl: String = "",
        val type: Int = 0,
        val description: String = "",
        val packageName: String? = null,
        val createTime: String = "",
        val tagList: MutableList<Tag>? = null,
        val categoryId: Int = 0,
    )

    data class Tag(var tagName: String = "")
}
