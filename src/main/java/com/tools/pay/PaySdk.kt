/*
 * Holds app-wide payment state and drives a purchase from order creation to VIP refresh. init must
 * run first: it stores the application context and config that later calls read through lateinit
 * fields, then launches two warm-up requests on VipRepository's scope. startPay runs in the
 * activity's lifecycle scope and shows a loading dialog. It then posts the SKU to the server for
 * an order, hands the order to VipRepository.pay, and maps the integer result to a failure or the
 * success path. Each failure goes through notifyPayFailure, which dismisses loading, reports an
 * event, and either calls the caller's handler or shows a dialog.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.app.net.ServerSettings
import com.`fun`.report.sdk.FunReportSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.PayOrder
import model.PayStatus
import model.PaymentSettings
import model.SkuInfo
import okhttp3.Request
import pay.sdk.PayOrderCallback
import pay.sdk.ListCallback
import pay.sdk.LoadingDialog
import pay.sdk.Logger
import pay.sdk.MessageDialog
import pay.sdk.PayConfig
import pay.sdk.Toaster

/**
 * Lint flags a Context kept in a singleton; appContext is set from applicationContext in init, and
 * loadingDialog is cleared on dismiss.
 */
@SuppressLint("StaticFieldLeak")
object PaySdk {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    /**
     * Same flow object as VipRepository.vipInfoFlow, so a write here, such as the one after a
     * successful payment, is seen by the repository too.
     */
    val vipInfoFlow: MutableStateFlow<PayStatus?> = VipRepository.vipInfoFlow
    /**
     * Created on demand by showLoading and set back to null by dismissLoading, so the next
     * purchase builds a dialog for its own activity.
     */
    private var loadingDialog: LoadingDialog? = null
    val context: Context
        get() = appContext

    lateinit var payConfig: PayConfig;

    /**
     * Both warm-ups run concurrently on VipRepository.scope; init returns without waiting for
     * either.
     */
    fun init(context: Context, payConfig: PayConfig) {
        appContext = context.applicationContext
        Logger.enabled = payConfig.logEnable
        this.payConfig = payConfig
        VipRepository.scope.launch {
            warmUpVipInfo();
        };
        VipRepository.scope.launch {
            warmUpSkus();
        };
    }

    /**
     * Turns OkHttp's asynchronous enqueue into a suspend call; ListCallback receives the
     * continuation and resumes it, and the return type allows null.
     */
    suspend fun fetchSkus(): List<SkuInfo>? = suspendCancellableCoroutine { continuation ->
            val r = Request.Builder().url(ServerSettings.url("https://pay-api.example/api/v1/sku/skuAll")).get().build()
            httpClient.newCall(r).enqueue(ListCallback(continuation));
        };

    private suspend fun warmUpVipInfo() {
        VipRepository.queryVipInfo()
    }

    // Logs in to the pay server early; the VIP page fetches its own list.
    private suspend fun warmUpSkus() {
        fetchSkus()
    }

    /**
     * Prefers the live status in vipInfoFlow; while no status is loaded (value null) it falls back
     * to the stored SettingsHolder.isVip.
     */
    fun isVip(): Boolean {
        return vipInfoFlow.value?.isVip() ?: SettingsHolder.isVip;
    }

    suspend fun fetchVipInfo(): PayStatus? {
        return VipRepository.queryVipInfo();
    }

    fun startPay(
        activity: FragmentActivity,
        sku: SkuInfo,
        paySuccess: ((SkuInfo) -> Unit)? = null,
        payFail: ((SkuInfo, Int, String) -> Unit)? = null,
    ) {
        // Running in lifecycleScope means the rest of the purchase is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            showLoading(activity)
            // Posts skuId with payType 1 to create the server order; a null order means none came
            // back and is reported with code -3.
            val order = suspendCancellableCoroutine { continuation ->
                val body = mapOf("skuId" to sku.skuId, "payType" to 1).toJsonRequestBody()
                val r = Request.Builder().url(ServerSettings.url("https://pay-api.example/api/v1/sku/payment/pay")).post(body).build()
                httpClient.newCall(r).enqueue(PayOrderCallback(continuation))
            };
            if (order == null) {
                notifyPayFailure(
                    activity,
                    sku,
                    activity.getString(R.string.pay_sdk_failed_to_pay_no_order),
                    -3,
                    "pay_vip_fail_order",
                    payFail
                )
                return@launch;
            };
            // Result 0 is success; -4 is reported as the pay app for sku.payType not being
            // installed, -2 as a user cancel, and any other non-zero as a generic failure.
            val result = VipRepository.pay(activity, order, sku.payType);
            // For example, payType 1 with result -4 reports event pay_vip_fail_not_install_1 and a
            // message built with getChannelName(1).
            if (result == -4) {
                notifyPayFailure(
                    activity,
                    sku,
                    context.getString(R.string.pay_sdk_failed_not_install, getChannelName(sku.payType)),
                    result,
                    "pay_vip_fail_not_install_" + sku.payType,
                    payFail
                );
                return@launch;
            };
            if (result == -2) {
                notifyPayFailure(
                    activity,
                    sku,
                    context.getString(R.string.pay_sdk_failed_to_pay_user_cancel),
                    result,
                    "pay_vip_fail_cancel",
                    payFail
                )
                return@launch;
            };

            if (result != 0) {
                notifyPayFailure(
                    activity,
                    sku,
                    context.getString(R.string.pay_sdk_failed_to_pay),
                    result,
                    "pay_vip_fail_other",
                    payFail
                )
                return@launch;
            }
            // Sets vipFlag at once so isVip turns true before the server refresh below; if no
            // status was loaded yet, the value stays null.
            vipInfoFlow.value = vipInfoFlow.value?.copy(vipFlag = 1);
            dismissLoading(activity);
            FunReportSdk.b().f("pay_vip_suc")
            // Waits for the VIP status query on IO, so paySuccess or the toast only comes after
            // that query has finished.
            withContext(Dispatchers.IO) {
                fetchVipInfo()
            };
            if (paySuccess != null) {
                paySuccess(sku);
            } else {
                showPaySuccessToast();
            }
        }
    }


    /**
     * Generic over the model so one path serves any item type; the code is handed to onFailed
     * unchanged.
     */
    private fun <T> notifyPayFailure(
        activity: Activity,
        model: T,
        message: String,
        code: Int,
        xhEventName: String,
        onFailed: ((T, Int, String) -> Unit)?
    ) {
        dismissLoading(activity);
        FunReportSdk.b().f(xhEventName);
        if (onFailed != null) {
            onFailed(model, code, message);
        } else {
            MessageDialog(activity).apply {
                messageView.gravity = Gravity.CENTER
                // Newlines become <br /> because fromHtml collapses plain line breaks, so
                // multi-line messages keep their layout.
                messageView.text = message.replace("\n", "<br />").let {
                    Html.fromHtml(it)
                }
                setButton(activity.getString(R.string.ok), null)
            }.show();
        }
    }

    private fun showLoading(activity: Activity) {
        if (this.payConfig.uiBridge != null) {

        } else {
            // Reuses a dialog left open by an earlier call instead of stacking a second one.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(activity)
            }
            loadingDialog?.show();
        }
    }

    private fun dismissLoading(activity: Activity) {
        if (this.payConfig.uiBridge != null) {

        } else {
            // Nulling the field after dismissing stops this singleton from keeping the dialog and
            // its activity.
            loadingDialog?.dismiss();
            loadingDialog = null;
        }
    }

    private fun showPaySuccessToast() {
        Toaster.show(context.getString(R.string.pay_sdk_pay_success));
    }

    /**
     * Reads cached JSON under k_paymentcof; a missing or empty entry, or JSON that parses to null,
     * falls back to PaymentSettings.default().
     */
    fun loadPaymentSettings(): PaymentSettings {
        val json = SettingsHolder.prefs.getString("k_paymentcof", "") ?: "";
        var settings = if (json.isNotEmpty()) {
            GsonProvider.get().fromJson(json, PaymentSettings::class.java)
        } else {
            null
        };
        if (settings == null) {
            settings = PaymentSettings.default()
        };
        // Without a wxAppId, channel and mode are both forced to 0, whatever was stored.
        if (payConfig.wxAppId.isNullOrEmpty()) {
            settings.payChannel = 0;
            settings.payMode = 0;
        }
        return settings;
    }

    /**
     * Gives the display name used in the not-installed message; 0 and 1 have names, and any other
     * value yields an empty string.
     */
    fun getChannelName(channel: Int): String {
        return when (channel) {
            0 -> "微信"
            1 -> "支付宝"
            else -> ""
        }
    }

}
