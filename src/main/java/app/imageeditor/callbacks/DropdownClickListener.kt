package app.imageeditor.callbacks

import android.content.DialogInterface
import com.branelor.image_editor.ImageEditorActivity

/** The delete dialog's Yes: removes the image shown. The kind is accepted but not stored. */
class DropdownClickListener(private val activity: ImageEditorActivity, kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The button id is not read, so any button wired to this listener removes the image.
        activity.viewModel.removeCurrentImage()
    }
}
