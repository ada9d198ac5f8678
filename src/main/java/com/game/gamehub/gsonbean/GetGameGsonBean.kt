package com.game.gamehub.gsonbean

class GetGameGsonBean {
    /**
     * article/list_android 的返回
     */
    data class Response(
        var code: Int = 0,
        var msg: String = "",
        var message: Message = Message(),
    )

    data class Message(var result: MutableList<RightGameList.GameEntity> = mutableListOf())
}
