/*
 * Lists language strings in a RecyclerView. Each one is shown through AppUtils.languageName, and a
 * tap reports the stored string to OnLangSelectListener. setDarkMode only stores the flag, so it
 * must be called before rows are bound, or be followed by setLangs, to affect them.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LangItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppUtils

/**
 * 适配器：显示支持的语言列表
 */
class LangAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<LangItemBinding>>() {
    private val langs = mutableListOf<String>()
    private var darkMode: Boolean = false

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LangItemBinding>, position: Int) {
        val lang = langs[position]
        with(holder.binding) {
            this.lang.text = AppUtils.languageName(lang)
            // Only the dark case sets colours: white text, with the text and divider at half
            // opacity. Otherwise the layout's own values stay.
            if (darkMode) {
                this.lang.setTextColor(Color.WHITE)
                this.lang.setAlpha(0.5f)
                this.line.setAlpha(0.5f)
            }
            root.setOnClickListener {
                // The listener gets the raw string from langs, not the displayed name.
                listener?.onLangSelected(lang)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LangItemBinding> {
        val binding = LangItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    fun setLangs(list: List<String>) {
        langs.clear()
        langs.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return langs.size
    }

    private var listener: OnLangSelectListener? = null
    fun setListener(listener: OnLangSelectListener) {
        this.listener = listener
    }

    fun setDarkMode(darkMode: Boolean) {
        this.darkMode = darkMode
    }

    interface OnLangSelectListener {
        fun onLangSelected(lang: String)
    }
}
