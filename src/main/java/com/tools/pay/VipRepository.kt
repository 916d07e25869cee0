/*
 * Loads the user's VIP status and runs payments on WeChat or Alipay. queryVipInfo publishes the
 * status in vipInfoFlow and stores the VIP flag in SettingsHolder. pay suspends until the channel
 * answers. For WeChat, the answer arrives later through onWxPayResp, which resumes the
 * continuation that pay parked in wxPayResult.
 */
package com.tools.pay

import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.app.net.ServerSettings
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.PayOrder
import model.PayStatus
import okhttp3.Request
import pay.sdk.ResultCallback

object VipRepository {
    /**
     * Null until a query returns a status.
     */
    val vipInfoFlow = MutableStateFlow<PayStatus?>(null)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var wxPayResult: CancellableContinuation<Int>? = null

    /** Loads this user's VIP status into vipInfoFlow; null when the server gives none. */
    suspend fun queryVipInfo(): PayStatus? {
        val info = suspendCancellableCoroutine<PayStatus?> { continuation ->
            val r = Request.Builder().url(ServerSettings.url("https://pay-api.example/api/v1/user/vipInfo")).get().build()
            httpClient.newCall(r).enqueue(ResultCallback(continuation))
        } ?: return null
        vipInfoFlow.value = info
        SettingsHolder.isVip = info.isVip()
        return info
    }

    /** Pays the order on the channel (0 WeChat, 1 Alipay): 0 paid, -4 app missing, -2 cancelled, else failed. */
    suspend fun pay(activity: FragmentActivity, order: PayOrder, payType: Int): Int {
        if (payType != 0) {
            // payV2 blocks until Alipay finishes, so it runs off the main thread.
            val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(order.orderInfo, true) }
            // "9000" gives 0 and "6001" gives -2; anything else, including a missing status, gives
            // -1.
            return when (result["resultStatus"]) {
                "9000" -> 0
                "6001" -> -2
                else -> -1
            }
        }
        val api = WXAPIFactory.createWXAPI(activity, PaySdk.payConfig.wxAppId, true)
        if (!api.isWXAppInstalled) {
            return -4
        }
        api.registerApp(PaySdk.payConfig.wxAppId)
        val req = PayReq().apply {
            appId = order.appId
            partnerId = order.partnerId
            prepayId = order.prepayId
            nonceStr = order.nonceStr
            timeStamp = order.timeStamp
            packageValue = order.packageValue
            sign = order.sign
        }
        val errCode = suspendCancellableCoroutine<Int> { continuation ->
            wxPayResult = continuation
            // If WeChat will not take the request, the continuation resumes at once with
            // ERR_SENT_FAILED, which pay maps to -1.
            if (!api.sendReq(req)) onWxPayResp(BaseResp.ErrCode.ERR_SENT_FAILED)
        }
        return when (errCode) {
            BaseResp.ErrCode.ERR_OK -> 0
            BaseResp.ErrCode.ERR_USER_CANCEL -> -2
            else -> -1
        }
    }

    /** WeChat's answer to the pay request, handed over by the app's WXEntryActivity. */
    fun onWxPayResp(errCode: Int) {
        wxPayResult?.resumeWith(Result.success(errCode))
        // Cleared after resuming, so a second answer for the same request does nothing.
        wxPayResult = null
    }
}
