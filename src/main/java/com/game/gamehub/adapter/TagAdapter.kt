/*
 * Shows a game's tags as a row of red text items, where only the first tag gets a red
 * hollow-circle background. setData takes the caller's list, strips null entries from it and
 * redraws every item.
 */
package com.game.gamehub.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.gsonbean.RightGameList

class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    private var dataList = mutableListOf<RightGameList.Tag>()

    private val TAG = TagAdapter::class.java.simpleName
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_tag_item, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.tvTag.text = dataList[position].tagName
        // The colour string is parsed again on each bind; every tag gets the same red.
        holder.tvTag.setTextColor(Color.parseColor("#ec3509"))
        if (position == 0) {
            holder.tvTag.setBackgroundResource(R.drawable.hollow_circle_red)
        } else {
            // Recycled holders may have been bound at position 0 before, so the background must be
            // cleared here or it would stay on other tags.
            holder.tvTag.setBackgroundResource(0)
        }
    }

    /**
     * Both branches give the list size, and an empty list gives 0.
     */
    override fun getItemCount(): Int = if (dataList.isNotEmpty()) dataList.size else 0

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTag: TextView = view.findViewById(R.id.tv_tag)
    }

    fun setData(dataList: MutableList<RightGameList.Tag>) {
        // The caller's list is stored as it is, so the null removal below also changes that list.
        this.dataList = dataList
        // 去掉空标签
        this.dataList.removeAll { it == null }
        notifyDataSetChanged()
    }
}
