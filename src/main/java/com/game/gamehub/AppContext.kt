package com.game.gamehub

import android.app.Application
import android.content.Context

/**
 * 全局上下文（Application）
 */
object AppContext {
    lateinit var context: Context

    fun init(application: Application) {
        context = application
    }
}
