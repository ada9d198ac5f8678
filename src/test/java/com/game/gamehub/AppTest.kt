package com.game.gamehub

import android.app.ActivityThread
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.game.gamehub.activity.MainActivity
import com.game.gamehub.fragment.GameListFragment
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers.getField
import org.robolectric.util.ReflectionHelpers.getStaticField
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/** 本机的替身服务器（stubs/server），应用经 gamehub.baseUrl 连接它 */
object TestServer {
    val port = ServerSocket(0).use { it.localPort }
    private var process: Process? = null

    init {
        start()
        System.setProperty("gamehub.baseUrl", "http://127.0.0.1:$port/blog/")
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
    }

    /** 以给定的数据文件（默认 data.json）重新启动；data 为 "" 时只停止 */
    fun start(data: String? = null) {
        process?.run { destroy(); waitFor() }
        if (data == "") return
        process = ProcessBuilder(listOfNotNull("python3", "stubs/server/server.py", "$port", data)).start()
        process!!.inputStream.bufferedReader().readLine()
    }

    /** 把 data.json 中的 from 换成 to 后的数据文件 */
    fun data(from: String, to: String): String {
        val file = File.createTempFile("data", ".json")
        file.writeText(File("stubs/server/data.json").readText().replace(from, to))
        return file.path
    }
}

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    init {
        TestServer.port
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** FileProvider 缓存着上一个测试的目录，每个测试的目录是新的 */
    @Before
    fun clearFileProviderRoots() {
        getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /**
     * 点 tap 后等 from 新启动一个符合 match 的 Intent。XUpdateUtil 记着本 JVM 的第一个
     * Application，它启动的 Intent 记在那个测试的 Instrumentation 里
     */
    fun started(from: Application = app, tap: () -> Unit = {}, match: (Intent) -> Boolean): Intent {
        val thread = getField<ActivityThread>(from.baseContext, "mMainThread").instrumentation
        val list = getField<List<Intent>>(Shadow.extract(thread), "startedActivities")
        val old = list.size
        tap()
        waitFor { list.size > old && match(list.last()) }
        return list.last()
    }

    /** 推进主线程与时钟，直到条件成立（最多 10 秒） */
    fun waitFor(step: Long = 20, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** 启动首页，等到启动页移除 */
    fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.fm_start_view).visibility == View.GONE }
        return activity
    }

    fun home(activity: MainActivity) =
        activity.supportFragmentManager.fragments.first { it is GameListFragment }.requireView()

    fun RecyclerView.click(position: Int, id: Int = 0) {
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        val item = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) item else item.findViewById(id)).performClick()
    }
}
