package com.game.gamehub.utlis

import android.content.Context
import android.content.Intent
import android.net.Uri

object JumpToBrowser {

    /** 用浏览器打开链接 */
    fun jumpUriToBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
