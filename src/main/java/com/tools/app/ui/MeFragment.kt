/*
 * Shows the user's name, avatar and VIP status on the "me" screen and sends taps to VIP purchase,
 * about, contact, feedback and account removal. onCreateView returns the root of a lazily inflated
 * binding, and onViewCreated then wires the click handlers and two sources of updates: a login
 * event and the pay SDK's VIP info flow. Both sources read the stored real name and avatar URL, so
 * a stored real name always wins over the id text.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bjhytc.bear.ocr.R
import com.bumptech.glide.Glide
import com.tools.app.base.BaseFragment
import com.tools.app.base.Prefs
import com.tools.app.common.AppUtils
import com.tools.app.common.LoginEvent
import com.tools.app.flowbus.observeEvent
import com.tools.pay.PaySdk
import app.binding.FragmentMeBinding
import app.dialog.MessageDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MeFragment : BaseFragment() {

    /**
     * Inflated on first access, which is onCreateView, so every later handler works on this same
     * view tree.
     */
    private val binding: FragmentMeBinding by lazy { FragmentMeBinding.inflate(layoutInflater) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            vipCard.setOnClickListener(::openVip)
            about.setOnClickListener(::openAbout)
            contact.setOnClickListener(::showContactDialog)
            feedback.setOnClickListener(::openFeedback)
            logout.setOnClickListener(::showUnregisterDialog)
        }

        // Only the name and avatar are refreshed here; the VIP views are untouched, and an empty
        // stored value keeps the current text or image.
        observeEvent(LoginEvent) {
            val name = Prefs.realname
            val avatar = Prefs.avatarUrl
            if (!name.isNullOrEmpty()) {
                binding.appName.text = name
            }
            if (!avatar.isNullOrEmpty()) {
                Glide.with(binding.avatar).load(avatar).into(binding.avatar)
            }
        }

        // Collection runs in the view lifecycle scope, so it stops with the view; each emission
        // rewrites the whole header.
        viewLifecycleOwner.lifecycleScope.launch {
            PaySdk.vipInfoFlow.collect { info ->
                // A non-empty user id is shown, otherwise the nickname
                val id = info?.userId
                // Example: userId "" and nickname "Bob" gives "Bob"; a null info gives "".
                val userId = if (id != null && id.isNotEmpty()) id else info?.nickname ?: ""
                binding.appName.text = getString(R.string.vip_user_id, userId)
                // A null info compares as not true, so it is shown as non-VIP.
                if (info?.isVip() == true) {
                    binding.vipBadge.visibility = View.VISIBLE
                    binding.vipExpire.visibility = View.VISIBLE
                    binding.titleNoVip.visibility = View.GONE
                    binding.vipExpire.text = getString(R.string.vip_expire, info.expireDate)
                    binding.vipPay.text = getString(R.string.renewal_vip_now)
                } else {
                    binding.vipBadge.visibility = View.GONE
                    binding.titleNoVip.visibility = View.VISIBLE
                    binding.vipExpire.visibility = View.GONE
                    binding.vipPay.text = getString(R.string.pay_vip_now)
                }
                // A stored real name replaces the formatted id text set above, but the long-press
                // still copies userId.
                val realname = Prefs.realname
                if (!realname.isNullOrEmpty()) {
                    binding.appName.text = realname
                }
                // The listener is replaced on each emission, so it holds the latest userId.
                binding.appName.setOnLongClickListener { copyUserId(userId, it) }
                val avatarUrl = Prefs.avatarUrl
                if (!avatarUrl.isNullOrEmpty()) {
                    Glide.with(binding.avatar).load(avatarUrl).into(binding.avatar)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private fun openVip(view: View) {
        VipActivity.start(hostActivity)
    }

    private fun openAbout(view: View) {
        activity?.startActivity(Intent(activity, AboutActivity::class.java))
    }

    private fun showContactDialog(view: View) {
        MessageDialog(hostActivity).apply {
            setTitle(getString(R.string.contact_us))
            setMessage(getString(R.string.email))
            setPositiveButton(getString(R.string.copy)) {
                copyEmail(it)
            }
        }.show()
    }

    /**
     * Confirming logs out through AppUtils; no separate account removal call is made here.
     */
    private fun showUnregisterDialog(view: View) {
        MessageDialog(requireContext()).apply {
            setMessage(getString(R.string.unregister_tip))
            setPositiveButton(getString(R.string.common_confirm)) {
                deleteAccount(it)
            }
        }.show()
    }

    private fun copyEmail(view: View) {
        AppUtils.copyToClipboard(hostActivity, getString(R.string.email), "email")
    }

    private fun openFeedback(view: View) {
        AppUtils.openFeedback(requireContext())
    }

    private fun deleteAccount(view: View) {
        AppUtils.logout(requireContext())
    }

    /**
     * Returning true consumes the long-press.
     */
    private fun copyUserId(userId: String, view: View): Boolean {
        AppUtils.copyToClipboard(requireContext(), userId)
        return true
    }

}
