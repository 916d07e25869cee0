package com.tools.app.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bjhytc.bear.ocr.R

/**
 * A page's top bar: a back button that closes the page and a centred title, set by android:text
 * in the layout or by [setTitle].
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true)
        titleView = findViewById(R.id.title_bar_title)!!
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        a.recycle()
        findViewById<View>(R.id.title_bar_back)!!.setOnClickListener {
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .filterIsInstance<Activity>().firstOrNull()?.finish()
        }
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }
}
