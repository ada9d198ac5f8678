/*
 * Declares the app's network calls. Each method in the nested info interface starts one request
 * and delivers its outcome to the matching MessageCallBack subtype passed in, instead of returning
 * a value, so callers get results asynchronously.
 */
package com.game.gamehub.http

import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.bean.YangJiBean

import org.json.JSONObject

interface NetConnect {
    interface info {
        fun getQQGroup(messageCallBack: MessageCallBack.GetQQGroup)
        fun setAndroidID(appsn: APPSNBean, setAndroidID: MessageCallBack.SetAndroidID)
        fun getGames(messageCallBack: MessageCallBack.GetGames, titleName: String)
        fun getGameList(jsonObject: JSONObject, messageCallBack: MessageCallBack.GetGameList)
        fun checkVersion(checkVersionBean: CheckVersionBean, checkVersion: MessageCallBack.CheckVersion)
        fun getYangJiMessage(getYangJiMessage: MessageCallBack.GetYangJiMessage)
        fun getYangJiList(body: YangJiBean, getYangJiList: MessageCallBack.GetYangJiList)
        fun getYangJiInfo(id: Int, getYangJiInfo: MessageCallBack.GetYangJiInfo)
        fun getSearchList(searchBean: SearchBean, getSearchList: MessageCallBack.GetSearchList)
    }
}
