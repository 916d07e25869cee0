/*
 * Fills the About screen from the package's version name and sends its two links to AppUtils.
 */
package com.tools.app.ui

import android.os.Bundle
import app.binding.ActivityAboutBinding
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppUtils

/** The app's name, logo and version, with the user agreement and privacy policy links. */
class AboutActivity : BaseActivity() {
    private val binding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The version text is the installed package's versionName formatted into about_version.
        binding.appVersion.text = getString(R.string.about_version, packageManager.getPackageInfo(packageName, 0).versionName)
        binding.userAgreement.setOnClickListener { AppUtils.openTerms(this) }
        binding.privacy.setOnClickListener { AppUtils.openPrivacy(this) }
    }
}
