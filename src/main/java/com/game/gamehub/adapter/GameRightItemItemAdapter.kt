/*
 * Lists games with an image, name, update time, a row of tags and a button whose icon shows
 * whether the game is installed. setData and addData first mark entries as installed by matching
 * them against APPInfoUtil's installed-app info. They then notify RecyclerView and report the new
 * total to the optional OnDataChange. Clicking the button plays a sound, then either launches the
 * installed app from its package's launch intent or opens a GameDownLoadDialog for the game. Each
 * holder owns its own horizontal TagAdapter for the game's tags.
 */
package com.game.gamehub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.game.gamehub.AppContext
import com.game.gamehub.R
import com.game.gamehub.dialog.GameDownLoadDialog
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.http.Url
import com.game.gamehub.utlis.APPInfoUtil
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.glide
import com.game.gamehub.utlis.toast

class GameRightItemItemAdapter : RecyclerView.Adapter<GameRightItemItemAdapter.GameViewHolder>() {
    /**
     * setData replaces this reference with the caller's list; addData appends to whichever list is
     * current, which may be that caller's list.
     */
    private var rightGameData = mutableListOf<RightGameData>()
    private val TAG = GameRightItemItemAdapter::class.java.simpleName


    private var onDataChange: OnDataChange? = null


    /**
     * Assigned afresh on each click of an uninstalled game; it is never read before that first
     * click.
     */
    private lateinit var gameDownLoadDialog: GameDownLoadDialog

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_game_right_item_item, parent, false)
        return GameViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        // The image path from the data is relative and becomes a full URL only after
        // Url.baseImageUrl is prepended.
        holder.gameImage.glide(Url.baseImageUrl + rightGameData[position].image)
        holder.gameName.text = rightGameData[position].gameName
        holder.createTime.text = "更新时间：${rightGameData[position].createTime}"
        // TagAdapter keeps this same list and removes null tags from it in place, so the game's
        // own tagList is changed too.
        holder.tagAdapter.setData(rightGameData[position].tagList)
        // isInstall was set by isInstall() during setData or addData, so the icon reflects the app
        // list as it was at that moment.
        holder.downLoad.glide(if (rightGameData[position].isInstall) R.mipmap.fast_intent else R.drawable.ic_download)
    }

    override fun getItemCount(): Int = if (rightGameData.isEmpty()) 0 else rightGameData.size

    /**
     * The install check runs before notifyDataSetChanged so the first bind already shows the right
     * icon; an empty list reports dataChange(0).
     */
    fun setData(list: MutableList<RightGameData>) {
        rightGameData = list
        isInstall(list)
        notifyDataSetChanged()
        onDataChange?.dataChange(rightGameData.size)
    }

    fun addData(list: MutableList<RightGameData>) {
        // start is the old size, so with 20 items and 10 added, rows 20 to 29 are inserted and the
        // listener receives 30. Rows already present are not checked again for installation.
        val start = rightGameData.size
        isInstall(list)
        rightGameData.addAll(list)
        notifyItemRangeInserted(start, list.size)
        onDataChange?.dataChange(rightGameData.size)
    }

    /**
     * Compares each installed app with each game. A game without a package name matches on app
     * name alone and takes that app's package name. A game with a package name must match both
     * package and name. Flags are only ever set to true here, so a game already marked installed
     * stays marked.
     */
    fun isInstall(list: MutableList<RightGameData>) {
        for (app in APPInfoUtil.getInstance().info) {
            for (game in list) {
                if (game.packageName.isNullOrEmpty()) {
                    if (game.gameName == app.appName) {
                        game.isInstall = true
                        game.packageName = app.packageName
                    }
                } else {
                    if (game.packageName == app.packageName &&
                        game.gameName == app.appName
                    ) {
                        game.isInstall = true
                        game.packageName = app.packageName
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: GameViewHolder) {
        super.onViewRecycled(holder)
        // Clears Glide's entire memory cache whenever any row is recycled.
        Glide.get(holder.itemView.context).clearMemory()
    }

    /**
     * Forwards to the listener only; with no listener set it does nothing.
     */
    fun noDataChange() {
        onDataChange?.noDataChange()
    }

    inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var gameImage: ImageView = view.findViewById(R.id.game_image)
        var gameName: TextView = view.findViewById(R.id.game_name)
        var createTime: TextView = view.findViewById(R.id.create_time)
        var tagRecycler: RecyclerView = view.findViewById(R.id.rv_game_tag)
        var downLoad: ImageView = view.findViewById(R.id.img_download)

        lateinit var tagManager: LinearLayoutManager
        lateinit var tagAdapter: TagAdapter

        init {
            initSetRecycler()
            initOnClick()
        }

        private fun initSetRecycler() {
            // Each holder builds its layout manager and TagAdapter once at creation, and binding
            // only swaps the tag data.
            tagManager = LinearLayoutManager(itemView.context)
            tagManager.orientation = LinearLayoutManager.HORIZONTAL
            tagAdapter = TagAdapter()
            tagRecycler.layoutManager = tagManager
            tagRecycler.adapter = tagAdapter

            // Added once in init; adding it on bind would stack the spacing on reused holders.
            tagRecycler.addItemDecoration(
                SpacesItemDecoration(
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_3),
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_2),
                    SpacesItemDecoration.V_H
                )
            )
        }

        private fun initOnClick() {
            downLoad.setOnClickListener {
                SoundPoolUtil.getInstance().play(1)
                // The position is read when the click happens, so the dialog or launch uses the
                // row currently bound to this holder.
                if (rightGameData[bindingAdapterPosition].isInstall) {
                    try {
                        val launchIntent =
                            AppContext.context.packageManager.getLaunchIntentForPackage(rightGameData[bindingAdapterPosition].packageName)
                        AppContext.context.startActivity(launchIntent)
                    } catch (e: Exception) {
                        toast("未找到应用")
                    }
                } else {
                    // Builds a new dialog with the item view's context on every click and fills it
                    // with this row's game.
                    gameDownLoadDialog = GameDownLoadDialog(itemView.context)
                    gameDownLoadDialog.setData(rightGameData[bindingAdapterPosition])
                    gameDownLoadDialog.show()
                }
            }
        }

    }

    interface OnDataChange {
        /**
         * size is the total count after the change.
         */
        fun dataChange(size: Int)// 数据发生改变时会调用，传入数据实际长度
        fun noDataChange()// 只有适配器数据没改变
    }

    fun setDataChangeListener(onDataChange: OnDataChange) {
        this.onDataChange = onDataChange
    }

}
