/*
 * Groups stateless helpers for the soft keyboard, for mapping server game entities to list rows,
 * for today's date string and for a click-record list saved as JSON through SharedPreferenceUtil.
 * The keyboard helpers cast the Context to Activity, so they need an Activity. isToday compares
 * its argument against dayTime.
 */
package com.game.gamehub.utlis

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.game.gamehub.bean.ItemIsClick
import com.game.gamehub.gsonbean.RightGameData
import com.game.gamehub.gsonbean.RightGameList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

object Utils {


    private const val PATTEN_DEFAULT_YMD = "yyyy-M-dd"

    /**
     * 功能：显示键盘
     */
    fun showKeyboard(context: Context, editText: EditText) {
        editText.requestFocus()
        // Each call makes a new Timer that runs the show request 300 ms later on the timer's own
        // thread, which gives requestFocus time to take effect.
        val timer = Timer()
        //延迟弹出，等待输入框获得焦点
        timer.schedule(object : TimerTask() {
            override fun run() {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
        }, 300)
    }

    /**
     * 功能：判断键盘是否显示
     */
    fun isSoftShowing(context: Context): Boolean {
        //获取当前屏幕的尺寸
        val screenHeight = (context as Activity).window.decorView.height
        //计算当前的可用屏高度
        val rect = Rect()
        context.window.decorView.getWindowVisibleDisplayFrame(rect)
        // Example: a 1920-pixel decor view gives 1280, so a visible frame ending at 1100 counts as
        // shown and one ending at 1900 counts as hidden.
        val availableHeight = rect.bottom
        //可见区域底部低于屏高的2/3则认为软键盘处于显示状态
        return screenHeight * 2 / 3 > availableHeight
    }

    //关闭键盘
    fun closeKeyBoard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 只关闭，键盘本已隐藏时不会打开
        imm.hideSoftInputFromWindow((context as Activity).window.decorView.windowToken, 0)
    }

    //转化数据
    fun changeData(data: MutableList<RightGameList.GameEntity>): MutableList<RightGameData> {

        val newData = arrayListOf<RightGameData>()

        for (gameEntity in data) {
            val gameData = RightGameData()

            // A blank package name is skipped, so the row keeps RightGameData's default.
            if (!gameEntity.packageName.isNullOrEmpty()) {
                gameData.packageName = gameEntity.packageName
            }
            gameData.image = gameEntity.imageUrl
            gameData.type = gameEntity.type
            gameData.description = gameEntity.description
            gameData.gameName = gameEntity.title
            // The download field holds the entity id as text, not a full address.
            gameData.downLoadUrl = gameEntity.id.toString()
            // The T separator between the date and the time becomes a space for display.
            gameData.createTime = gameEntity.createTime.replace("T", " ")

            if (!gameEntity.tagList.isNullOrEmpty()) {
                gameData.tagList = gameEntity.tagList
            }
            gameData.isSelect = false
            newData.add(gameData)
        }
        return newData
    }

    fun dayTime(): String {
        val date = Date() // 获取当前时间
        // The yyyy-M-dd pattern leaves single-digit months unpadded but pads the day. Because
        // isToday compares exact strings, stored times must use this same format.
        val format = SimpleDateFormat(PATTEN_DEFAULT_YMD)
        return format.format(date)
    }

    fun isToday(time: String): Boolean {
        return time == dayTime()
    }

    var SPDataList: List<ItemIsClick>
        get() {
            val sp = SharedPreferenceUtil.instance
            val listjson = sp.getData("click_data", "") as String
            val gson = Gson()
            // When Gson yields null for the stored click_data text, an empty list is returned
            // instead.
            return gson.fromJson<List<ItemIsClick>>(listjson, object : TypeToken<List<ItemIsClick>>() {}.type) ?: listOf()
        }
        set(data) {
            // Each assignment overwrites the whole stored JSON list, and nothing is merged.
            SharedPreferenceUtil.instance.setData("click_data", Gson().toJson(data))
        }

}
