package com.game.gamehub.utlis

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 功能：列表间距。V：item 下方留 space；V_H：左右 space，上下 space2
 */
class SpacesItemDecoration(private val space: Int, private val space2: Int = space, private val orientation: Int = V) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == V_H) {
            outRect.set(space, space2, space, space2)
        } else {
            outRect.bottom = space
        }
    }

    companion object {
        const val V = 0
        const val V_H = 1
    }
}
