/*
 * Runs an optional WeChat login step and then calls the supplied runnable once the step is
 * skipped, refused or finished. On a successful server login it stores the user's name and avatar
 * in Prefs and posts a LoginEvent.
 */
package com.tools.app.ui

import androidx.lifecycle.lifecycleScope
import com.tools.app.base.Prefs
import com.tools.app.common.LoginEvent
import com.tools.app.common.WeChatLogin
import com.tools.app.flowbus.FlowBus
import com.tools.app.net.await
import com.tools.app.net.authApi
import kotlinx.coroutines.launch

private class CheckWxLoginCallback(private val activity: VipActivity, private val runnable: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(hasProfile: Boolean) {
        if (!hasProfile) {
            runnable()
            return
        }
        if (!WeChatLogin.login()) {
            return runnable()
        }
        WeChatLogin.getAuthResult()?.observe(activity) { resp ->
            if (resp == null || resp.errCode != 0) {
                runnable.invoke()
                return@observe
            }
            activity.lifecycleScope.launch {
                // The runnable runs after the request whether or not a user came back, so the
                // caller continues even when the server returns nothing.
                val user = authApi().wxLogin(resp.code).await()
                if (user != null) {
                    Prefs.realname = user.name
                    Prefs.avatarUrl = user.avatar

                    FlowBus.post(LoginEvent)
                }
                runnable.invoke()
            }
        }
    }
}
