/*
 * Hosts the four tabs as fragments tagged "OCR", "IMAGE", "DOC" and "ME". Each fragment is created
 * the first time its tab is chosen, and switching shows one while hiding the rest. On a first
 * start a privacy dialog must be accepted before the tabs appear, and declining finishes the
 * activity. Other screens return to a tab through start, which reuses a running instance via
 * onNewIntent. Fragments ask for the camera through runWithPermission, which parks one action
 * until the permission result arrives.
 */
package com.tools.app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bjhytc.bear.ocr.R
import com.tools.app.App
import com.tools.app.base.BaseActivity
import com.tools.app.base.Prefs
import com.tools.app.common.showToastRes
import com.tools.app.ui.dialog.PrivacyDialog

/**
 * The launcher: asks for privacy consent on a first start, then hosts the four tabs.
 */
class MainActivity : BaseActivity() {
    companion object {
        private const val EXTRA_TAB = "tab"
        private val TABS = listOf("OCR", "IMAGE", "DOC", "ME")

        /** Brings the tabs to the front on [tab] ("OCR", "IMAGE", "DOC" or "ME"). */
        fun start(context: Context, tab: String) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_TAB, tab)
            // CLEAR_TOP with SINGLE_TOP closes the screens above an existing instance and hands
            // the intent to its onNewIntent instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Starting an activity from a context that is not an activity needs a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Holds a single action; a second request made before the result arrives replaces the first.
     */
    private var pendingAction: (() -> Unit)? = null

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val action = pendingAction
        // It is cleared before running, so a later result never reruns an old action.
        pendingAction = null
        if (granted) {
            action?.invoke()
        } else {
            showToastRes(R.string.please_allow_camera_permission)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (Prefs.isInitAllowed()) {
            showTabs(savedInstanceState)
        } else {
            PrivacyDialog(this) { accepted ->
                if (accepted) {
                    // The consent is stored before initSdks runs, and the tabs are built only
                    // after both.
                    Prefs.setInitAllowed(true)
                    App.instance.initSdks()
                    showTabs(savedInstanceState)
                } else {
                    finish()
                }
            }.show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(EXTRA_TAB)?.let { selectTab(it) }
    }

    private fun showTabs(savedInstanceState: Bundle?) {
        val ids = listOf(R.id.tab_ocr, R.id.tab_image, R.id.tab_doc, R.id.tab_me)
        TABS.forEachIndexed { index, tab ->
            findViewById<TextView>(ids[index])!!.setOnClickListener { selectTab(tab) }
        }
        // After a recreation the fragment manager restores the added tabs and their hidden state.
        // So only a fresh start selects the intent's tab, or OCR when none is given.
        if (savedInstanceState == null) {
            selectTab(intent.getStringExtra(EXTRA_TAB) ?: TABS[0])
        }
    }

    private fun createTab(tab: String): Fragment? = when (tab) {
        "OCR" -> OcrFragment()
        "IMAGE" -> ImageFragment()
        "DOC" -> DocumentFragment()
        "ME" -> MeFragment()
        else -> null
    }

    private fun selectTab(tab: String) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        TABS.forEach { other ->
            fm.findFragmentByTag(other)?.let { if (other == tab) transaction.show(it) else transaction.hide(it) }
        }
        if (fm.findFragmentByTag(tab) == null) {
            createTab(tab)?.let { transaction.add(R.id.tab_container, it, tab) }
        }
        // commitNow applies the change at once, so the next findFragmentByTag for this tag already
        // finds the fragment.
        transaction.commitNow()
        val ids = listOf(R.id.tab_ocr, R.id.tab_image, R.id.tab_doc, R.id.tab_me)
        TABS.forEachIndexed { index, other -> findViewById<TextView>(ids[index])!!.isSelected = other == tab }
    }

    /**
     * Runs [action] once the camera permission is granted, asking for it first when needed.
     */
    fun runWithPermission(action: () -> Unit) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            action()
        } else {
            pendingAction = action
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }
}
