/*
 * Shared constants for page sizes, the success code and stored keys.
 */
package com.game.gamehub.utlis

object Config {

    const val pageSize = 10

    const val search_pageSize = 10

    const val successCode = 200

    const val permissionInstall = 200

    const val appInstallInfo = "app_info"

}
