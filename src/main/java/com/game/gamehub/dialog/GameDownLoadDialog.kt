/*
 * Shows one game from RightGameData and lets the user either open its link in a browser or
 * download its APK. initmain runs four steps in order: a two-second timer that holds the button
 * disabled as 正在初始化, binding of the name, date and icon, setup of a horizontal tag list, and
 * wiring of the clicks plus a progress listener on the shared XUpdateUtil instance. initSetView
 * reads rightGameData once, so the game must be passed to setData before initmain runs, or a
 * default-constructed RightGameData is shown. A finished download dismisses the dialog.
 */
package com.game.gamehub.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.game.gamehub.R
import com.game.gamehub.adapter.TagAdapter
import com.game.gamehub.base.BaseDialog
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.http.Url
import com.game.gamehub.utlis.JumpToBrowser
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.XUpdateUtil
import com.game.gamehub.utlis.glide

class GameDownLoadDialog(context: Context) : BaseDialog(context) {

    private val TAG = GameDownLoadDialog::class.java.simpleName

    private val tagAdapter = TagAdapter()

    private var rightGameData = RightGameData()

    private lateinit var tagManager: LinearLayoutManager

    override fun getView(): Int = R.layout.dialog_game_download

    override fun initmain() {
        initButton()
        initSetView()
        initSetRV()
        initSetOnClick()
    }

    /**
     * 初始化倒计时按钮
     */
    @SuppressLint("SetTextI18n")
    private fun initButton() {
        findViewById<Button>(R.id.btn_download).text = "正在初始化"
        findViewById<Button>(R.id.btn_download).isEnabled = false
        // onFinish fires once after 2000 ms, and onTick is left empty because the countdown is not
        // shown.
        object : CountDownTimer(2000, 1000) {
            override fun onFinish() {
                // If a download has already put the progress text on the button, the button stays
                // disabled instead of being reset to 开始下载.
                if (!findViewById<Button>(R.id.btn_download).text.contains("正在下载")) {
                    findViewById<Button>(R.id.btn_download).text = "开始下载"
                    findViewById<Button>(R.id.btn_download).isEnabled = true
                }
            }

            override fun onTick(millisUntilFinished: Long) {

            }

        }.start()
    }

    /**
     * 初始化标签
     */
    private fun initSetRV() {
        tagManager = LinearLayoutManager(context)
        tagManager.orientation = LinearLayoutManager.HORIZONTAL

        findViewById<RecyclerView>(R.id.rv_game_tag).layoutManager = tagManager
        findViewById<RecyclerView>(R.id.rv_game_tag).adapter = tagAdapter
        findViewById<RecyclerView>(R.id.rv_game_tag).addItemDecoration(
            SpacesItemDecoration(
                context.resources.getDimensionPixelOffset(R.dimen.dp_5),
                context.resources.getDimensionPixelOffset(R.dimen.dp_2),
                SpacesItemDecoration.V_H)
        )

    }

    fun setData(rightGameData: RightGameData) {
        // The tags go to the adapter at once, while the other fields are read later by initSetView
        // and the click handlers.
        tagAdapter.setData(rightGameData.tagList)
        this.rightGameData = rightGameData
    }

    /**
     * 绑定点击事件等
     */
    @SuppressLint("SetTextI18n")
    private fun initSetOnClick() {
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            SoundPoolUtil.getInstance().play(1)
            dismiss()
        }
        findViewById<Button>(R.id.btn_download).setOnClickListener {
            SoundPoolUtil.getInstance().play(1)
            // For type 1, description is used as the URL to open in the browser, and the button
            // stays enabled; any other type downloads baseApkDownLoadUrl followed by downLoadUrl.
            if (rightGameData.type == 1) {//外链，跳转浏览器
                JumpToBrowser.jumpUriToBrowser(context, rightGameData.description)
            } else { //下载
                findViewById<Button>(R.id.btn_download).isEnabled = false

                XUpdateUtil.instance
                    .downLoadAPK("${Url.baseApkDownLoadUrl}${rightGameData.downLoadUrl}")
            }

        }
        XUpdateUtil.instance
            .getProgress(object : XUpdateUtil.OnDownLoadProgress {
                // Every progress report disables the button, but only a report whose url equals
                // this game's full download URL changes the label. For example, 0.5 shows 50%.
                override fun progress(progress: Float, url: String) {
                    findViewById<Button>(R.id.btn_download).isEnabled = false
                    if ("${Url.baseApkDownLoadUrl}${rightGameData.downLoadUrl}" == url) {
                        findViewById<Button>(R.id.btn_download).text =
                            "正在下载 - ${(progress * 100).toInt()}%"
                    }
                }

                override fun downLoadFinish() {
                    // downLoadFinish carries no URL, so this dialog dismisses on whichever
                    // download finishes.
                    dismiss()
                }
            })
    }

    /**
     * 绑定数据等
     */
    private fun initSetView() {
        findViewById<TextView>(R.id.tv_update_time).text = "更新日期：${rightGameData.createTime}"
        findViewById<TextView>(R.id.tv_game_name).text = rightGameData.gameName
        // image is a path appended to baseImageUrl to form the icon address.
        findViewById<ImageView>(R.id.iv_game_icon).glide("${Url.baseImageUrl}${rightGameData.image}")
        val background: GradientDrawable = findViewById<Button>(R.id.btn_download).background as GradientDrawable
        // mutate() keeps the color change on this button's drawable instead of the shared resource
        // state.
        background.mutate()
        background.setColor(Color.parseColor("#52a7f8"))
    }
}
