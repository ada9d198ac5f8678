package com.game.gamehub.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

abstract class BaseDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getView())
        initmain()
    }

    /** 布局id */
    abstract fun getView(): Int

    /** 初始化入口，show() 时调用 */
    abstract fun initmain()
}
