/*
 * Searches games page by page and lists the results. A SearchLayout collects the query and starts
 * a first-page request, and a SmartRefreshLayout lets the user pull down to reload page 1 or pull
 * up for the next page. These triggers share pageNum, searchText and isRefresh with the single
 * request method. There isRefresh decides whether a reply replaces or extends the list and whether
 * a failed page number is rolled back. An empty page turns load-more off until the next refresh or
 * search.
 */
package com.game.gamehub.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.czp.searchmlist.SearchLayout
import com.game.gamehub.R
import com.game.gamehub.adapter.GameRightItemItemAdapter
import com.game.gamehub.base.BaseActivity
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SearchActivity : BaseActivity() {
    /**
     * Each comma-separated string splits into four entries, and the two lists are passed to
     * SearchLayout.initData as its first two arguments.
     */
    private var skills: List<String> = "花,天气,美食,文化".split(",")
    private var skillHots: List<String> = "成语,消消乐,历史,牛气冲天".split(",")
    private lateinit var manager : LinearLayoutManager
    private lateinit var adapter : GameRightItemItemAdapter
    /**
     * The page to request next. It starts at 1, is reset to 1 by a refresh or a new search, is
     * raised by load-more and is lowered again if that load fails.
     */
    private var pageNum = 1
    private var searchText = ""
    /**
     * True when the next reply should replace the list, false when it should be appended to it.
     */
    private var isRefresh = true
    override fun initmain() {
        initSearch()
        initSetRV()
        initRefresh()
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).apply {

            setOnRefreshListener{
                // Load-more is re-enabled here because an earlier empty page switches it off.
                setEnableLoadMore(true)
                isRefresh = true
                pageNum = 1
                getSearchData()
                // A new listener is installed after each gesture, so the one from the latest
                // refresh or load-more decides which indicator is finished when the adapter
                // reports back. Here `it` is the layout passed to this listener.
                adapter.setDataChangeListener(object : GameRightItemItemAdapter.OnDataChange{
                    override fun noDataChange() {
                        it.finishRefresh(true)
                    }
                    override fun dataChange(size: Int) {
                        it.finishRefresh(true)
                    }
                })
            }
            setOnLoadMoreListener{
                isRefresh = false
                // Example: after page 1, a pull-up requests page 2. If that request fails, error()
                // returns pageNum to 1, so the next pull-up asks for page 2 again.
                pageNum ++
                getSearchData()
                adapter.setDataChangeListener(object : GameRightItemItemAdapter.OnDataChange{
                    override fun noDataChange() {
                        it.finishLoadMore(true)
                    }
                    override fun dataChange(size: Int) {
                        it.finishLoadMore(true)
                    }
                })
            }
        }


    }

    private fun initSetRV() {
        // The cast assumes a RelativeLayout parent, and the side margins come from the dp_15 and
        // dp_8 dimension resources.
        val params =  findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = resources.getDimensionPixelOffset(R.dimen.dp_15)//左边距
        params.rightMargin = resources.getDimensionPixelOffset(R.dimen.dp_8)//右边距
        findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).layoutParams  = params
        manager = LinearLayoutManager(this)//布局管理器
        manager.orientation = LinearLayoutManager.VERTICAL//设置纵向
        adapter = GameRightItemItemAdapter()
        findViewById<RecyclerView>(R.id.search_rv).apply {
            adapter = this@SearchActivity.adapter
        }
        findViewById<RecyclerView>(R.id.search_rv).layoutManager = manager
        // Spacing between rows uses the dp_5 dimension.
        findViewById<RecyclerView>(R.id.search_rv).addItemDecoration(SpacesItemDecoration( resources.getDimensionPixelOffset(R.dimen.dp_5)))

    }

    private fun initSearch() {
        findViewById<SearchLayout>(R.id.search_layout).apply {
            initData(skills, skillHots, object : SearchLayout.setSearchCallBackListener {
                //清除历史搜索数据
                override fun ClearOldData() {
                }
                //搜索完成后,保存搜索过的数据
                override fun SaveOldData(list: java.util.ArrayList<String>?) {
                }
                //搜索
                override fun Search(str: String?) {
                    this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).setEnableLoadMore(true)
                    // The !! throws if the layout passes a null query.
                    searchText = str!!
                    // 新的搜索从第一页开始，替换原有结果
                    pageNum = 1
                    isRefresh = true
                    getSearchData()
                    // The list is shown only once a search has started, and itemdelelte hides it
                    // again.
                    this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).visibility = View.VISIBLE
                    Utils.closeKeyBoard(this@SearchActivity)
                }

                //删除搜索数据
                override fun itemdelelte() {
                    this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).visibility = View.GONE
                    searchText = ""
                    // Replacing the adapter data with an empty list leaves nothing from the
                    // previous query on screen.
                    adapter.setData(arrayListOf())
                }

                override fun Back() {
                    finish()
                }
            })
        }
    }

    /**
     * 获取搜索结果数据
     */
    private fun getSearchData() {
        LinkServer.sInstance.getSearchList(
            SearchBean(null,null,pageNum,Config.search_pageSize, searchText,false),
            object : MessageCallBack.GetSearchList {
                override fun getSearchList(searchGsonBean: SearchGsonBean.Bean) {
                    if (searchGsonBean.code == Config.successCode){
                        // A null result list counts as no data, the same as an empty one.
                        val hasResult = !searchGsonBean.data.result.isNullOrEmpty()
                        if (hasResult){
                            if (isRefresh){
                                // Utils.changeData converts the server entries before they reach
                                // the adapter.
                                adapter.setData(Utils.changeData(searchGsonBean.data.result))
                            }else{
                                adapter.addData(Utils.changeData(searchGsonBean.data.result))
                            }
                        }else{
                            if (isRefresh){
                                toast("暂无数据")
                            }
                            // Stops pull-up after the last page, and a refresh or a new search
                            // turns it back on.
                            findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).setEnableLoadMore(false)//禁止上拉加载
                            // The adapter is told even for an empty page, because on the success
                            // path the refresh and load-more indicators are finished only through
                            // its OnDataChange listener.
                            adapter.noDataChange()
                        }
                    }else{
                        // Any other code shows the server's message text.
                        toast(searchGsonBean.msg)
                    }
                }
                override fun error() {
                    // 请求失败：结束刷新或加载，未取到的页码退回
                    if (!isRefresh) pageNum--
                    findViewById<SmartRefreshLayout>(R.id.search_refresh_layout).finishRefresh(false).finishLoadMore(false)
                }
            })

    }
    override fun getViewID(): Int {
        // Layout resource this activity supplies. It must contain the search_layout,
        // search_refresh_layout and search_rv views looked up above.
        return R.layout.activity_search
    }

}
