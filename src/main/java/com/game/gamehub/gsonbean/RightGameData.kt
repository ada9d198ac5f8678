/*
 * One game entry: display text, download link, install and selection flags, and its tags.
 */
package com.game.gamehub.gsonbean

data class RightGameData(
    var image: String = "1",
    var createTime: String = "1970-01-01",
    var gameName: String = "",
    var downLoadUrl: String = "www.baidu.com",
    var type: Int = 1,
    var textName: String = "",
    var isSelect: Boolean = false,
    var tagList: MutableList<RightGameList.Tag> = mutableListOf(),
    var isInstall: Boolean = false,
    var packageName: String = "",
    var description: String = "",
)
