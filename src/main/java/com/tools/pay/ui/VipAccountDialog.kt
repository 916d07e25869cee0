/*
 * Shows a prompt with one button that asks the pay server whether this device already has a VIP
 * account. The request runs in VipRepository's IO scope, and the answer is passed to the callback
 * on the main thread.
 */
package com.tools.pay.ui

import android.app.Activity
import com.tools.app.net.ServerSettings
import com.tools.pay.R
import com.tools.pay.VipRepository
import com.tools.pay.httpClient
import com.tools.pay.toJsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request
import pay.sdk.BooleanCallback
import pay.sdk.MessageDialog

/** Asks the pay server for a VIP account bought on this device; callback(true) when it finds one. */
class VipAccountDialog(activity: Activity, private val callback: (Boolean) -> Unit) : MessageDialog(activity) {
    init {
        messageView.setText(R.string.pay_sdk_find_account_tip)
        setButton(activity.getString(R.string.pay_sdk_find_account)) {
            // The scope belongs to VipRepository, not to the dialog, so the request keeps running
            // after the dialog has closed.
            VipRepository.scope.launch {
                val found = suspendCancellableCoroutine<Boolean?> { continuation ->
                    val body = emptyMap<String, String>().toJsonRequestBody()
                    val r = Request.Builder().url(ServerSettings.url("https://pay-api.example/api/v1/user/findAccount")).post(body).build()
                    httpClient.newCall(r).enqueue(BooleanCallback(continuation))
                }
                // A null answer counts as not found, because only true passes the comparison.
                withContext(Dispatchers.Main) { callback(found == true) }
            }
        }
    }
}
