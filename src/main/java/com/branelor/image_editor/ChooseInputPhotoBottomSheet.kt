/*
 * A bottom sheet with two choices that reports the picked photo source through a callback and then
 * closes itself.
 */
package com.branelor.image_editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding4.PickerOptionsBaseBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Asks where one more photo comes from: [onSourceSelected] gets true for the camera, false for the gallery. */
class ChooseInputPhotoBottomSheet : BottomSheetDialogFragment() {

    @JvmField
    var onSourceSelected: ((Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PickerOptionsBaseBinding.inflate(inflater, container, false)
        binding.openCamera.setOnClickListener { choose(true) }
        binding.openGallery.setOnClickListener { choose(false) }
        return binding.root
    }

    private fun choose(camera: Boolean) {
        // With no callback set the sheet only closes.
        onSourceSelected?.invoke(camera)
        dismiss()
    }
}
