/*
 * Shows a vertical list of game sections, and each row passes its game list and type to a
 * GameItemView. Every view holder registers a refresh listener on the shared
 * ChangeListener.instance when it is created. When that listener fires with a type id and a
 * position, it asks LinkServer for search results for that type. It then replaces that row's game
 * list only if the row still holds the same type. setData tells the optional OnDataListener before
 * it swaps in a new list, but only when a list is already present.
 */
package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.game.gamehub.R
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.toast
import com.game.gamehub.view.GameItemView

class GameRightItemAdapter : RecyclerView.Adapter<GameRightItemAdapter.MyViewHolder>() {

    @JvmField
    var data: MutableList<RightGameList.Data> = mutableListOf()

    private val TAG = GameRightItemAdapter::class.java.simpleName

    /**
     * Optional; while it is null, setData skips the change notice and only redraws.
     */
    private var onDataListener: OnDataListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_game_right_item, parent, false)
        return MyViewHolder(view)
    }


    /**
     * 绑定数据
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // gameItemView is nullable, so if the layout lacks game_item_view the row binds nothing
        // and no error is raised.
        holder.gameItemView?.setData(data[position].gameEntities, data[position].type)
    }

    override fun onViewRecycled(holder: MyViewHolder) {
        super.onViewRecycled(holder)
        // Clears Glide's whole memory cache each time any row is recycled, not just the images of
        // this row.
        Glide.get(holder.itemView.context).clearMemory()
    }


    fun setData(data: MutableList<RightGameList.Data>) {
        // The check runs before the swap, so the first load into an empty adapter never calls
        // dataChange, and the listener still sees the old list in data.
        if (this.data.isNotEmpty())
            onDataListener?.dataChange()
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnDataListener(onDataListener: OnDataListener) {
        this.onDataListener = onDataListener
    }

    /**
     * Both branches give data.size, so an empty list yields 0.
     */
    override fun getItemCount(): Int = if (data.isEmpty()) 0 else data.size

    /**
     * Inner so the refresh callback can read the adapter's current data and call notifyItemChanged
     * on it.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var gameItemView: GameItemView? = null


        init {
            gameItemView = view.findViewById(R.id.game_item_view)
            // Runs once per created holder, not on every bind, so the number of setOnRefresh calls
            // follows the number of holders RecyclerView creates.
            initOnListener()
        }

        /**
         * 刷新事件
         */
        private fun initOnListener() {
            ChangeListener.instance.setOnRefresh(object :
                ChangeListener.OnRefreshListener {
                override fun onListener(typeId: Int, name: String, position: Int) {
                    LinkServer.sInstance.getSearchList(
                        SearchBean(null, typeId, 1, Config.pageSize, null, false),
                        object :
                            MessageCallBack.GetSearchList {
                            override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                                // Success needs both the success code and a non-empty result; an
                                // empty result or any other code falls through to the else branch.
                                if (searchGsonBean.code == Config.successCode
                                    && !searchGsonBean.data.result.isNullOrEmpty()
                                ) {
                                    // The update count goes to the optional callback before the
                                    // row is touched, whether or not the row still matches. For
                                    // example, if position 3 now holds type 7 while the request
                                    // was for type 5, the count is still reported but the row
                                    // stays unchanged.
                                    ChangeListener.instance.onRefreshUpDateNumberCallBack
                                        ?.callBack(searchGsonBean.data.updateCount)
                                    // The list may have been replaced before the answer arrived:
                                    // the row changes only while position still holds that type.
                                    if (data.getOrNull(position)?.typeId == typeId) {
                                        data[position].gameEntities = searchGsonBean.data.result
                                        notifyItemChanged(position)
                                    }
                                    toast("刷新成功")
                                } else {
                                    // Only type -1 reports an update count when the call succeeds
                                    // with no results. Every other failed or empty answer just
                                    // shows the same success toast, which the else branch shows
                                    // even when the code is not the success code.
                                    if (typeId == -1 && searchGsonBean.code == Config.successCode)
                                        ChangeListener.instance.onRefreshUpDateNumberCallBack
                                            ?.callBack(searchGsonBean.data.updateCount)
                                    toast("刷新成功")
                                }
                            }

                            override fun error() {
                                // On a connection failure no data or count changes; the user only
                                // sees a toast.
                                toast("服务器连接失败")
                            }

                        })
                }
            })

        }
    }


    /**
     * Called from setData when a non-empty list is about to be replaced.
     */
    interface OnDataListener {
        fun dataChange()
    }

}
