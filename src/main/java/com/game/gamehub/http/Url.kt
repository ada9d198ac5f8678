/*
 * Builds the image, APK download and update addresses by appending fixed paths to one base URL
 * read from a system property.
 */
package com.game.gamehub.http

object Url {

    val baseUrl: String = System.getProperty("gamehub.baseUrl", "http://203.0.113.10:9090/blog/")

    val baseImageUrl = "${baseUrl}file/icon/"

    val baseApkDownLoadUrl = "${baseUrl}file/download/"

    val baseGameBoxDownloadUrl = "${baseUrl}app/update"

    const val game_box_download_url = ""
}
