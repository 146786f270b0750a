package app.imageeditor.callbacks

import com.branelor.image_editor.ImageEditorActivity

/** The photo source sheet's choice: opens the camera (true) or the gallery for one more image. */
class EventsAdapterUpdate(private val activity: ImageEditorActivity) : (Boolean) -> Unit {
    override fun invoke(camera: Boolean) {
        // One launch per choice; the picked image comes back through the activity's
        // resultLauncher.
        activity.resultLauncher.launch(activity.createImageIntent(camera))
    }
}
