package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.bindings.DownloadBindingBase
import com.branelor.springdale.R

/**
 * An attachment's save button: ready (the button), saving (a spinner in its place) and saved
 * (the button marked saved). A tap on the ready button shows the spinner and runs the init
 * loading click; the caller then resets it or marks it saved.
 */
class DownloadButtonProgress constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: DownloadBindingBase =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.download_progress_button, this, true)

    /** Ready to save: the button shows, the spinner is hidden. */
    fun showLoading() = setSuccess(false)

    /** The save stopped (cancelled or failed): ready again. */
    fun resetProgress() = showLoading()

    fun setSuccess(success: Boolean) {
        // Both ready and saved hide the spinner; only a tap on the ready button shows it.
        binding.progressLoading.visibility = View.GONE
        binding.downloadButton.visibility = View.VISIBLE
        // Saved disables the button so a second tap cannot start another save; ready enables it
        // again.
        binding.downloadButton.isEnabled = !success
        binding.downloadButton.setText(if (success) R.string.attachment_saved else R.string.save_attachment)
    }

    /**
     * Replaces any earlier tap handling. A null listener still swaps the button for the spinner,
     * and only resetProgress, showLoading or setSuccess brings the button back.
     */
    fun setInitLoadingClick(listener: OnClickListener?) {
        binding.downloadButton.setOnClickListener { button ->
            binding.downloadButton.visibility = View.GONE
            binding.progressLoading.visibility = View.VISIBLE
            listener?.onClick(button)
        }
    }

    /** A click listener set on the view is its button's init loading click. */
    override fun setOnClickListener(listener: OnClickListener?) = setInitLoadingClick(listener)
}
