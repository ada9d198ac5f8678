/*
 * Robolectric tests that run MainActivity against TestServer and check the update prompt and
 * download, the message dialog, the YangJi list and the QQ and portal buttons. Dialogs are read
 * through ShadowDialog's latest dialog. Tests that load other server content restore the default
 * in finally, so later tests see the usual data.
 */
package com.game.gamehub

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.dialog.GameBoxDownLoadDialog
import com.game.gamehub.dialog.YangJiMessageDialog
import com.game.gamehub.fragment.YangJiFragment
import com.game.gamehub.utlis.XUpdateUtil
import com.xuexiang.xupdate._XUpdate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class PagesTest : AppTest() {
    private fun latest() = ShadowDialog.getLatestDialog()

    private fun message(): String {
        // Waits until the newest dialog is a YangJiMessageDialog before reading it, since that
        // dialog may appear only after a delay.
        waitFor { latest() is YangJiMessageDialog }
        return latest().findViewById<TextView>(R.id.message_content).text.trim().toString()
    }

    /** 有新版本弹窗，点下载后下载并安装 */
    @Test
    fun updateDownloadsAndInstalls() {
        startMain()
        waitFor { latest() is GameBoxDownLoadDialog }
        val dialog = latest()
        assertEquals("发现新版本\n1.1.0", dialog.findViewById<TextView>(R.id.tv_version_name).text)
        dialog.findViewById<View>(R.id.btn_gamebox_download).performClick()
        // The installer is an ACTION_VIEW intent with the APK MIME type, started from the
        // application that XUpdateUtil holds; the last segment of its URI is the downloaded file's
        // name.
        val apk = started(XUpdateUtil.context as Application) {
            it.action == Intent.ACTION_VIEW && it.type == "application/vnd.android.package-archive"
        }.data!!.lastPathSegment!!
        // That file must sit under the XUpdate cache dir and begin with the expected text, so the
        // download was written before the install was started.
        assertEquals("PKgamehub;", File(_XUpdate.getApkCacheDir(), apk).readText().take(10))
        assertEquals(false, dialog.isShowing)
    }

    /** 已是最新不弹窗；连不上提示（只 create：养机页不加载） */
    @Test
    fun updateCheckUpToDateOrFailing() {
        // Setting the installed versionCode to 2 makes the app count as up to date here, so no
        // update dialog may appear.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
        startMain()
        var n = 0
        // The predicate is true only on its 25th evaluation, so this waits a fixed number of polls
        // before checking that no dialog was shown.
        waitFor { ++n == 25 }
        assertEquals(null, latest())
        try {
            TestServer.start("")
            Robolectric.buildActivity(MainActivity::class.java).create()
            waitFor { toast() == "服务器连接失败" }
        } finally {
            TestServer.start()
        }
    }

    /** “消息”弹出消息，没有时提示 */
    @Test
    fun messageShowsDialog() {
        val bottom = startMain().findViewById<RecyclerView>(R.id.bottom_item)
        bottom.click(2)
        assertEquals("关闭后台应用，降低亮度", message())
        try {
            TestServer.start(TestServer.data("\"message\":2", "\"message\":99"))
            bottom.click(2)
            waitFor { toast() == "暂无消息哦" }
        } finally {
            TestServer.start()
        }
    }

    /** “养机”页列条目，点开看内容 */
    @Test
    fun yangJiListsAndOpens() {
        val activity = startMain()
        activity.findViewById<RecyclerView>(R.id.bottom_item).click(1)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewpager2).currentItem)
        val list = activity.supportFragmentManager.fragments.first { it is YangJiFragment }
            .requireView().findViewById<RecyclerView>(R.id.rv_yangji)
        waitFor { list.childCount == 3 }
        assertEquals(listOf("养机入门", "省电技巧", "清理存储"), (0..2).map { (list.getChildAt(it) as TextView).text })
        list.click(0)
        assertEquals("每天登录领取奖励", message())
    }

    /** QQ 按群 key 打开手Q，没装时提示 */
    @Test
    fun qqJoinsGroup() {
        val qq = home(startMain()).findViewById<View>(R.id.iv_qq)
        // The started intent's data must end in the URL-encoded k=qqKey123 parameter.
        started(tap = { qq.performClick() }) { it.scheme == "mqqopensdkapi" && it.dataString!!.endsWith("k%3DqqKey123") }
        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent, as when no app handles it, so the next tap must show the toast.
        shadowOf(app).checkActivities(true)
        qq.performClick()
        assertEquals("未安装手Q或安装的版本不支持...", toast())
    }

    @Test
    fun portalOpensBrowser() {
        val v = home(startMain()).findViewById<View>(R.id.iv_index)
        assertEquals("http://portal.example/", started(tap = { v.performClick() }) { it.action == Intent.ACTION_VIEW }.dataString)
    }
}
