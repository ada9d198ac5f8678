/*
 * Holds one shared, lazily created instance whose fields carry listeners between parts of the app.
 * One caller stores a refresh, count-update or adapter-ready listener, and another invokes it
 * through the same instance. Each slot holds only the latest listener, so setting it again
 * replaces the earlier one.
 */
package com.game.gamehub.listener

import kotlin.LazyThreadSafetyMode

class ChangeListener {

    companion object {
        val instance: ChangeListener by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ChangeListener()
        }
    }

    var onRefreshListener: OnRefreshListener? = null
    var onRefreshUpDateNumberCallBack: OnRefreshUpDateNumberCallBack? = null

    var onAdapterInitFinish: OnAdapterInitFinish? = null

    fun setOnRefresh(onRefreshListener: OnRefreshListener) {
        this.onRefreshListener = onRefreshListener
    }

    fun setOnUpDateNumberCallBack(onRefreshUpDateNumberCallBack: OnRefreshUpDateNumberCallBack) {
        this.onRefreshUpDateNumberCallBack = onRefreshUpDateNumberCallBack
    }

    //列表刷新监听
    interface OnRefreshListener {
        fun onListener(typeId: Int, name: String, position: Int)
    }

    //数量更新回调
    interface OnRefreshUpDateNumberCallBack {
        fun callBack(number: Int)
    }

    interface OnAdapterInitFinish {
        fun inFinish()
    }
}
