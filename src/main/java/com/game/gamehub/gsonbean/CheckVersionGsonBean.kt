/*
 * Models a version-check reply as a code, message and nested Data.
 */
package com.game.gamehub.gsonbean

class CheckVersionGsonBean {
    data class Bean(
        var code: Int = 0,
        var data: Data = Data(false, "", "", ""),
        var msg: String = "",
    )

    data class Data(
        var check: Boolean = false,
        var fileId: String = "",
        var version: String = "",
        var appDescription: String = "")
}
