/*
 * Shows a message dialog whose content, given through setData, is rendered as rich text into
 * message_content, with a close icon that dismisses it. RichText is bound to this dialog when the
 * content is rendered, and its cached state for the context is cleared in onStop.
 */
package com.game.gamehub.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.game.gamehub.R
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.zzhoujay.richtext.RichText

class YangJiMessageDialog(context: Context) : BaseDialog(context) {

    private var data: YangJIGsonBean.Result? = null

    override fun getView(): Int = R.layout.dialog_yangji_message

    override fun initmain() {
        initSetData()
        initSetClickListener()
    }

    private fun initSetData() {
        // data is read only here, once, at initialization, so calling setData later does not
        // redraw the content.
        RichText.from(data?.yjContent)
            .bind(this)
            .showBorder(false)
            .size(Int.MAX_VALUE, Int.MIN_VALUE)
            .into(findViewById<TextView>(R.id.message_content))
    }

    private fun initSetClickListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { this.dismiss() }
    }

    fun setData(result: YangJIGsonBean.Result) {
        this.data = result
    }

    override fun onStop() {
        super.onStop()
        // Clearing runs after super.onStop so that rich text resources held for this context are
        // released each time the dialog stops.
        RichText.clear(context)
    }
}
