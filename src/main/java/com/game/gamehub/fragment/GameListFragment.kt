/*
 * Shows a two-pane game catalogue. A network call fetches the categories and reorders them so the
 * hot-recommendation and today's-new categories come first, then passes them to a left category
 * list and a right game list. Scrolling the right list updates the title and left selection
 * through select, and tapping a left item scrolls the right list to that category. The fetched
 * list is also compared with the click-state snapshot in Utils.SPDataList, and state is carried
 * over by typeID when the category count changes.
 */
package com.game.gamehub.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.AppContext
import com.game.gamehub.R
import com.game.gamehub.activity.SearchActivity
import com.game.gamehub.adapter.GameLeftItemAdapter
import com.game.gamehub.adapter.GameRightItemAdapter
import com.game.gamehub.base.BaseFragment
import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.APPInfoUtil
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.DateUtil
import com.game.gamehub.utlis.JumpToBrowser
import com.game.gamehub.utlis.SharedPreferenceUtil
import com.game.gamehub.utlis.SoundPoolUtil
import com.game.gamehub.utlis.SpacesItemDecoration
import com.game.gamehub.utlis.Utils
import com.game.gamehub.utlis.toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject

class GameListFragment : BaseFragment() {

    private lateinit var gameRightItemAdapter: GameRightItemAdapter
    private lateinit var rightManager: LinearLayoutManager
    private lateinit var leftManager: LinearLayoutManager
    private lateinit var gameLeftItemAdapter: GameLeftItemAdapter

    /**
     * typeId and now hold the category of the first visible right-list row; onScrolled sets them
     * and the refresh listener receives them.
     */
    private var typeId = 0
    private val isInstallApp = mutableListOf<RightGameData>()
    /**
     * The reordered category list; right-list row positions index into it, and both the scroll
     * listener and select read it.
     */
    private var gameDataList = listOf<RightGameList.Data>()
    private var isClickList = mutableListOf<ItemIsClick>()
    /**
     * The key appended to the group-join link. It stays empty until initGetQQ finds a notice with
     * noticeType 0, and if there are several such notices the last one wins.
     */
    private var qqGroup = ""

    /**
     * Index of the category last matched by select, passed on to the refresh listener.
     */
    var position = 0
    private var rightClick = false
    /**
     * Starts equal to the hot-recommendation name, so a first scroll that lands on that category
     * does not call select.
     */
    private var oldText = "热门推荐"
    /**
     * Empty until the first scroll, so a refresh tap before any scroll takes the ChangeListener
     * branch rather than refetching.
     */
    private var now = ""

    override fun setLayoutId(): Int {
        return R.layout.fragment_game_list
    }

    /**
     * The initData callback calls both adapters, so they must be assigned before its response
     * arrives. initRefresh must run after initSetRightRecycler because it registers a listener on
     * gameRightItemAdapter.
     */
    override fun initmain() {
        initGetAppInfo()
        initData()
        initGetQQ()
        initSetRightRecycler()
        initSetLeftRecycler()
        initSearchBar()
        initRefresh()
    }

    /**
     * Needs an attached fragment, since a null context fails the non-null assertion. It also runs
     * again on every refresh tap.
     */
    fun initGetAppInfo() {
        APPInfoUtil.getInstance().setAppInfo(context?.let {
            APPInfoUtil.getInstance().getAllAppInfos(
                it
            )
        }!!)
    }


    /**
     * 获取QQ群
     */
    private fun initGetQQ() {
        LinkServer.sInstance
            .getQQGroup(object : MessageCallBack.GetQQGroup {
                override fun getQQGroup(response: QQMessage.Response) {
                    if (response.code == Config.successCode) {
                        if (response.message.result.isNotEmpty()) {
                            for (result in response.message.result) {
                                if (result.noticeType == 0) {
                                    qqGroup = result.noticeTitle
                                }
                            }
                        }
                    }
                }

                override fun systemError() {
                }

                override fun error() {
                }
            })
    }

    private fun initRefresh() {
        val ivRefresh = requireView().findViewById<ImageView>(R.id.iv_refresh)
        // One 0 to 360 degree spin lasting 2000 ms, started again on each tap.
        val rotation = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360f)
        rotation.duration = 2000
        rotation.repeatCount = 0
        requireView().findViewById<ImageView>(R.id.iv_refresh).setOnClickListener {
            // The reload runs only when DateUtil.doubleClick() returns true, while the spin and
            // app-info reload happen on every tap. When now is the hot-recommendation name the
            // whole list is refetched; otherwise typeId, now and position go to the registered
            // refresh listener.
            if (DateUtil.doubleClick()) {
                if (now == "热门推荐") {
                    initData()
                } else {
                    ChangeListener.instance.onRefreshListener?.onListener(typeId, now, position)
                }
            }
            rotation.start()
            initGetAppInfo()
        }

        // When the adapter reports changed data, the right list jumps back to its top row, so the
        // title is reset to the first category name.
        gameRightItemAdapter.setOnDataListener(object : GameRightItemAdapter.OnDataListener {
            override fun dataChange() {
                rightManager.scrollToPositionWithOffset(0, 0)
                requireView().findViewById<TextView>(R.id.tv_mian_type).text = "热门推荐"
                toast("数据刷新成功")
            }
        })


        // Pull-to-refresh and load-more are both turned off, so the listeners below fire only if
        // these flags are turned on elsewhere.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            isInstallApp.clear()
            initData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener { refreshLayout ->
                refreshLayout.finishLoadMore(2000)
            }
    }

    /**
     * Returns false and shows a toast when startActivity throws, for example when no installed app
     * handles this scheme.
     */
    fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        // The key is inserted unescaped as the last query value inside a link that is already
        // URL-encoded.
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: java.lang.Exception) {
            toast("未安装手Q或安装的版本不支持...")
            false
        }
    }

    /**
     * 初始化搜索栏
     */
    private fun initSearchBar() {
        requireView().findViewById<ImageView>(R.id.iv_qq).setOnClickListener {
            joinQQGroup(qqGroup)
        }
        requireView().findViewById<ImageView>(R.id.iv_index).setOnClickListener {
            JumpToBrowser.jumpUriToBrowser(AppContext.context, "http://portal.example/")
        }
        requireView().findViewById<LinearLayout>(R.id.search_bar).setOnClickListener {
            SoundPoolUtil.getInstance().play(1)
            startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    /**
     * 获取数据
     */
    private fun initData() {
        // Sends an empty JSON body. The result is applied only when code equals Config.successCode
        // and data is non-empty, and errors are ignored.
        LinkServer.sInstance
            .getGameList(JSONObject(), object : MessageCallBack.GetGameList {
                override fun getGameList(rightGameList: RightGameList.Bean) {
                    if (rightGameList.code == Config.successCode) {
                        if (rightGameList.data.isNotEmpty()) {
                            initSetData(rightGameList)
                        }
                    }
                }

                override fun error() {

                }
            })
    }


    private fun initSetData(gameList: RightGameList.Bean) {
        for (i in gameList.data.indices) {
            if (gameList.data[i].type == "热门推荐"){
                // Moving an entry to the front: add at 0 shifts the original to i+1, and that copy
                // is removed. Example: [A, hot, B] at i=1 becomes [hot, A, hot, B], then [hot, A,
                // B]. Each add and remove pair keeps the size unchanged, so the indices taken at
                // the start stay in range.
                gameList.data.add(0,gameList.data[i])
                gameList.data.removeAt(i+1)
            } else if (gameList.data[i].type == "今日上新"){ // 插入后原位置后移，删除时必须 +1
                // 记录今日上新的数量
                gameList.data[i].updateCount = gameList.data[i].total
                // 热门推荐在后面时先放到 0，它插到 0 后本项正好落在 1
                gameList.data.add(if (gameList.data.drop(i).any { it.type == "热门推荐" }) 0 else 1, gameList.data[i])
                gameList.data.removeAt(i+1)
            }
        }
        // Assigned after reordering so that scroll positions match the order the adapters display.
        gameDataList = gameList.data

        //key：是否是一天第一次登入
        if (SharedPreferenceUtil.instance.getData("is_today_first_login", false) as Boolean) {
            saveDataToSP(gameList.data)
            SharedPreferenceUtil.instance.setData("is_today_first_login", false)
        }
        // When the category count differs from the stored snapshot, a new snapshot is built
        // without storing it. oldPopNumber, showPopNUmber, isNotShow and clickTime are then copied
        // from old entries with the same typeID; new categories keep the defaults and removed ones
        // drop out. Equal counts leave the snapshot unchanged even if the categories differ.
        if (gameList.data.size != Utils.SPDataList.size) {
            if (!(SharedPreferenceUtil.instance
                    .getData("is_today_first_login", false) as Boolean)
            ) {
                val oldSpData = Utils.SPDataList
                val snapshot = saveDataToSP(gameList.data, true)
                for (item in snapshot) {
                    for (item2 in oldSpData) {
                        if (item.typeID == item2.typeID) {
                            item.oldPopNumber = item2.oldPopNumber
                            item.showPopNUmber = item2.showPopNUmber
                            item.isNotShow = item2.isNotShow
                            item.clickTime = item2.clickTime
                        }
                    }
                }
                Utils.SPDataList = snapshot
            }
        }
        gameRightItemAdapter.setData(gameList.data)
        gameLeftItemAdapter.setData(gameList.data)

        // 通知界面已加载完成
        ChangeListener.instance.onAdapterInitFinish?.let {
            it.inFinish()
        }
    }

    private fun saveDataToSP(
        list: MutableList<RightGameList.Data>, isChangeData: Boolean = false
    ): MutableList<ItemIsClick> {
        // One entry per category, in list order: a false flag, today's Utils.dayTime(), two zero
        // counters, and the category's type and typeId.
        val temp = mutableListOf<ItemIsClick>()
        val dayTime = Utils.dayTime()
        for (data in list) {
            temp.add(ItemIsClick(false, dayTime, 0, 0, data.type, data.typeId))
        }
        // With isChangeData true the caller receives the list and decides whether to store it.
        if (!isChangeData) {
            Utils.SPDataList = temp
        }
        return temp
    }

    /**
     * 左边分类区Recycler
     */
    private fun initSetLeftRecycler() {
        gameLeftItemAdapter = GameLeftItemAdapter()
        leftManager = LinearLayoutManager(context)
        leftManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_left).layoutManager = leftManager
        requireView().findViewById<RecyclerView>(R.id.rv_left).adapter = gameLeftItemAdapter
        // Uses the same index for the right list because both adapters receive the same list, so
        // the tapped category's row scrolls to the top.
        gameLeftItemAdapter.setOnClickListener(object : GameLeftItemAdapter.OnItemClick {
            override fun onItemClick(position: Int, name: String) {
                // 让右边滚动到对应的位置,并显示主标题
                rightClick = true
                rightManager.scrollToPositionWithOffset(position, 0)
                requireView().findViewById<TextView>(R.id.tv_mian_type).text = name
            }
        })
    }


    /**
     * 右边游戏区Recycler
     */
    private fun initSetRightRecycler() {
        gameRightItemAdapter = GameRightItemAdapter()
        rightManager = LinearLayoutManager(context)
        rightManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_right).apply {
            layoutManager = rightManager
            adapter = gameRightItemAdapter
            addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_5)))
            //设置固定大小
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // Keeps up to 2000 off-screen rows bound instead of rebinding them while scrolling.
            setItemViewCacheSize(2000)
            // A separate pool, not shared with any other list.
            setRecycledViewPool(RecyclerView.RecycledViewPool())
        }
        requireView().findViewById<RecyclerView>(R.id.rv_right).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Guarded because the visible position indexes gameDataList, which stays empty
                // until the first successful load.
                if (gameDataList.isNotEmpty()) {
                    val findFirstVisibleItemPosition = rightManager.findFirstVisibleItemPosition()
                    now = gameDataList[findFirstVisibleItemPosition].type
                    typeId = gameDataList[findFirstVisibleItemPosition].typeId
                    //切换主标题
                    if (oldText == now) {
                        return;
                    }
                    select(now);
                }
            }
        })

    }


    /**
     * Sets the title and stores it in oldText so the scroll listener skips the same category, then
     * highlights each left entry whose type matches.
     */
    fun select(textName: String) {
        requireView().findViewById<TextView>(R.id.tv_mian_type).text = textName
        oldText = textName
        // 找到位置，并传入adapter修改背景颜色
        gameDataList.forEachIndexed { index, data ->
            if (data.type == textName) {
                // If several entries share a type, position ends at the last one.
                position = index
                gameLeftItemAdapter.setChangeIsSelect(index)
            }
        }
    }
}
