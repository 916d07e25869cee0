package com.tools.app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class BaseFragment : Fragment() {
    val hostActivity: FragmentActivity get() = requireActivity()

    override fun onResume() {
        super.onResume()
        reportPageView()
    }

    /** Reports that the page was shown; pages with a report id override it. */
    open fun reportPageView() {}
}
