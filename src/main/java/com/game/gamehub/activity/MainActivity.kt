/*
 * Hosts the main screen. A splash view covers the layout until another component signals through
 * ChangeListener that its adapter has finished. A ViewPager2 with swiping disabled holds three
 * prebuilt fragments, and a three-item bottom bar switches between them. Page changes feed back
 * into the bar so its highlight follows the current page, while the third bar item instead fetches
 * messages and shows them in a dialog. At start the activity also asks the server for a newer
 * version and requests storage permissions through PermissionGen, whose results return through
 * onRequestPermissionsResult to the annotated handlers.
 */
package com.game.gamehub.activity

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.game.gamehub.R
import com.game.gamehub.adapter.BottomItemAdapter
import com.game.gamehub.adapter.BottomItemAdapter.BottomItem
import com.game.gamehub.base.BaseActivity
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.dialog.GameBoxDownLoadDialog
import com.game.gamehub.dialog.YangJiMessageDialog
import com.game.gamehub.fragment.GameListFragment
import com.game.gamehub.fragment.YangJiFragment
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.listener.ChangeListener
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.PhoneInfoUtil
import com.game.gamehub.utlis.ViewPage2Utils
import com.game.gamehub.utlis.toast
import com.game.gamehub.view.StartView
import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

class MainActivity : BaseActivity() {
    private val TAG = MainActivity::class.java.simpleName
    private var bottomAdapter: BottomItemAdapter? = null
    private var fragmentStateAdapter: FragmentStateAdapter? = null
    /**
     * Fragment instances are built once in initSetViewPager, and the pager adapter hands these
     * same objects back by position instead of creating new ones.
     */
    var fragmentList: MutableList<Fragment> = ArrayList()
    private var bottom_manager : LinearLayoutManager?=null
    private var yangJiMessageDialog : YangJiMessageDialog?=null
    private var gameBoxDownLoadDialog : GameBoxDownLoadDialog?=null
    /**
     * The splash view is added first so it covers the screen while the pager, bottom bar, update
     * check and permission request are set up.
     */
    override fun initmain() {
        //添加启动页面
        findViewById<FrameLayout>(R.id.fm_start_view).addView(StartView(this))
        initSetViewPager() //初始化viewpager2
        initBottomRecycler()//底部导航栏（监听）
        initFinishStartView()//加载完毕后移除启动页
        initCheckUpdate()//检查版本更新
        isPermiss()//获取权限
    }
    /**
     * 初始化启动页
     */
    private fun initFinishStartView() {
        // This replaces whatever callback the shared ChangeListener singleton held. When inFinish
        // fires, the splash container is hidden and its StartView is removed from it.
        ChangeListener.instance.onAdapterInitFinish = object : ChangeListener.OnAdapterInitFinish {
                override fun inFinish() {
                    val fmStartView = findViewById<FrameLayout>(R.id.fm_start_view)
                    fmStartView.visibility = View.GONE
                    fmStartView.removeAllViews()
                }
            }

    }
    /**
     * 底部导航栏
     */
    private fun initBottomRecycler() {
        bottom_manager = LinearLayoutManager(this)
        // Horizontal orientation lays the three items side by side as a tab bar.
        bottom_manager?.orientation = LinearLayoutManager.HORIZONTAL
        bottomAdapter = BottomItemAdapter()
        val bottomItemList = java.util.ArrayList<BottomItem>()
        // Only the first item starts with the blue icon and color, matching page 0 shown at
        // launch; the other two start grey.
        bottomItemList.add(BottomItem(R.drawable.ic_bottom_game_blue, "首页",R.color.bottom_blue))
        bottomItemList.add(BottomItem(R.drawable.ic_bottom_phone_grey, "养机",R.color.bottom_grey))
        bottomItemList.add(BottomItem(R.drawable.ic_bottom_message_grey, "消息",R.color.bottom_grey))
        findViewById<RecyclerView>(R.id.bottom_item).apply {
            adapter = bottomAdapter
            layoutManager = bottom_manager
        }
        bottomAdapter?.setData(bottomItemList)
        bottomAdapter?.setOnItemClick(object : BottomItemAdapter.OnItemClick {
            override fun onItemClick(position: Int) {
                // Position 2 does not switch pages but requests messages and opens a dialog, so
                // only taps on 0 and 1 map directly to pager pages 0 and 1.
                if (position == 2){
                    initGetDataShowDialog()
                }else{
                    findViewById<ViewPager2>(R.id.viewpager2).setCurrentItem(position)
                }
            }
        })
    }

    /**
     * 初始化viewpager2
     */
    private fun initSetViewPager(){
        //顶部留出状态栏高度----------------
        val params =  findViewById<ViewPager2>(R.id.viewpager2).layoutParams as RelativeLayout.LayoutParams
        // The cast assumes the pager's parent is a RelativeLayout. Using the status-bar height as
        // the top margin keeps the pages below the status bar.
        params.topMargin = BarUtils.getStatusBarHeight()//状态栏高度作为上边距
        findViewById<ViewPager2>(R.id.viewpager2).layoutParams = params
        //-----------------------------
        fragmentList.add(GameListFragment())
        fragmentList.add(YangJiFragment())
        fragmentList.add(GameListFragment())
        fragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }
        findViewById<ViewPager2>(R.id.viewpager2).adapter = fragmentStateAdapter
        // A limit equal to the list size (3) keeps every page created and retained instead of
        // rebuilding off-screen fragments.
        findViewById<ViewPager2>(R.id.viewpager2).offscreenPageLimit = fragmentList.size
        findViewById<ViewPager2>(R.id.viewpager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the bar's highlight in step with the pager. bottomAdapter is still null
                // when this callback is registered, so the safe call skips recoloring until
                // initBottomRecycler assigns it.
                bottomAdapter?.changeColor(position)
            }
        })
        // With swiping disabled, pages change only through setCurrentItem calls from the bottom
        // bar.
        findViewById<ViewPager2>(R.id.viewpager2).isUserInputEnabled = false
        ViewPage2Utils.viewPagerNoMode(findViewById<ViewPager2>(R.id.viewpager2))
    }

    /**
     * 获取数据然后弹窗
     */
    private fun initGetDataShowDialog() {
        // Each tap sends a new request and, on success, creates a new dialog that replaces the
        // previous field value.
        LinkServer.sInstance.getYangJiMessage(object : MessageCallBack.GetYangJiMessage{
            override fun getYangJiMessage(bean: YangJiInfoGsonBean.Bean) {
                // The dialog opens only for code 200 with non-null data; any other reply shows the
                // "no messages" toast, and fail() tells that the server could not be reached.
                if (bean.code == Config.successCode && bean.data != null){
                    yangJiMessageDialog = YangJiMessageDialog(this@MainActivity)
                    yangJiMessageDialog?.setData(bean.data)
                    yangJiMessageDialog!!.show()
                }else{
                    toast("暂无消息哦")
                }
            }
            override fun fail() {
                toast("服务器连接失败")
            }
        })
    }
    /**
     * 检查版本更新
     */
    private fun initCheckUpdate() {
        // Sends the installed version code of the package named here, and the server's reply
        // decides whether an update is offered.
        LinkServer.sInstance.checkVersion(CheckVersionBean( PhoneInfoUtil.getInstance().getPackageVersionCode(this,"com.game.gamehub")),object : MessageCallBack.CheckVersion {
            override fun checkVersion(checkVersionGsonBean: CheckVersionGsonBean.Bean) {
                // A download dialog appears only when the code is successCode and data.check is
                // true. A success reply with check false, or any other code, shows nothing, and
                // only a connection error shows a toast.
                if (checkVersionGsonBean.code == Config.successCode){
                    if (checkVersionGsonBean.data.check){
                        gameBoxDownLoadDialog = GameBoxDownLoadDialog(this@MainActivity)
                        gameBoxDownLoadDialog?.setData(checkVersionGsonBean.data)
                        gameBoxDownLoadDialog?.show()
                    }
                }
            }
             override fun error() {
                 toast("服务器连接失败")
                            }
        })
    }

    /**
     * requestCode must match addRequestCode(Config.permissionInstall) in isPermiss, or these handlers are not
     * matched to the request.
     */
    @PermissionFail(requestCode = Config.permissionInstall)
    fun fail(){
        toast("你需要同意相关权限\n才能将游戏下载到本地安装")
    }

    @PermissionSuccess(requestCode = Config.permissionInstall)
    fun success(){

    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to PermissionGen, which invokes the fail or success method annotated
        // with the matching requestCode.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions,grantResults)
    }

    fun isPermiss() {
        // Requests storage read and write permission at startup, and the outcome arrives in
        // onRequestPermissionsResult above.
        PermissionGen.with(this).addRequestCode(Config.permissionInstall)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .request()
    }




    override fun getViewID(): Int {
      // Layout resource this activity supplies. It must contain the fm_start_view, viewpager2 and
      // bottom_item views looked up above.
      return R.layout.activity_main
    }


}
