package com.game.gamehub.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.game.gamehub.R

/**
 * 启动页，列表加载完成前盖在页面上
 */
class StartView(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_start, this, true)
    }
}
