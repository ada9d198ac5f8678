package com.game.gamehub.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getViewID())
        initmain()
    }

    /** 布局id */
    abstract fun getViewID(): Int

    /** 初始化入口 */
    abstract fun initmain()
}
