package com.game.gamehub.gsonbean

class QQMessage {
    /**
     * notice/list 的返回
     */
    data class Response(
        var code: Int = 0,
        var msg: String = "",
        var message: Message = Message(),
    )

    data class Message(var result: MutableList<Result> = mutableListOf())

    data class Result(var noticeType: Int = 0, var noticeTitle: String = "")
}
