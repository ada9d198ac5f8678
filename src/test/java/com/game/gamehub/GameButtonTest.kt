package com.game.gamehub

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.XUpdateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GameButtonTest : AppTest() {
    /** 已安装的游戏直接启动；未安装的弹下载框：下载后调起安装，外链打开浏览器 */
    @Test
    fun buttonLaunchesDownloadsOrOpensLink() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.g1"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.g1"; nonLocalizedLabel = "开心消消乐" }
        })
        val main = ComponentName("com.example.g1", "com.example.g1.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val right = home(startMain()).findViewById<RecyclerView>(R.id.rv_right)
        fun game(row: Int, pos: Int) {
            right.scrollToPosition(row)
            waitFor { right.findViewHolderForAdapterPosition(row) != null }
            right.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.rv_game_item)
                .click(pos, R.id.img_download)
        }

        game(0, 0)
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
        assertFalse(ShadowDialog.getLatestDialog() is GameDownLoadDialog)

        game(0, 1)
        var dialog = ShadowDialog.getLatestDialog() as GameDownLoadDialog
        var button = dialog.findViewById<Button>(R.id.btn_download)
        assertEquals("正在初始化", button.text)
        assertFalse(button.isEnabled)
        waitFor { button.isEnabled }
        assertEquals("开始下载", button.text)
        started(XUpdateUtil.context as Application, { button.performClick() }) {
            it.action == Intent.ACTION_VIEW && it.type == "application/vnd.android.package-archive"
        }
        assertEquals("正在下载 - 100%", button.text)
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(SoundPoolUtil.getInstance().soundPool).wasResourcePlayed(R.raw.click))

        game(1, 1)
        dialog = ShadowDialog.getLatestDialog() as GameDownLoadDialog
        button = dialog.findViewById(R.id.btn_download)
        waitFor { button.isEnabled }
        button.performClick()
        assertEquals("http://games.example/g13", shadowOf(app).nextStartedActivity.dataString)
    }
}
