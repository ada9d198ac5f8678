package com.game.gamehub.utlis

import android.view.View
import androidx.viewpager2.widget.ViewPager2

object ViewPage2Utils {

    /** 去掉 ViewPager2 的边缘阴影 */
    fun viewPagerNoMode(pager: ViewPager2) {
        pager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
    }
}
