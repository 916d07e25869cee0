/*
 * Confirms a saved document by showing its first image from the "saved_doc" extra and offering two
 * ways out. Without the extra the image stays empty, but both buttons still work.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.ActivitySavedBinding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseActivity
import com.tools.app.db.Document

/**
 * Shown after a save: the document's first image, then "to documents" or "complete".
 */
class SavedResultActivity : BaseActivity() {
    private val binding by lazy { ActivitySavedBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        (intent.getSerializableExtra("saved_doc") as? Document)?.let {
            Glide.with(this).load(it.getFirstImgPath()).into(binding.image)
        }
        binding.toDocuments.setOnClickListener {
            // Returns to the running MainActivity on its DOC tab, then closes this screen.
            MainActivity.start(this, "DOC")
            finish()
        }
        binding.complete.setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context, doc: Document) {
            context.startActivity(Intent(context, SavedResultActivity::class.java).putExtra("saved_doc", doc))
        }
    }
}
