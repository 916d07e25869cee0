/*
 * Plays a one-shot Lottie banner from assets chosen by index and tells an optional listener when
 * playback ends. The view is inflated in onCreateView, the animation is set up in onViewCreated,
 * and playback starts in onResume, so each return to the foreground plays it again.
 */
package com.tools.app.ui

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentPayBannerBinding
import kotlinx.coroutines.launch

class PayBannerFragment(private val index: Int = 0, val listener: PayBannerListener? = null) : Fragment() {
    private lateinit var mBinding: FragmentPayBannerBinding

    interface PayBannerListener {
        fun onBannerFinished()
    }

    private fun initViews() {
        // With index 2 the assets load from pay_sdk_banner2/images and pay_sdk_banner2/data.json.
        val animFolder = "pay_sdk_banner$index"
        mBinding.lottieView.setImageAssetsFolder("$animFolder/images")
        mBinding.lottieView.setAnimation("$animFolder/data.json")
        // A repeat count of 0 plays once, so onAnimationEnd fires after every play.
        mBinding.lottieView.setRepeatCount(0)
        mBinding.lottieView.addAnimatorListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                listener?.let {
                    // Launched in the fragment's lifecycleScope, so the listener is not called
                    // once the fragment is destroyed.
                    lifecycleScope.launch {
                        it.onBannerFinished()
                    }
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentPayBannerBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        mBinding.lottieView.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
