package com.game.gamehub.http

object Url {

    const val baseUrl = "http://203.0.113.10:9090/blog/"

    const val baseImageUrl = "${baseUrl}file/icon/"

    const val baseApkDownLoadUrl = "${baseUrl}file/download/"

    const val baseGameBoxDownloadUrl = "${baseUrl}app/update"

    const val game_box_download_url = ""
}
