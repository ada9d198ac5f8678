package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R

class BottomItemAdapter : RecyclerView.Adapter<BottomItemAdapter.BottomViewHolder>() {
    private var dataList = mutableListOf<BottomItem>()
    private var onItemClick: OnItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_bottom_item, parent, false)
        // 首次布局时父布局宽度未知，按屏幕宽度平分
        view.layoutParams.width = parent.resources.displayMetrics.widthPixels / itemCount
        return BottomViewHolder(view)
    }

    override fun onBindViewHolder(holder: BottomViewHolder, position: Int) {
        val item = dataList[position]
        val color = ContextCompat.getColor(holder.itemView.context, item.color)
        holder.ivIcon.setImageResource(item.icon)
        holder.ivIcon.setColorFilter(color)
        holder.tvName.text = item.name
        holder.tvName.setTextColor(color)
    }

    override fun getItemCount(): Int = dataList.size

    inner class BottomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivIcon: ImageView = view.findViewById(R.id.iv_bottom_icon)
        var tvName: TextView = view.findViewById(R.id.tv_bottom_name)

        init {
            // 只回调，由页面决定切换还是弹窗
            view.setOnClickListener { onItemClick?.onItemClick(bindingAdapterPosition) }
        }
    }

    fun setData(list: MutableList<BottomItem>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * 选中项变蓝，其余变灰
     */
    fun changeColor(position: Int) {
        dataList.forEachIndexed { index, item ->
            item.color = if (index == position) R.color.bottom_blue else R.color.bottom_grey
        }
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    interface OnItemClick {
        fun onItemClick(position: Int)
    }

    // color 为颜色资源id
    data class BottomItem(var icon: Int, var name: String, var color: Int)
}
