/*
 * Shows OCR results as a list of name and value rows backed by an ordered LinkedMap, where
 * position i reads the i-th key and its value. When editable is on, each row's value field writes
 * typed text back into the same map under that row's key. Each bound view keeps its TextWatcher in
 * the value field's tag so a later bind can detach it.
 */
package com.tools.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OcrGeneralResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import org.apache.commons.collections4.map.LinkedMap

class OcrResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<OcrGeneralResultItemBinding>>() {

    /**
     * Assigning a new map redraws every row, but changing entries in place does not.
     */
    var results: LinkedMap<String, String>  = LinkedMap()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Read only while binding, so a change shows only after rows are rebound.
     */
    var editable = false

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<OcrGeneralResultItemBinding>, position: Int) {
        val binding = holder.binding
        // A recycled view still carries the watcher of its previous position
        val oldWatcher = binding.value.tag as? TextWatcher
        // Detaching before setText stops the new text from being written into the previous row's
        // key.
        if (oldWatcher != null) {
            binding.value.removeTextChangedListener(oldWatcher)
            binding.value.tag = null
        }
        binding.name.text = results.get(position)
        // Set before the watcher is attached, so filling the field does not write back into the
        // map.
        binding.value.setText(results.getValue(position))
        if(editable) {
            binding.value.isFocusableInTouchMode = true
            binding.value.focusable = View.FOCUSABLE
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    val text = p0.toString()
                    // put on a key that is already present replaces its value and keeps its place
                    // in the order, so the row count stays the same.
                    val key = results.get(position)
                    results.put(key, text)
                }
            }
            binding.value.addTextChangedListener(watcher)
            binding.value.tag = watcher
        } else {
            binding.value.isFocusableInTouchMode = false;
            binding.value.focusable = View.NOT_FOCUSABLE;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<OcrGeneralResultItemBinding> {
        val binding = OcrGeneralResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return results.size
    }
}
