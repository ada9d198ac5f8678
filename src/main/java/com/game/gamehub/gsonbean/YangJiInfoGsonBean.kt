package com.game.gamehub.gsonbean

class YangJiInfoGsonBean {
    /**
     * yj/info/{id} 与 yj/message 的返回
     */
    data class Bean(
        var code: Int = 0,
        var msg: String = "",
        val data: YangJIGsonBean.Result? = null,
    )
}
