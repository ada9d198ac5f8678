package com.game.gamehub.bean

/**
 * article/list_android 的请求体
 */
class GetGameBean {
    data class Data(var body: Body = Body())

    data class Body(
        var type: Int = 1,
        var pageNum: Int = 1,
        var pageSize: Int = 10,
        var title: String = "",
    )
}
