package com.game.gamehub.bean

import com.game.gamehub.utlis.Config

/**
 * notice/list 的请求体
 */
class GetQQGroupBean {
    data class Data(var body: Body = Body())

    data class Body(var pageNum: Int = 1, var pageSize: Int = Config.pageSize)
}
