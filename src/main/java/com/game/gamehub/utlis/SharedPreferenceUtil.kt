package com.game.gamehub.utlis

import android.content.Context
import android.content.SharedPreferences

import com.game.gamehub.AppContext

/**
 * 功能：SharedPreferences 存取工具类
 */
class SharedPreferenceUtil {

    private lateinit var sp: SharedPreferences

    fun init() {
        sp = AppContext.context.getSharedPreferences("gamehub", Context.MODE_PRIVATE)
        // 每天第一次启动时标记
        val day = Utils.dayTime()
        if (sp.getString("login_day", "") != day) {
            sp.edit().putString("login_day", day).putBoolean("is_today_first_login", true).apply()
        }
    }

    /** 按默认值的类型读取 */
    fun getData(key: String, default: Any): Any = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        else -> sp.getString(key, default.toString()) ?: default
    }

    /** 按值的类型保存 */
    fun setData(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        //线程安全的懒加载，使用代理获得实例
        val instance: SharedPreferenceUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SharedPreferenceUtil()
        }
    }
}
