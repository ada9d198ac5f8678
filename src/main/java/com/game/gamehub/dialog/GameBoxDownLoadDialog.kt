/*
 * Shows a dialog that cannot be cancelled and that offers a new app version, filling its version
 * name and description from the data given to setData. Its button downloads from one fixed URL
 * through the shared XUpdateUtil instance. Once clicked, the button disables itself and its label
 * shows download progress as a percentage. The dialog dismisses itself when the download finishes.
 */
package com.game.gamehub.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.TextView

import com.game.gamehub.R
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.http.Url
import com.game.gamehub.utlis.XUpdateUtil

class GameBoxDownLoadDialog(context: Context) : BaseDialog(context) {

    private var data: CheckVersionGsonBean.Data? = null

    override fun getView(): Int = R.layout.dialog_gamebox_download

    override fun initmain() {
        // Back presses and outside taps cannot close the dialog; the only dismiss in this class
        // runs in downLoadFinish.
        setCancelable(false)
        initSetUI()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        findViewById<Button>(R.id.btn_gamebox_download).setOnClickListener {
            findViewById<Button>(R.id.btn_gamebox_download).isEnabled = false
            XUpdateUtil.instance
                .downLoadAPK(Url.baseGameBoxDownloadUrl)
        }
        // The progress listener is registered when the dialog initializes, not inside the click
        // handler; progress is a fraction, so 0.375 gives (37.5).toInt() = 37 and the label reads
        // 正在下载 - 37%.
        XUpdateUtil.instance
            .getProgress(object : XUpdateUtil.OnDownLoadProgress {
                override fun progress(progress: Float, name: String) {
                    findViewById<Button>(R.id.btn_gamebox_download).text =
                        "正在下载 - ${(progress * 100).toInt()}%"
                }

                override fun downLoadFinish() {
                    dismiss()
                }
            })
    }

    fun setData(versionData: CheckVersionGsonBean.Data) {
        this.data = versionData
    }

    /**
     * 初始化布局等UI
     */
    @SuppressLint("SetTextI18n")
    private fun initSetUI() {
        //进入dialog后按钮为可点击状态
        findViewById<Button>(R.id.btn_gamebox_download).isEnabled = true
        // data stays null until setData runs, and a null data makes the template print the text
        // null after the line break.
        findViewById<TextView>(R.id.tv_version_name).text = "发现新版本\n${data?.version}"
        findViewById<TextView>(R.id.tv_update_info).text = data?.appDescription
        //进行点击之前的状态并非默认色，此处操作是改变颜色
        val background: GradientDrawable = findViewById<Button>(R.id.btn_gamebox_download).background as GradientDrawable
        // mutate() gives this button its own drawable state, so setting the color does not recolor
        // other views that share the same background resource.
        background.mutate()
        background.setColor(Color.parseColor("#52a7f8"))

    }
}
