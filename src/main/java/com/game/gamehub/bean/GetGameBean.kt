package com.game.gamehub.bean

import com.game.gamehub.utlis.Config

/**
 * article/list_android 的请求体
 */
class GetGameBean {
    data class Data(var body: Body = Body())

    data class Body(
        var type: Int = 1,
        var pageNum: Int = 1,
        var pageSize: Int = Config.pageSize,
        var title: String = "",
    )
}
