/*
 * Sends the app's server requests and delivers each parsed response to a MessageCallBack listener.
 * One lazily created instance builds a single Api at construction. Debug builds get the shared
 * client and other builds get Retrofit's default, and that choice holds for the instance's
 * lifetime. Each request method builds or forwards a body and passes the Observable to
 * ObservableUtils.utils. On success it reads the body as a string and parses it with Gson. On a
 * transport error it calls the listener's error or fail method and drops the throwable. Callers
 * need no setup beyond going through sInstance.
 */
package com.game.gamehub.http

import com.game.gamehub.AppContext
import com.game.gamehub.bean.APPSNBean
import com.game.gamehub.bean.CheckVersionBean
import com.game.gamehub.bean.GetGameBean
import com.game.gamehub.bean.GetQQGroupBean
import com.game.gamehub.bean.SearchBean
import com.game.gamehub.bean.YangJiBean
import com.game.gamehub.gsonbean.CheckVersionGsonBean
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.gsonbean.RightGameList
import com.game.gamehub.gsonbean.SearchGsonBean
import com.game.gamehub.gsonbean.YangJIGsonBean
import com.game.gamehub.gsonbean.YangJiInfoGsonBean
import com.game.gamehub.utlis.Config
import com.game.gamehub.utlis.DebugUtil
import com.game.gamehub.utlis.HttpUtil
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class LinkServer : NetConnect.info {
    private val TAG = LinkServer::class.java.simpleName

    /**
     * Assigned in init by one of the two initializers, so every request method can rely on it
     * being set once the object exists.
     */
    private lateinit var api: Api
    /**
     * A single Gson instance shared by every success callback to parse response strings.
     */
    val gson = Gson()
    /**
     * Holds the request most recently built by getGames or getQQGroup and is overwritten on each
     * call; the other methods pass their Observable straight to ObservableUtils.
     */
    private lateinit var observable: Observable<ResponseBody>

    companion object {
        // SYNCHRONIZED lazy builds the instance under a lock on first access and returns that same
        // object afterwards, so the debug check in init runs once.
        val sInstance: LinkServer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkServer() }
    }

    init {
        // Debug builds route requests through the shared OkHttpClient
        if (!DebugUtil().isDebug(AppContext.context)) {
            // Without a client call the Retrofit builder creates its own default OkHttpClient.
            initBaseUrl()
        } else {
            initDebugUrl()
        }
    }

    /**
     * Both initializers use the same base URL and factories and differ only in the client call.
     */
    private fun initDebugUrl() {
        val retrofit = Retrofit.Builder()
            .baseUrl(Url.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .client(HttpUtil.okHttpClient)
            .build()
        api = retrofit.create(Api::class.java)
    }

    private fun initBaseUrl() {
        val retrofit = Retrofit.Builder()
            .baseUrl(Url.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .build()
        api = retrofit.create(Api::class.java)
    }


    /**
     * titleName is the only caller-supplied value; the other three Body arguments are fixed.
     */
    override fun getGames(getGames: MessageCallBack.GetGames, titleName: String) {
        observable = api.getGames(
            GetGameBean.Data(
                GetGameBean.Body(
                    1,
                    1,
                    100000,
                    titleName
                )
            )
        )
        ObservableUtils.utils(
            observable,
            object : ObservableUtils.ObservableCallBack {
                override fun errorBack(throwable: Throwable) {
                    getGames.error()
                }

                override fun callback(responseBody: ResponseBody?) {
                    // A response body can be read only once, so it is turned into a string just
                    // here and then parsed.
                    val response = gson.fromJson<GetGameGsonBean.Response>(
                        responseBody?.string(),
                        GetGameGsonBean.Response::class.java
                    )
                    // With a success code and a non-empty result, getGames receives the response.
                    // With a success code and an empty result, error() is called. With any other
                    // code, systemError() is called.
                    if (response.code == Config.successCode) {
                        if (!response.message.result.isEmpty()) {
                            getGames.getGames(response)
                        } else {
                            getGames.error()
                        }
                    } else {
                        getGames.systemError()
                    }
                }
            })
    }

    /**
     * Both Body arguments are fixed, so every call sends the same request.
     */
    override fun getQQGroup(messageCallBack: MessageCallBack.GetQQGroup) {
        observable = api.getQQGroup(GetQQGroupBean.Data(GetQQGroupBean.Body(1, 2)))
        ObservableUtils.utils(
            observable,
            object : ObservableUtils.ObservableCallBack {
                override fun errorBack(throwable: Throwable) {
                    messageCallBack.error()
                }

                override fun callback(responseBody: ResponseBody?) {
                    val response = gson.fromJson<QQMessage.Response>(
                        responseBody?.string(),
                        QQMessage.Response::class.java
                    )
                    // The parsed response is handed on without checking its code.
                    messageCallBack.getQQGroup(response)
                }
            })
    }

    /**
     * Writes a "body" object into the caller's jsonObject, replacing any existing "body" key; the
     * caller's object stays changed after the call. For example, {"a":x} becomes
     * {"a":x,"body":{"pageNum":1,"pageSize":Config.pageSize}}.
     */
    override fun getGameList(jsonObject: JSONObject, messageCallBack: MessageCallBack.GetGameList) {
        val json: JSONObject = JSONObject()
        json.put("pageNum", 1)
        json.put("pageSize", Config.pageSize)
        jsonObject.put("body", json)
        ObservableUtils.utils(
            api.getGameList(jsonObject), object : ObservableUtils.ObservableCallBack {
                override fun errorBack(throwable: Throwable) {
                    messageCallBack.error()
                }

                override fun callback(responseBody: ResponseBody?) {
                    // The parsed bean is forwarded as it is, with no check of its code.
                    messageCallBack.getGameList(
                        gson.fromJson(
                            responseBody?.string(),
                            RightGameList.Bean::class.java
                        )
                    )
                }

            }
        )
    }

    override fun checkVersion(
        checkVersionBean: CheckVersionBean,
        checkVersion: MessageCallBack.CheckVersion
    ) {
        // The caller's bean is sent unchanged and the parsed reply is passed on without a code
        // check.
        ObservableUtils.utils(api.checkVersion(checkVersionBean), object : ObservableUtils.ObservableCallBack {
            override fun errorBack(throwable: Throwable) {
                checkVersion.error()
            }

            override fun callback(responseBody: ResponseBody?) {
                val gsonBean =
                    gson.fromJson(responseBody?.string(), CheckVersionGsonBean.Bean::class.java)
                checkVersion.checkVersion(gsonBean)
            }
        })
    }

    /**
     * The search bean is forwarded unchanged, and the listener gets the parsed result whatever its
     * code.
     */
    override fun getSearchList(searchBean: SearchBean, getSearchList: MessageCallBack.GetSearchList) {
        ObservableUtils.utils(
            api.getSearchList(searchBean),
            object : ObservableUtils.ObservableCallBack {
                override fun errorBack(throwable: Throwable) {
                    getSearchList.error()
                }

                override fun callback(responseBody: ResponseBody?) {
                    val searchGsonBean =
                        gson.fromJson(responseBody?.string(), SearchGsonBean.Bean::class.java)
                    getSearchList.getSearchList(searchGsonBean)
                }
            })
    }

    override fun setAndroidID(appsn: APPSNBean, setAndroidID: MessageCallBack.SetAndroidID) {
        ObservableUtils.utils(
            api.setAndroidID(appsn),
            object : ObservableUtils.ObservableCallBack {
                override fun errorBack(throwable: Throwable) {
                    setAndroidID.error()
                }

                override fun callback(responseBody: ResponseBody?) {
                    val gsonBean =
                        gson.fromJson(responseBody?.string(), SearchGsonBean.Bean::class.java)
                    // Only the code field is read. A match with Config.successCode calls
                    // setAndroidID() with no data, and anything else calls error().
                    if (gsonBean.code == Config.successCode) {
                        setAndroidID.setAndroidID()
                    } else {
                        setAndroidID.error()
                    }
                }
            })
    }

    /**
     * This listener and the two YangJi methods below report transport errors through fail() rather
     * than error().
     */
    override fun getYangJiList(body: YangJiBean, getYangJiList: MessageCallBack.GetYangJiList) {
        ObservableUtils.utils(
            api.getYangJiList(body),
            object : ObservableUtils.ObservableCallBack {
                override fun errorBack(throwable: Throwable) {
                    getYangJiList.fail()
                }

                override fun callback(responseBody: ResponseBody?) {
                    val gsonBean =
                        gson.fromJson(responseBody?.string(), YangJIGsonBean.Bean::class.java)
                    getYangJiList.getYangJiList(gsonBean)
                }
            })
    }

    /**
     * The id goes into the request path, and the parsed bean is passed on without a code check.
     */
    override fun getYangJiInfo(id: Int, getYangJiInfo: MessageCallBack.GetYangJiInfo) {
        ObservableUtils.utils(
            api.getYangJiInfo(id),
            object : ObservableUtils.ObservableCallBack {
                override fun errorBack(throwable: Throwable) {
                    getYangJiInfo.fail()
                }

                override fun callback(responseBody: ResponseBody?) {
                    val gsonBean =
                        gson.fromJson(responseBody?.string(), YangJiInfoGsonBean.Bean::class.java)
                    getYangJiInfo.getYangJiInfo(gsonBean)
                }
            })
    }

    override fun getYangJiMessage(getYangJiMessage: MessageCallBack.GetYangJiMessage) {
        ObservableUtils.utils(api.getYangJiMessage(),object :ObservableUtils.ObservableCallBack{
            override fun errorBack(throwable: Throwable) {
                getYangJiMessage.fail()
            }

            override fun callback(responseBody: ResponseBody?) {
                // The reply is parsed into the same bean type that getYangJiInfo uses, then
                // forwarded without a code check.
                val gsonBean =
                    gson.fromJson(responseBody?.string(), YangJiInfoGsonBean.Bean::class.java)
                getYangJiMessage.getYangJiMessage(gsonBean)
            }
        })
    }
}
