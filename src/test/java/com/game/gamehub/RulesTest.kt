/*
 * Robolectric tests for app rules: LinkServer's game search and device registration,
 * SharedPreferenceUtil's first-login flag, Utils.changeData, GameItemView's more button, install
 * matching in GameRightItemItemAdapter and DateUtil's double-click guard.
 */
package com.game.gamehub

import android.view.View
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.RightGameList.GameEntity
import com.game.gamehub.gsonbean.RightGameList.Tag
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.APPInfoUtil
import com.game.gamehub.utlis.APPInfoUtil.AppInfo
import com.game.gamehub.utlis.DateUtil
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.Utils
import com.game.gamehub.view.GameItemView
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest : AppTest() {
    /** 按标题搜游戏、登记设备 */
    @Test
    fun searchesGamesAndSignsDevice() {
        var games = 0
        var signed = false
        LinkServer.sInstance.getGames(object : MessageCallBack.GetGames {
            override fun error() {}
            override fun systemError() {}
            override fun getGames(r: GetGameGsonBean.Response) { games = r.message.result.size }
        }, "大")
        LinkServer.sInstance.setAndroidID(APPSNBean("dev-1"), object : MessageCallBack.SetAndroidID {
            override fun error() {}
            override fun setAndroidID() { signed = true }
        })
        // Both requests answer through callbacks, so this waits until the 大 search has returned 3
        // games and registration has succeeded.
        waitFor { games == 3 && signed }
    }

    /** 当天首次 init 标记首登，同天再 init 不改 */
    @Test
    fun firstStartOfDay() {
        val (sp, util, key) = Triple(app.getSharedPreferences("gamehub", 0), SharedPreferenceUtil.instance, "is_today_first_login")
        // A past login_day makes the next init start a new day; the flag is cleared first so that
        // only init can set it.
        sp.edit().putString("login_day", "2000-1-01").putBoolean(key, false).commit()
        util.init()
        val first = sp.getBoolean(key, false)
        util.setData(key, false)
        util.init()
        // The second read defaults to true, so a missing key would fail instead of passing as
        // false.
        assertEquals(listOf(true, false), listOf(first, sp.getBoolean(key, true)))
    }

    /** 时间去 T、带标签、缺包名为 ""、下载地址为 id */
    @Test
    fun changeData() {
        val game = GameEntity(7, createTime = "2024-01-02T10:00", tagList = mutableListOf(Tag("a")))
        // For GameEntity 7, the T in createTime becomes a space, tags pass through, the missing
        // package gives "" and downLoadUrl becomes "7".
        assertEquals(listOf("2024-01-02 10:00", listOf(Tag("a")), "", "7"),
            Utils.changeData(mutableListOf(game))[0].run { listOf(createTime, tagList, packageName, downLoadUrl) })
    }

    /** “更多”满 10 个才显示，加载后为 10 的倍数才显示；无数据时禁用 */
    @Test
    fun moreButton() {
        val view = GameItemView(startMain())
        fun more(n: Int, add: Boolean = false): Int {
            val games = MutableList(n) { GameEntity(it) }
            if (add) view.itemAdapter.addData(Utils.changeData(games)) else view.setData(games, "t")
            return view.btn_more.visibility
        }
        // All calls share one view: 9 games hide the button and 10 show it; adding 3 makes 13,
        // hidden, and 7 more make 20, shown, so the rule looks at the total count.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE), listOf(more(9), more(10), more(3, true), more(7, true)))
        more(0)
        assertEquals(listOf("暂无数据", false, View.VISIBLE), view.btn_more.run { listOf(text, isEnabled, visibility) })
    }

    /** 无包名按名称认已装并取包名，有包名须两者都同 */
    @Test
    fun isInstallMatching() {
        APPInfoUtil.getInstance().setAppInfo(mutableListOf(AppInfo("A", "p.a"), AppInfo("B", "p.b")))
        fun game(n: String, p: String = "") = RightGameData(gameName = n, packageName = p)
        val list = mutableListOf(game("A"), game("B", "p.b"), game("B", "p.x"), game("C", "p.b"))
        GameRightItemItemAdapter().isInstall(list)
        // A takes p.a from the installed A by name; B with p.b matches on both fields; B with p.x
        // and C with p.b each differ in one field.
        assertEquals(listOf(true, true, false, false, "p.a"), list.map { it.isInstall } + list[0].packageName)
    }

    /** 2 秒内再点无效 */
    @Test
    fun doubleClick() {
        // Sleeping past 2 seconds puts any earlier call outside the window, so the first call
        // passes and the immediate second is refused.
        Thread.sleep(2100)
        assertEquals(listOf(true, false), listOf(DateUtil.doubleClick(), DateUtil.doubleClick()))
    }
}
