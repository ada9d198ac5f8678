package com.game.gamehub.gsonbean

class YangJIGsonBean {
    /**
     * yj/list 的返回
     */
    data class Bean(
        var code: Int = 0,
        var msg: String = "",
        var data: Data = Data(),
    )

    data class Data(var result: MutableList<Result> = mutableListOf(), var total: Int = 0)

    data class Result(var id: Int = 0, var yjTitle: String = "", var yjContent: String = "")
}
