/*
 * Login dialog that runs WeChat authorization and then exchanges the returned code for a user
 * through authApi. A click on login first needs the agreement box to be checked. It then starts
 * the WeChat login and observes its auth result with the dialog's context as the LifecycleOwner.
 * When the result has ERR_OK, the dialog calls wxLogin in that owner's lifecycleScope. On success
 * it stores the name and avatar in Prefs, posts LoginEvent and dismisses itself. The two
 * underlined links go to the agreement and privacy pages through the PaySdk navigator.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.LoginDialogBinding
import com.bjhytc.bear.ocr.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tools.app.base.BaseDialog
import com.tools.app.base.Prefs
import com.tools.app.common.LoginEvent
import com.tools.app.common.WeChatLogin
import com.tools.app.common.setRoundCornersDp
import com.tools.app.common.showToastRes
import com.tools.app.flowbus.FlowBus
import com.tools.app.net.await
import com.tools.app.net.authApi
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch

class LoginDialog(context: Context) : BaseDialog(context) {

    init { val binding = LoginDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.root.apply {
            setRoundCornersDp(9.0f)
            clipToOutline = true
        }

        binding.closeButton.setOnClickListener { dismiss() }

        binding.loginButton.setOnClickListener {
            if (!binding.agreeCheckBox.isChecked) {
                // Nothing starts until the box is ticked; the toast is the only feedback.
                showToastRes(R.string.please_agree_privacy)
                return@setOnClickListener
            }

            // When login() returns false, the click ends with no auth result observed.
            if (!WeChatLogin.login()) {
                return@setOnClickListener
            }
            val authResult = WeChatLogin.getAuthResult()
            // The context must be a LifecycleOwner, or these casts throw.
            authResult?.observe(context as LifecycleOwner) { resp ->
                if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    (context as LifecycleOwner).lifecycleScope.launch {
                        val user = authApi().wxLogin(resp.code).await()
                        // A null user shows the failure toast and leaves the dialog open for
                        // another try.
                        if (user != null) {
                            showToastRes(R.string.login_success)
                            // 登录保存用户信息
                            Prefs.realname = user.name
                            Prefs.avatarUrl = user.avatar
                            // Posted after Prefs is written, so subscribers that read Prefs see
                            // the new user.
                            FlowBus.post(LoginEvent)
                            dismiss()
                        } else {
                            showToastRes(R.string.login_fail)
                        }
                    }
                }
            }
        }
        // 设置点击事件
        binding.userAgreementText.paintFlags = binding.userAgreementText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.userAgreementText.setOnClickListener {
            // If no navigator is set, the click does nothing.
            PaySdk.payConfig.navigator?.invoke("user_agreement")
        }

        binding.privacyText.paintFlags = binding.privacyText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyText.setOnClickListener {
            PaySdk.payConfig.navigator?.invoke("privacy")
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(dialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }
}
