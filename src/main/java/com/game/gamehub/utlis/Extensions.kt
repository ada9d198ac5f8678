/*
 * Shows short toasts and loads images into an ImageView with Glide, using AppContext.context for
 * both.
 */
package com.game.gamehub.utlis

import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.game.gamehub.AppContext

var toast: Toast? = null
fun toast(text: String) {
    val toast = Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT)
    toast.show()
}

fun ImageView.glide(url: Any) {
    Glide.with(AppContext.context)
        .load(url)
        .into(this)
}

/**
 * Same as glide, but circleCrop makes the image a circle before it is shown.
 */
fun ImageView.glideCircle(url: Any) {
    Glide.with(AppContext.context)
        .load(url)
        .circleCrop()
        .into(this)

}
