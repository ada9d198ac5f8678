package com.game.gamehub

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.adapter.GameRightItemAdapter
import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.utlis.Utils
import com.game.gamehub.view.GameItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    @Test
    fun startShowsHomeListAndAsksForStorage() {
        val activity = startMain()
        val left = home(activity).findViewById<RecyclerView>(R.id.rv_left)
        waitFor { left.findViewHolderForAdapterPosition(1) != null }
        assertEquals("热门推荐", left.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_left_type).text)
        assertEquals("今日上新", left.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_left_type).text)
        assertEquals(6, left.adapter!!.itemCount)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(200, request.requestCode)
        activity.onRequestPermissionsResult(200, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals("你需要同意相关权限\n才能将游戏下载到本地安装", toast())
    }

    /** 左侧点击：右侧滚到该分类并显示标题；滚动右侧则选中分类 */
    @Test
    fun categoryTapScrollsAndScrollSelects() {
        val view = home(startMain())
        val left = view.findViewById<RecyclerView>(R.id.rv_left)
        val right = view.findViewById<RecyclerView>(R.id.rv_right)
        left.click(3)
        waitFor { (right.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 3 }
        assertEquals("动作冒险", view.findViewById<TextView>(R.id.tv_mian_type).text)
        right.scrollToPosition(2)
        waitFor { view.findViewById<TextView>(R.id.tv_mian_type).text == "休闲益智" }
        val selected = left.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_left_type)
        assertEquals(ContextCompat.getColor(app, R.color.bottom_blue), selected.currentTextColor)
    }

    /** “更多”载入该分类的下一页，总数不是 10 的倍数后按钮隐藏 */
    @Test
    fun moreAppendsNextPage() {
        val right = home(startMain()).findViewById<RecyclerView>(R.id.rv_right)
        right.click(2, R.id.btn_more)
        val item = right.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<GameItemView>(R.id.game_item_view)
        waitFor { item.itemAdapter.itemCount == 13 }
        assertEquals(View.GONE, item.btn_more.visibility)
    }

    /** 刷新：在分类上刷新该行与今日上新数量，在热门推荐上重新载入全部 */
    @Test
    fun refreshRowOrEverything() {
        val view = home(startMain())
        val left = view.findViewById<RecyclerView>(R.id.rv_left)
        val right = view.findViewById<RecyclerView>(R.id.rv_right)
        val data = (right.adapter as GameRightItemAdapter).data
        left.click(2)
        waitFor { view.findViewById<TextView>(R.id.tv_mian_type).text == "休闲益智" }
        data[2].gameEntities.clear()
        data[1].updateCount = 0
        view.findViewById<View>(R.id.iv_refresh).performClick()
        waitFor { toast() == "刷新成功" }
        assertEquals(10, data[2].gameEntities.size)
        assertEquals(3, data[1].updateCount)

        left.click(0)
        waitFor { (right.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
        Thread.sleep(2000) // 刷新图标转完一圈
        view.findViewById<View>(R.id.iv_refresh).performClick()
        waitFor { toast() == "数据刷新成功" }

        // 答复到达前列表已换成更短的
        left.click(2)
        waitFor { (right.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 2 }
        Thread.sleep(2000)
        view.findViewById<View>(R.id.iv_refresh).performClick()
        (right.adapter as GameRightItemAdapter).setData(data.take(2).toMutableList())
        waitFor { toast() == "刷新成功" }
    }

    /** 今日上新角标：一天第一次启动时显示，点过后隐藏；当天再启动仍隐藏（按 typeID 合并点击状态） */
    @Test
    fun todayBadgeShowsUntilTapped() {
        fun badge(left: RecyclerView): TextView {
            waitFor { left.findViewHolderForAdapterPosition(1) != null }
            return left.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tv_left_number)
        }
        assertEquals(listOf<ItemIsClick>(), Utils.SPDataList)
        var left = home(startMain()).findViewById<RecyclerView>(R.id.rv_left)
        assertEquals("3", badge(left).text)
        assertEquals(View.VISIBLE, badge(left).visibility)
        left.click(1)
        assertEquals(View.GONE, badge(left).visibility)

        Utils.SPDataList = Utils.SPDataList.filter { it.typeID == -1 }
        left = home(startMain()).findViewById(R.id.rv_left)
        assertEquals(View.GONE, badge(left).visibility)
        assertEquals(6, Utils.SPDataList.size)
    }
}
