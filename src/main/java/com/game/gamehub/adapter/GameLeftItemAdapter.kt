package com.game.gamehub.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Utils

class GameLeftItemAdapter : RecyclerView.Adapter<GameLeftItemAdapter.LeftViewHolder>() {
    private var dataList = mutableListOf<RightGameList.Data>()
    private var selectIndex = 0
    private var onItemClick: OnItemClick? = null

    // 今日上新（typeId -1）刷新后更新角标数量
    private val updateNumber = object : ChangeListener.OnRefreshUpDateNumberCallBack {
        override fun callBack(number: Int) {
            dataList.forEachIndexed { index, data ->
                if (data.typeId == -1) {
                    data.updateCount = number
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_game_left_item, parent, false)
        return LeftViewHolder(view)
    }

    override fun onBindViewHolder(holder: LeftViewHolder, position: Int) {
        val data = dataList[position]
        val isSelect = position == selectIndex
        holder.tvType.text = data.type
        holder.itemView.setBackgroundResource(if (isSelect) R.color.white else R.color.hui)
        holder.tvType.setTextColor(
            if (isSelect) ContextCompat.getColor(holder.itemView.context, R.color.bottom_blue)
            else Color.BLACK
        )
        if (showBadge(data, Utils.SPDataList.find { it.typeID == data.typeId })) {
            holder.tvNumber.text = data.updateCount.toString()
            holder.tvNumber.visibility = View.VISIBLE
        } else {
            holder.tvNumber.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = dataList.size

    // 有更新数量且今天未点过才显示角标
    private fun showBadge(data: RightGameList.Data, click: ItemIsClick?): Boolean =
        data.updateCount > 0 && click?.isNotShow == false

    inner class LeftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvType: TextView = view.findViewById(R.id.tv_left_type)
        var tvNumber: TextView = view.findViewById(R.id.tv_left_number)

        init {
            view.setOnClickListener {
                val position = bindingAdapterPosition
                val data = dataList[position]
                val list = Utils.SPDataList
                val click = list.find { it.typeID == data.typeId }
                if (showBadge(data, click)) {
                    // 记录已点击，当天不再显示角标
                    click!!.isNotShow = true
                    click.clickTime = Utils.dayTime()
                    click.oldPopNumber = data.updateCount
                    Utils.SPDataList = list
                    tvNumber.visibility = View.GONE
                }
                setChangeIsSelect(position)
                onItemClick?.onItemClick(position, data.type)
            }
        }
    }

    fun setData(list: MutableList<RightGameList.Data>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * 选中项白底蓝字，其余灰底黑字
     */
    fun setChangeIsSelect(index: Int) {
        val old = selectIndex
        selectIndex = index
        notifyItemChanged(old)
        notifyItemChanged(index)
        // 正在操作的这一列接收数量（第三页的同类列表不抢走回调）
        ChangeListener.instance.setOnUpDateNumberCallBack(updateNumber)
    }

    fun setOnClickListener(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    interface OnItemClick {
        fun onItemClick(position: Int, name: String)
    }
}
