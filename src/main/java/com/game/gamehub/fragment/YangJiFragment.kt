package com.game.gamehub.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.bean.YangJiBean
import com.game.gamehub.dialog.YangJiMessageDialog
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.toast

class YangJiFragment : BaseFragment() {
    private val yangJiAdapter = YangJiAdapter()

    override fun setLayoutId(): Int = R.layout.fragment_yangji

    override fun initmain() {
        requireView().findViewById<RecyclerView>(R.id.rv_yangji).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = yangJiAdapter
        }
        LinkServer.sInstance.getYangJiList(YangJiBean(1, 20), object : MessageCallBack.GetYangJiList {
            override fun getYangJiList(yangJIGsonBean: YangJIGsonBean.Bean) {
                if (yangJIGsonBean.code == Config.successCode) {
                    yangJiAdapter.setData(yangJIGsonBean.data.result)
                } else {
                    toast(yangJIGsonBean.msg)
                }
            }

            override fun fail() {
                toast("服务器连接失败")
            }
        })
    }

    /**
     * 获取养机详情并弹窗
     */
    private fun showInfo(id: Int) {
        LinkServer.sInstance.getYangJiInfo(id, object : MessageCallBack.GetYangJiInfo {
            override fun getYangJiInfo(info: YangJiInfoGsonBean.Bean) {
                val data = info.data
                if (info.code == Config.successCode && data != null) {
                    val dialog = YangJiMessageDialog(requireContext())
                    dialog.setData(data)
                    dialog.show()
                } else {
                    toast(info.msg)
                }
            }

            override fun fail() {
                toast("服务器连接失败")
            }
        })
    }

    private inner class YangJiAdapter : RecyclerView.Adapter<YangJiAdapter.YangJiViewHolder>() {
        private var dataList = mutableListOf<YangJIGsonBean.Result>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YangJiViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_yangji_item, parent, false) as TextView
            return YangJiViewHolder(view)
        }

        override fun onBindViewHolder(holder: YangJiViewHolder, position: Int) {
            holder.tvTitle.text = dataList[position].yjTitle
        }

        override fun getItemCount(): Int = dataList.size

        fun setData(list: MutableList<YangJIGsonBean.Result>) {
            dataList = list
            notifyDataSetChanged()
        }

        inner class YangJiViewHolder(val tvTitle: TextView) : RecyclerView.ViewHolder(tvTitle) {
            init {
                tvTitle.setOnClickListener { showInfo(dataList[bindingAdapterPosition].id) }
            }
        }
    }
}
