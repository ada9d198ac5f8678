package com.game.gamehub.gsonbean

class SearchGsonBean {
    /**
     * article/list 的返回
     */
    data class Bean(
        var code: Int = 0,
        var msg: String = "",
        var data: Data = Data(),
    )

    data class Data(
        var result: MutableList<RightGameList.GameEntity> = mutableListOf(),
        var updateCount: Int = 0,
    )
}
