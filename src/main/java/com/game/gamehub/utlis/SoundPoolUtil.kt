package com.game.gamehub.utlis

import android.content.Context
import android.media.SoundPool

import com.game.gamehub.R

/**
 * 功能：点击音效
 */
class SoundPoolUtil {

    lateinit var soundPool: SoundPool

    fun init(context: Context) {
        soundPool = SoundPool.Builder().setMaxStreams(5).build()
        soundPool.load(context, R.raw.click, 1)//id 为 1
    }

    /** 播放已加载的音效 */
    fun play(id: Int) {
        soundPool.play(id, 1f, 1f, 0, 0, 1f)
    }

    companion object {
        private val sInstance: SoundPoolUtil by lazy { SoundPoolUtil() }

        fun getInstance(): SoundPoolUtil = sInstance
    }
}
