/*
 * Receives WeChat's callback intent and hands it to the shared WeChat API with this activity as
 * handler. It then finishes without showing anything.
 */
package com.bjhytc.bear.ocr.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.app.common.WeChatLogin
import com.tools.pay.VipRepository

/** Where WeChat answers the app: a sign-in goes to WeChatLogin, a payment to VipRepository. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatLogin.getApi().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Sign-in responses are published only when an auth result holder exists. Any other
        // response type is ignored, like every request.
        when (resp) {
            is SendAuth.Resp -> WeChatLogin.getAuthResult()?.value = resp
            is PayResp -> VipRepository.onWxPayResp(resp.errCode)
        }
    }
}
