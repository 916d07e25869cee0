/*
 * Translates the text from the "text" extra between the languages chosen in the title bar, once on
 * start and again after each language change. Each request runs in a coroutine tied to the
 * activity's lifecycle, with a loading indicator shown until its answer arrives. The two copy
 * buttons put either text on the clipboard.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.TranslateActivityBinding
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppUtils
import com.tools.app.common.showToastRes
import com.tools.app.net.await
import com.tools.app.ui.view.TranslateTitleBar
import kotlinx.coroutines.launch

/**
 * Translates a result's text; each language change in the title bar translates it again.
 */
class TranslateActivity : BaseActivity() {
    private val binding by lazy { TranslateActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.textOriginal.text = intent.getStringExtra("text") ?: ""
        binding.topBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangedListener {
            override fun onLanguageChanged(src: String, dst: String) = translate(src, dst)
        })
        binding.copyOriginal.setOnClickListener {
            AppUtils.copyToClipboard(this, binding.textOriginal.text.toString())
        }
        binding.copyTranslation.setOnClickListener {
            AppUtils.copyToClipboard(this, binding.textTranslation.text.toString())
        }
        // The first translation uses whatever language pair the title bar holds at start.
        translate(binding.topBar.getSrcLang(), binding.topBar.getDstLang())
    }

    private fun translate(from: String, to: String) {
        showLoading(getString(R.string.translate_loading))
        lifecycleScope.launch {
            val body = mapOf("from" to from, "to" to to, "q" to binding.textOriginal.text.toString())
            // A null result counts as failure and leaves the previous translation on screen.
            val result = AppUtils.baiduApi.translateText(body).await()
            hideLoading()
            if (result == null) {
                showToastRes(R.string.translate_failed)
            } else {
                // Each returned segment becomes one line, so segments "a" and "b" give "a\nb".
                // When getTransResult is null the text is set to null, which a TextView shows as
                // empty.
                binding.textTranslation.text = result.getTransResult()?.joinToString("\n") { it.getDst() }
            }
        }
    }

    companion object {
        fun start(context: Context, text: String) {
            context.startActivity(Intent(context, TranslateActivity::class.java).putExtra("text", text))
        }
    }
}
