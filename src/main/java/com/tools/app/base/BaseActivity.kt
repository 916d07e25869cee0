package com.tools.app.base

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The app's activities: each page says how it treats the status bar through the hooks below, and
 * can show a loading dialog.
 */
open class BaseActivity : AppCompatActivity() {
    private var loading: ProgressDialog? = null

    /** Dark status bar icons over a light page. */
    open fun useLightStatusBar(): Boolean = true

    /** The page covers the whole screen, the status bar included. */
    open fun isFullScreen(): Boolean = false

    open fun shouldHideStatusBar(): Boolean = false

    /** The page's content stays clear of the system bars. */
    open fun shouldFitSystemWindows(): Boolean = true

    /** The page draws its own top bar under a transparent status bar. */
    open fun showsToolbar(): Boolean = false

    /** The page lays itself out behind the system bars. */
    open fun supportsEdgeToEdge(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, !supportsEdgeToEdge())
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller?.isAppearanceLightStatusBars = useLightStatusBar()
        if (isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        if (shouldHideStatusBar()) {
            controller?.hide(WindowInsetsCompat.Type.statusBars())
        }
        if (showsToolbar()) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows =
            shouldFitSystemWindows() && !isFullScreen()
    }

    fun showLoading(msg: String) {
        hideLoading()
        loading = ProgressDialog.show(this, null, msg, true, false)
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
