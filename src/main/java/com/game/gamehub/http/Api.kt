/*
 * Declares the game server's HTTP endpoints for Retrofit, each returning an RxJava Observable of
 * the raw ResponseBody so that callers parse the JSON themselves. Paths are relative and resolve
 * against whatever base URL the Retrofit builder is given. Seven endpoints POST a body through the
 * converter factory, and two are plain GETs.
 */
package com.game.gamehub.http

import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.bean.GetGameBean
import com.game.gamehub.bean.GetQQGroupBean
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.bean.YangJiBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface Api {
    @POST("app/sign")
    fun setAndroidID(@Body appsn: APPSNBean): Observable<ResponseBody>

    @POST("article/list_android")
    fun getGames(@Body data: GetGameBean.Data): Observable<ResponseBody>

    @POST("notice/list")
    fun getQQGroup(@Body data: GetQQGroupBean.Data): Observable<ResponseBody>

    @POST("article/index")
    fun getGameList(@Body jsonObject: JSONObject): Observable<ResponseBody>

    @POST("app/checkVersion")
    fun checkVersion(@Body checkVersionBean: CheckVersionBean): Observable<ResponseBody>

    @POST("article/list")
    fun getSearchList(@Body searchBean: SearchBean): Observable<ResponseBody>

    @POST("yj/list")
    fun getYangJiList(@Body body: YangJiBean): Observable<ResponseBody>

    /**
     * The id is placed into the path, so 5 requests yj/info/5.
     */
    @GET("yj/info/{id}")
    fun getYangJiInfo(@Path("id") id: Int): Observable<ResponseBody>

    /**
     * Takes no body and no parameters, so the request is always the same.
     */
    @GET("yj/message")
    fun getYangJiMessage():Observable<ResponseBody>
}
