package com.game.gamehub

import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
}
