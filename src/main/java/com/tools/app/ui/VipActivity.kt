/*
 * Builds the VIP purchase screen. It loads SKUs from PaySdk and shows only those for the chosen
 * pay channel (0 WeChat, 1 Alipay) in a horizontal list, then renders the selected SKU's price and
 * agreement text. Tapping pay checks login and the agreement checkbox before handing the SKU to
 * PaySdk.startPay. Its success callback reports channel- and kind-specific events and closes the
 * screen after one second. When DeviceChecker asks for it, phone, storage and camera permissions
 * are requested one at a time behind an explanatory overlay, and the reporting SDKs start only
 * once all three are marked. A four-page banner advances itself through a listener and keeps four
 * indicator views in sync.
 */
package com.tools.app.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.CommentItemBinding
import app.binding.PermissionApplyBinding
import app.binding.SkuItemBinding
import app.binding.VipActivityBinding
import com.bjhytc.bear.ocr.R
import com.`fun`.report.sdk.FunReportSdk
import com.google.gson.annotations.SerializedName
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.base.Prefs
import com.tools.app.common.AppUtils
import com.tools.app.common.DeviceChecker
import com.tools.app.common.ListTypeImpl
import com.tools.app.common.dpToPx
import com.tools.app.common.formatCentToYuan
import com.tools.app.common.removeFromParent
import com.tools.app.common.showToast
import com.tools.app.common.showToastRes
import com.tools.app.common.gson
import com.tools.app.ui.dialog.LoginDialog
import com.tools.app.utils.readAsset
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.ui.VipAccountDialog
import drawable.ShapeDrawables
import model.SkuInfo
import report.ReportSetup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * VIP购买页面
 */

class VipActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView and initData run, and every view access here depends on
     * that order.
     */
    private lateinit var binding: VipActivityBinding

    /**
     * Overlay inflated lazily from permissionApplyStub the first time a permission must be asked
     * for. It stays null until then and is removed from its parent once all three permissions are
     * marked.
     */
    private var permissionBinding: PermissionApplyBinding? = null
    /**
     * These three flags start false. Each is set from a stored Prefs flag, from a live grant
     * check, or from the permission reply. requestPermissions walks them in the order phone,
     * storage, camera.
     */
    private var hasCameraPermission = false
    private var hasStoragePermission = false
    private var hasPhonePermission = false

    /**
     * Current banner page, 0 to 3. The banner listener advances it modulo 4, ViewPager2 page
     * callbacks overwrite it, and updateIndicator reads it.
     */
    private var bannerIndex = 0
    private val skuAdapter = SkuAdapter()

    // 0: 微信, 1: 支付宝, -1: 未选择
    private var payChannel = -1
    /**
     * Full SKU list from PaySdk. filterSkus copies the subset for the current payChannel into the
     * adapter, which keeps its own separate list.
     */
    private val skus = ArrayList<SkuInfo>()

    /**
     * Read from the start() extra; when non-empty, a successful payment also reports pay_<tag>_s.
     */
    private var reportTag: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipActivityBinding.inflate(layoutInflater)
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(binding.root)

        reportTag = intent.getStringExtra(REPORT_TAG) ?: ""

        initView()
        initData()

        // 主动上报
        FunReportSdk.b().f("d_y")
        // 是否需要请求权限
        if (DeviceChecker.shouldRequestPermissions()) {
            // Starts the phone, storage, camera sequence; the reporting SDKs are started only from
            // within it.
            requestPermissions()
        }
        // The Prefs flag is set before reporting, so is_ibu_user is sent once per stored state,
        // not on every visit.
        if (DeviceChecker.isIbu() && !Prefs.isIbuFlagged()) {
            Prefs.setIbuFlagged(true)
            FunReportSdk.b().f("is_ibu_user")
        }
    }

    /**
     * All three requests in requestPermissions use request code 0x100, so one branch handles every
     * reply.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 处理权限请求回复
        if (requestCode == 0x100) {
            // Each permission named in the reply marks its group both in Prefs and in memory.
            // Storage counts as marked when either the read or the write permission appears.
            permissions.forEach { permission ->
                if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE ||
                    permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    Prefs.setPermissionFlag("EXTERNAL_STORAGE")
                    hasStoragePermission = true
                }
                if (permission == Manifest.permission.CAMERA) {
                    Prefs.setPermissionFlag("CAMERA")
                    hasCameraPermission = true
                }
                if (permission == Manifest.permission.READ_PHONE_STATE) {
                    Prefs.setPermissionFlag("READ_PHONE_STATE")
                    hasPhonePermission = true
                }
            }
            // 是否全部授予
            if (hasCameraPermission && hasStoragePermission && hasPhonePermission) {
                permissionBinding?.root?.removeFromParent()
                initSdks()
            } else {
                // 继续申请剩余的权限
                requestPermissions()
            }
        }
    }

    override fun shouldFitSystemWindows(): Boolean = false

    override fun showsToolbar(): Boolean = true

    private fun initView() {
        binding.back.setOnClickListener { onBackPressed() }

        // 找回
        binding.findAccount.setOnClickListener {
            VipAccountDialog(this) { success ->
                if (success) {
                    showToastRes(R.string.pay_sdk_welcome_vip)
                    lifecycleScope.launch { PaySdk.fetchVipInfo() }
                } else {
                    showToastRes(R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }

        // 根据屏幕宽度计算商品项之间的间隔
        val margin = (AppUtils.getScreenWidth(this) -
                AppUtils.dpToPx(26) -
                AppUtils.dpToPx(WRAP_ITEM_WIDTH) * WRAP_ITEM_MAX_COUNT
                ) / (WRAP_ITEM_MAX_COUNT * 2)
        // Example: a 1080 px screen at density 3 gives integer (1080 - 78 - 300*3) / 6 = 17 px on
        // each side of every item.
        val spacingDecoration = SpacingItemDecoration(margin)

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        with(binding.recyclerView) {
            addItemDecoration(spacingDecoration) // 动态添加新的ItemDecoration
            adapter = skuAdapter
        }

        // 支付宝
        binding.alipay.setOnClickListener {
            // Changing the channel re-filters, so the list, price and agreement follow the new
            // channel.
            selectPayChannel(1)
            filterSkus()
        }
        binding.alipaySel.tag = Color.parseColor("#00A0EA")

        // 微信
        binding.wechat.setOnClickListener {
            selectPayChannel(0)
            filterSkus()
        }
        binding.wechatSel.tag = Color.parseColor("#6DD661")

        // 点击支付
        binding.payBtn.setOnClickListener { startPayment() }

        // 轮播
        indicatorViews = listOf(binding.indicator0, binding.indicator1, binding.indicator2, binding.indicator3)
        // BannerAdapter builds four PayBannerFragment pages. When a page reports it has finished,
        // the next page is selected, wrapping from 3 back to 0.
        binding.viewpager.adapter = BannerAdapter(this, object : PayBannerFragment.PayBannerListener {
            override fun onBannerFinished() {
                bannerIndex = (bannerIndex + 1) % 4
                binding.viewpager.setCurrentItem(bannerIndex)
            }
        })
        // Manual swipes also update bannerIndex, so auto-advance continues from the page the user
        // chose.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                bannerIndex = position
                updateIndicator()
            }
        })
    }

    private fun initData() {
        // Runs in lifecycleScope, so it is cancelled with the activity. A null SKU response leaves
        // an empty list.
        lifecycleScope.launch {
            val skus = PaySdk.fetchSkus() ?: emptyList()
            this@VipActivity.skus.clear()
            this@VipActivity.skus.addAll(skus)
            // 根据sku选择支付渠道
            setupPayChannels(skus.firstOrNull { it.payType == 0 } != null)
            filterSkus()
        }

        // 刷新VIP信息
        lifecycleScope.launch { PaySdk.fetchVipInfo() }

        // 协议
        binding.agreeLayer.setOnClickListener {
            // Tapping anywhere on the agreement row toggles the checkbox.
            binding.checkbox.isChecked = !binding.checkbox.isChecked
        }

        // 评论列表
        binding.commentsRecyclerView.layoutManager = LinearLayoutManager(this)
        // CommentAdapter reads and parses its asset in its constructor, on the calling thread.
        binding.commentsRecyclerView.adapter = CommentAdapter(this)
    }

    /**
     * If WeChat SKUs exist and both WeChat and Alipay are enabled, both rows show with Alipay
     * preselected. If only WeChat is usable, only the WeChat row shows, selected. Otherwise only
     * the Alipay row shows, selected.
     */
    private fun setupPayChannels(hasWeChat: Boolean) {
        val settings = PaySdk.loadPaymentSettings()
        val channelsAvailable = hasWeChat && settings.wechatEnabled
        if (channelsAvailable && settings.alipayEnabled) {
            binding.alipayGroup.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.wechatGroup.visibility = View.VISIBLE
            selectPayChannel(1)
        } else if (channelsAvailable) {
            binding.alipayGroup.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.wechatGroup.visibility = View.VISIBLE
            selectPayChannel(0)
        } else {
            binding.alipayGroup.visibility = View.VISIBLE
            binding.divider.visibility = View.GONE
            binding.wechatGroup.visibility = View.GONE
            selectPayChannel(1)
        }
    }

    /**
     * Sku筛选
     */
    private fun filterSkus() {
        // Filtering compares payType with payChannel, so channel -1 yields an empty list. The
        // adapter keeps its selected position, and getSelectedSku returns null if that position is
        // past the new list.
        skuAdapter.submitSkus(skus.filter { it.payType == payChannel }.toMutableList())
        showPrice()
    }

    /**
     * Updates only the state and the selector highlight. Callers call filterSkus themselves to
     * refresh the list and price.
     */
    private fun selectPayChannel(channel: Int) {
        payChannel = channel
        when (channel) {
            1 -> {
                binding.alipaySel.isSelected = true
                binding.wechatSel.isSelected = false
            }
            0 -> {
                binding.alipaySel.isSelected = false
                binding.wechatSel.isSelected = true
            }
            else -> {
                binding.alipaySel.isSelected = false
                binding.wechatSel.isSelected = false
            }
        }
    }

    private fun showPrice() {
        // With no selected SKU, the button keeps its previous text and the agreement is not
        // rebuilt.
        val sku = skuAdapter.getSelectedSku() ?: return
        val headWord = getString(if (sku.isTrial) R.string.pay_sdk_vip_try_money else R.string.pay_sdk_vip_now_money)
        // The head word (trial or regular) is followed by the yuan amount formatted from priceCent
        // at font size 22.
        val spanned = SpanUtils().append(headWord)
            .append(sku.priceCent.formatCentToYuan()).setFontSize(22, true)
            .create()
        binding.payBtn.text = spanned

        // 协议样式、内容
        updateAgreement(sku)
    }

    private fun updateAgreement(sku: SkuInfo) {
        // Huawei devices that are not ibu get the VIP terms and subscription documents; all other
        // devices get the user agreement and privacy policy.
        val type = if (DeviceChecker.isHuawei() && !DeviceChecker.isIbu()) {
            "vip_terms"
        } else {
            "user_agreement"
        }
        val renewal = if (DeviceChecker.isHuawei() && !DeviceChecker.isIbu()) {
            "vip_subscribe"
        } else {
            "privacy"
        }
        val head = getString(R.string.pay_sdk_vip_check_tip) + "《"
        val name1 = getString(if (DeviceChecker.isHuawei() && !DeviceChecker.isIbu()) { R.string.pay_sdk_vip_user_agreement } else { R.string.pay_sdk_user_agreement })
        val name2 = getString(if (DeviceChecker.isHuawei() && !DeviceChecker.isIbu()) { R.string.pay_sdk_renewal_agreement } else { R.string.pay_sdk_privacy_policy })

        // Postage text is added only for SKUs whose kind is not 4 and whose postCent is positive.
        // It then takes the place of the closing 》.
        val noticeNeedPost = PayTypes.kindOf(sku) != 4 && sku.postCent > 0L
        val post = if (noticeNeedPost) {
            // 文案
            getString(R.string.vip_pay_post,sku.postCent.formatCentToYuan())
        } else {
            "》"
        }
        val text = SpannableStringBuilder("$head$name1》和《$name2$post")
        val back = AgreementSpan(type)
        val renew = AgreementSpan(renewal)
        // The first span starts right after head. The second starts after head, name1 and the
        // three characters 》和《. Example: head of length 10 and name1 of length 4 put the first
        // span on 10..14 and the second from 17.
        text.setSpan(back, head.length, head.length + name1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(renew, head.length + name1.length + 3, head.length + name1.length + 3 + name2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Huawei non-ibu users start unchecked; everyone else starts checked. This runs on every
        // price refresh, so picking another SKU resets the box.
        binding.checkbox.isChecked = when {
            DeviceChecker.isHuawei() && !DeviceChecker.isIbu() -> false
            else -> true
        }
        // This movement method lets the AgreementSpan ranges receive taps.
        binding.checkboxText.movementMethod = ClickableSpanMovementMethod.getInstance()
        binding.checkboxText.text = text
    }

    /**
     * 轮播指示器
     */
    private lateinit var indicatorViews: List<View>

    /**
     * Exactly one of the four indicators is selected: the one matching bannerIndex.
     */
    private fun updateIndicator() {
        indicatorViews.forEachIndexed { index, view ->
            view.isSelected = index == bannerIndex
        }
    }

    /**
     * 依次申请权限
     */
    private fun requestPermissions() {
        // Each block first trusts the stored Prefs flag, then a live grant check. Only if both
        // miss does it show the overlay and ask. The return ends this pass until
        // onRequestPermissionsResult calls back in.
        if (!hasPhonePermission) {
            if (Prefs.hasPermissionFlag("READ_PHONE_STATE")) {
                hasPhonePermission = true
            } else {
                // 是否已经有权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // 若Stub未初始化，则初始化
                    if (permissionBinding == null) {
                        // The stub is inflated once. All three blocks share the same overlay and
                        // only change its message.
                        binding.permissionApplyStub.inflate()
                        permissionBinding = PermissionApplyBinding.bind(findViewById(R.id.permission_root)!!)
                    }
                    permissionBinding?.message?.setText(R.string.vip_permission_apply_phone_state)
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 0x100)
                    return
                } else {
                    hasPhonePermission = true
                }
            }
        }

        if (!hasStoragePermission) {
            if (Prefs.hasPermissionFlag("EXTERNAL_STORAGE")) {
                hasStoragePermission = true
            } else {
                // 是否已经有权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 若Stub未初始化，则初始化
                    if (permissionBinding == null) {
                        binding.permissionApplyStub.inflate()
                        permissionBinding = PermissionApplyBinding.bind(findViewById(R.id.permission_root)!!)
                    }
                    permissionBinding?.message?.setText(R.string.vip_permission_apply_external_storage)
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 0x100)
                    return
                } else {
                    hasStoragePermission = true
                }
            }
        }

        if (!hasCameraPermission) {
            if (Prefs.hasPermissionFlag("CAMERA")) {
                hasCameraPermission = true
            } else {
                // 是否已经有权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 若Stub未初始化，则初始化
                    if (permissionBinding == null) {
                        binding.permissionApplyStub.inflate()
                        permissionBinding = PermissionApplyBinding.bind(findViewById(R.id.permission_root)!!)
                    }
                    permissionBinding?.message?.setText(R.string.vip_permission_apply_camera)
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0x100)
                    return
                } else {
                    hasCameraPermission = true
                }
            }
        }

        // Reached only when no request was issued in this pass, so the SDKs start either here or
        // from the permission reply.
        if (hasPhonePermission && hasStoragePermission && hasCameraPermission) {
            permissionBinding?.root?.removeFromParent()
            initSdks()
        }
    }

    private fun initSdks() {
        FunReportSdk.b().g()

        ReportSetup.init()

        FunReportSdk.b().a()
    }

    private fun startPayment() {
        // The login gate comes first, so d_y_b is reported only for users allowed to pay.
        if (DeviceChecker.needsLogin()) {
            return LoginDialog(this).show()
        }
        // 点击
        FunReportSdk.b().f("d_y_b")

        // With no selected SKU, the tap does nothing beyond the click report.
        val sku = skuAdapter.getSelectedSku() ?: return
        if (!binding.checkbox.isChecked) {
            showToast(getString(R.string.pay_sdk_please_agree_pay_user_agreement))
            // 动画
            ObjectAnimator.ofFloat(binding.agreeLayer, View.TRANSLATION_X, -30f, 30f, -30f, 30f, 0f).apply {
                // The row shakes through -30, 30, -30, 30, 0 px over 500 ms, ending back in place.
                duration = 500
                start()
            }
            return
        }
        // The channel is captured at tap time, so the success report uses it even if the user
        // switches afterwards.
        val channel = payChannel
        PaySdk.startPay(this, sku, {
            showToastRes(R.string.pay_sdk_pay_success)
            // 上报支付成功
            if (reportTag.isNotEmpty()) {
                FunReportSdk.b().f("pay_${reportTag}_s")
            }
            when (channel) {
                1 -> {
                    FunReportSdk.b().f("zfb_z_f")
                }
                0 -> {
                    FunReportSdk.b().f("wx_z_f")
                }
            }
            // Maps the SKU kind to an event key. Example: kind 1 paid through Alipay reports j_z_f
            // and then zfb_j_z_f. Kind 3 and unknown kinds send no kind event.
            val eventKey = when (PayTypes.kindOf(sku)) {
                0 -> "n_z_f"
                1 -> "j_z_f"
                2 -> "y_z_f"
                4 -> "zs_z_f"
                5 -> "z_z_f"
                else -> ""
            }
            if (eventKey.isNotEmpty()) {
                FunReportSdk.b().f(eventKey)
                val event = when (channel) {
                    1 -> "zfb_${eventKey}"
                    0 -> "wx_${eventKey}"
                    else -> ""
                }
                if (event.isNotEmpty()) {
                    FunReportSdk.b().f(event)
                }
            }
            // Closes the screen one second after success; lifecycleScope cancels the wait if the
            // activity is destroyed first.
            lifecycleScope.launch { delay(1000); finish() }
        })
    }

    /**
     * SKU
     */
    inner class SkuViewHolder(val binding: SkuItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps its own copy of the filtered SKUs. Its selected index starts at 0, so the first SKU is
     * preselected until a tap moves it.
     */
    inner class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        private val skus = ArrayList<SkuInfo>()
        private var selectedPosition = 0

        /**
         * getOrNull returns null for an empty list or an index outside the current list.
         */
        fun getSelectedSku(): SkuInfo? = skus.getOrNull(selectedPosition)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder = SkuViewHolder(
            SkuItemBinding.inflate(LayoutInflater.from(this@VipActivity), parent, false)
        )

        override fun getItemCount(): Int = skus.size

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val sku = skus[position]
            val binding = holder.binding

            binding.root.isSelected = selectedPosition == position
            // The new tag marks the first position, whatever SKU sits there.
            binding.newTag.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.label.text = sku.label

            val spannable = SpanUtils().append("￥")
                .setFontSize(15, true)
                .append(sku.priceCent.formatCentToYuan())
                .create()
            binding.price.text = spannable

            // Badge text by SKU kind; kind 3 and unknown kinds show an empty badge.
            binding.tag.text = when (PayTypes.kindOf(sku)) {
                0 -> "连续包年"
                1 -> "性价比高"
                2 -> "超值低价"
                4 -> "一次性买断"
                5 -> "限时特惠"
                else -> ""
            }

            holder.itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind. A NO_POSITION
                // of -1 makes getSelectedSku return null. The full refresh clears the old
                // highlight, and showPrice updates the button and agreement.
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()

                showPrice()
            }
        }

        /**
         * Replaces the list but keeps selectedPosition as it was.
         */
        fun submitSkus(skus: List<SkuInfo>) {
            this.skus.clear()
            this.skus.addAll(skus)
            notifyDataSetChanged()
        }
    }

    /**
     * 轮播适配器
     */
    class BannerAdapter(
        activity: FragmentActivity,
        private val listener: PayBannerFragment.PayBannerListener
    ) : FragmentStateAdapter(activity) {
        /**
         * Fixed at four pages, matching the four indicator views and the modulo 4 in the banner
         * listener.
         */
        override fun getItemCount(): Int = 4
        override fun createFragment(position: Int): Fragment = PayBannerFragment(position, listener)
    }

    /**
     * Parsed by Gson from comments.json. Each tag holds text, text colour and background colour
     * joined by '-'.
     */
    data class Comment(
        @SerializedName("name") val name: String = "",
        @SerializedName("desc") val desc: String = "",
        @SerializedName("tags") val tags: Array<String> = emptyArray()
    )

    /**
     * 评论列表
     */
    class CommentAdapter(context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {
        /**
         * Parsed once when the adapter is built; a null parse result becomes an empty list.
         */
        private val comments: List<Comment> = gson.fromJson<List<Comment>>(
            context.readAsset("comments.json"),
            ListTypeImpl(Comment::class.java)
        ) ?: emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<CommentItemBinding> =
            BaseViewHolderWithBinding(CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = comments.size

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<CommentItemBinding>, position: Int) {
            val item = comments[position]
            holder.binding.avatar.also {
                // The avatar drawable is found by the name comment_avatar plus the position.
                // getIdentifier returns 0 when no drawable has that name.
                it.setImageResource(it.context.resources.getIdentifier("comment_avatar${position}", "drawable", holder.binding.avatar.context.packageName))
            }
            holder.binding.name.text = item.name
            holder.binding.desc.text = item.desc
            // Only one or two tags are shown; zero or more than two hide both tag views.
            when (item.tags.size) {
                1 -> {
                    holder.binding.tag0.visibility = View.VISIBLE
                    holder.binding.tag1.visibility = View.GONE

                    // Split on '-': index 0 is the label, 1 the text colour, 2 the background
                    // colour, e.g. "Fast-#FF0000-#FFEEEE".
                    val t = item.tags[0].split("-")
                    holder.binding.tag0.text = t[0]
                    holder.binding.tag0.setTextColor(Color.parseColor(t[1]))
                    holder.binding.tag0.background = ShapeDrawables.builder()
                        .corner(16.dpToPx())
                        .solid(Color.parseColor(t[2]))
                        .build()
                }
                2 -> {
                    holder.binding.tag0.visibility = View.VISIBLE
                    holder.binding.tag1.visibility = View.VISIBLE

                    val t0 = item.tags[0].split("-")
                    holder.binding.tag0.text = t0[0]
                    holder.binding.tag0.setTextColor(Color.parseColor(t0[1]))
                    holder.binding.tag0.background = ShapeDrawables.builder()
                        .corner(16.dpToPx())
                        .solid(Color.parseColor(t0[2]))
                        .build()

                    val t1 = item.tags[1].split("-")
                    holder.binding.tag1.text = t1[0]
                    holder.binding.tag1.setTextColor(Color.parseColor(t1[1]))
                    holder.binding.tag1.background = ShapeDrawables.builder()
                        .corner(16.dpToPx())
                        .solid(Color.parseColor(t1[2]))
                        .build()
                }
                else -> {
                    holder.binding.tag0.visibility = View.GONE
                    holder.binding.tag1.visibility = View.GONE
                }
            }
            // The divider is hidden only under the last item.
            holder.binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Both sides get the same margin, so adjacent items sit 2 * margin apart.
     */
    inner class SpacingItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = margin
            outRect.left = margin
        }
    }

    companion object {
        /**
         * NEW_TASK is added when the context is not an Activity, as Android requires for starting
         * an activity from outside an activity task.
         */
        fun start(context: Context, reportTag: String = "") {
            val intent = Intent(context, VipActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(REPORT_TAG, reportTag)
            }
            context.startActivity(intent)
        }

        private const val REPORT_TAG = "report_tag"

        // 商品项宽度和个数
        private const val WRAP_ITEM_WIDTH = 100           // 自定义商品项的宽度
        private const val WRAP_ITEM_MAX_COUNT = 3         // 自定义商品项的最大数量
    }
}
