/*
 * Drives SearchActivity through search, paging, refresh, an empty result, clearing and back. The
 * search bar controls are found by position in the first row that SearchLayout builds: back, text
 * field, search button.
 */
package com.game.gamehub

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.SearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers.getField

/**
 * Reads SmartRefreshLayout's private mEnableLoadMore by reflection, because the test must see
 * whether loading more is still allowed.
 */
private val SmartRefreshLayout.loadMore
    get() = getField<Boolean>(this, "mEnableLoadMore")

class SearchTest : AppTest() {
    /** 搜索、加载下一页、刷新、无结果、清空与返回 */
    @Test
    fun searchPagesRefreshesClearsAndGoesBack() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val bar = activity.findViewById<ViewGroup>(R.id.search_layout).getChildAt(0) as ViewGroup
        val edit = bar.getChildAt(1) as EditText
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.search_refresh_layout)
        val list = activity.findViewById<RecyclerView>(R.id.search_rv).adapter!!
        fun search(text: String) {
            edit.setText(text)
            bar.getChildAt(2).performClick()
        }

        search("大")
        waitFor { list.itemCount == 3 }
        assertEquals(View.VISIBLE, layout.visibility)
        try {
            TestServer.start("")
            layout.autoLoadMore()
            waitFor { layout.state == RefreshState.LoadFinish }
        } finally {
            TestServer.start()
        }
        waitFor { layout.state == RefreshState.None }
        // After the load made under other server content, pageNum must still be 1, so that page is
        // not counted.
        assertEquals(1, getField<Int>(activity, "pageNum"))
        layout.autoLoadMore()
        // Loading again must turn load-more off and add no items to the 3.
        waitFor { !layout.loadMore && layout.state == RefreshState.None }
        assertEquals(3, list.itemCount)
        search("开心")
        waitFor { list.itemCount == 1 }
        layout.autoRefresh()
        waitFor { layout.loadMore && layout.state == RefreshState.None }
        assertEquals(1, list.itemCount)

        search("无此游戏")
        waitFor { toast() == "暂无数据" }
        // Emptying the field fires SearchLayout's empty-text callback, after which the list must
        // be hidden and empty.
        edit.setText("")
        assertEquals(View.GONE, layout.visibility)
        assertEquals(0, list.itemCount)
        bar.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }
}
