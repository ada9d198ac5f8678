/*
 * Defines the listener interfaces that LinkServer reports results through, one per request type.
 * Each pairs a success method, which mostly receives a parsed Gson bean, with a failure method.
 * The game and search listeners name that failure method error(), and the YangJi listeners name it
 * fail().
 */
package com.game.gamehub.http

import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean

interface MessageCallBack {

    interface CheckVersion {
        fun error()
        fun checkVersion(checkVersionGsonBean: CheckVersionGsonBean.Bean)
    }

    interface GetGameList {
        fun error()
        fun getGameList(rightGameList: RightGameList.Bean)
    }

    interface GetGames {
        fun error()
        /**
         * LinkServer.getGames calls this when the server's code differs from Config.successCode,
         * as distinct from a transport error.
         */
        fun systemError()
        fun getGames(response: GetGameGsonBean.Response)
    }

    interface GetQQGroup {
        fun error()
        fun systemError()
        fun getQQGroup(response: QQMessage.Response)
    }

    interface GetSearchList {
        fun error()
        fun getSearchList(searchGsonBean: SearchGsonBean.Bean)
    }

    interface SetAndroidID {
        fun error()
        /**
         * Has no parameter; LinkServer calls it only after the reply's code matches
         * Config.successCode.
         */
        fun setAndroidID()
    }

    interface GetYangJiList{
        fun  fail()
        fun getYangJiList(yangJIGsonBean: YangJIGsonBean.Bean)
    }

    interface GetYangJiInfo{
        fun fail()
        fun getYangJiInfo(info:YangJiInfoGsonBean.Bean)
    }

    interface GetYangJiMessage{
        fun fail()
        fun getYangJiMessage(message:YangJiInfoGsonBean.Bean )
    }
}
