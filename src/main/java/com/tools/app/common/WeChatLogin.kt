/*
 * Starts a WeChat authorization request through the open SDK and keeps a LiveData holder for its
 * response. login checks that WeChat is installed, creates a fresh holder and sends a user-info
 * scoped request. getAuthResult returns null until login has passed the install check once.
 */
package com.tools.app.common

import androidx.lifecycle.MutableLiveData
import com.bjhytc.bear.ocr.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.app.App
import com.tools.app.AppContextHolder
import com.tools.app.base.Prefs
import com.tools.app.utils.Logger

object WeChatLogin {

    private var api: IWXAPI? = null
    private var authResult: MutableLiveData<SendAuth.Resp>? = null

    fun login(): Boolean {
        if (!isWeChatInstalled()) {
            showToastRes(R.string.please_install_wechat_first)
            return false
        }
        // A new holder per attempt, so observers of an earlier attempt don't see this attempt's
        // result.
        authResult = MutableLiveData()

        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wx_scanner"
        }
        getApi().sendReq(req)
        return true
    }


    /**
     * Lazily creates the API and registers it with the app id from resources; later calls reuse
     * the same instance.
     */
    fun getApi(): IWXAPI {
        if (api == null) {
            val appid = AppContextHolder.appContext.getString(R.string.wx_login_appid)
            val wxApi = WXAPIFactory.createWXAPI(
                App.instance,
                appid,
                true
            )
            wxApi.registerApp(appid)
            api = wxApi
        }
        return api!!
    }

    fun getAuthResult(): MutableLiveData<SendAuth.Resp>? {
        return authResult
    }

    fun hasUserInfo(): Boolean {
        Logger.log("avatar:${Prefs.avatarUrl}")
        Logger.log("wxName:${Prefs.realname}")
        // True when either the avatar URL or the name is stored; both are not needed.
        return !Prefs.avatarUrl.isNullOrEmpty() || !Prefs.realname.isNullOrEmpty()
    }

    fun isWeChatInstalled(): Boolean {
        return getApi().isWXAppInstalled
    }
}
