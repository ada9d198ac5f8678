/*
 * A RelativeLayout that shows one titled section of game entries in a non-scrolling vertical list,
 * with a button that loads more. Construction inflates the layout, styles the button, attaches
 * itemAdapter to the RecyclerView and then registers listeners. setData shows the first page and
 * sets the button's state. Each click requests the next page of the same category from LinkServer
 * and appends it to the adapter. The adapter's size callback then shows or hides the button.
 */
package com.game.gamehub.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.toast

class GameItemView : RelativeLayout {
    private lateinit var view: RelativeLayout
    lateinit var btn_more: Button
    lateinit var recycler: RecyclerView
    private lateinit var tvName: TextView
    private lateinit var manager: LinearLayoutManager
    private val TAG = GameItemView::class.java.simpleName

    private var pageNumber = 1
    private var data: MutableList<RightGameList.GameEntity>? = null


    constructor(context: Context) : super(context,null) {
        initSetView(context)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initSetView(context)
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        initSetView(context)
    }

    /**
     * Order matters: the views must be found before the styling, recycler and listener steps use
     * them.
     */
    private fun initSetView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_game_item,this,true) as RelativeLayout
        recycler = view.findViewById(R.id.rv_game_item)
        tvName = view.findViewById(R.id.tv_item_name)
        btn_more = view.findViewById(R.id.btn_more)
        initSetUI()
        initSetRecycler(context)
        initListener()
    }

    private fun initListener() {
        itemAdapter.setDataChangeListener(object : GameRightItemItemAdapter.OnDataChange {
            override fun noDataChange() {

            }

            override fun dataChange(size : Int) {
                // The button stays visible only while the total is a whole number of pages, e.g.
                // with pageSize 10, 20 items keeps it and 23 hides it.
                if(size % Config.pageSize == 0){
                    btn_more.visibility = View.VISIBLE
                }else{
                    btn_more.visibility = View.GONE
                }
            }

        })
        btn_more.setOnClickListener {
            toast("正在加载...")

            // setData's list counts as page 1, so the first click asks for page 2.
            pageNumber ++
            // request the next page of the same category
            LinkServer.sInstance.getSearchList(SearchBean(null, data?.get(0)?.categoryId, pageNumber, Config.pageSize, null, false),
                    object : MessageCallBack.GetSearchList {
                        override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                            // Results are converted like setData's list and appended, which fires
                            // dataChange with the new total.
                            itemAdapter.addData(Utils.changeData(searchGsonBean.data.result))
                        }

                        override fun error() {
                        }
                    })
        }
    }

    private fun initSetUI() {
        val drawable = btn_more.background as GradientDrawable
        // Mutating first keeps the stroke change from reaching other views that share this
        // background drawable's state.
        drawable.mutate()
        drawable.setStroke(context.resources.getDimensionPixelOffset(R.dimen.dp_0_5), context.resources.getColor(R.color.hui))
    }

    private fun initSetRecycler(context: Context) {
        // Vertical scrolling is turned off here and nested scrolling below, so the list does not
        // scroll on its own.
        manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        manager.orientation = RecyclerView.VERTICAL
        recycler.layoutManager = manager
        recycler.adapter = itemAdapter
        recycler.addItemDecoration(SpacesItemDecoration(context.resources.getDimensionPixelOffset(R.dimen.dp_5),context.resources.getDimensionPixelOffset(R.dimen.dp_5),SpacesItemDecoration.V_H))

        recycler.isNestedScrollingEnabled = false

    }

    /**
     * A property initializer runs before any constructor body, so initSetView can already use this
     * adapter.
     */
    val itemAdapter = GameRightItemItemAdapter()
    fun setData(data : MutableList<RightGameList.GameEntity>,type : String){
        this.data = data
        tvName.text = type
        // With pageSize 10, a list of 10 shows the button and 9 hides it.
        if(data.size != 0 && data.size >= Config.pageSize){
            btn_more.visibility = View.VISIBLE
        }else{
            btn_more.visibility = View.GONE
        }
        itemAdapter.setData(Utils.changeData(data))
        // An empty list turns the button into a disabled, unstyled label.
        if(data.isEmpty()){
            btn_more.text = "暂无数据"
            btn_more.isEnabled = false
            btn_more.background = null
        }
    }
}
