package app.imageeditor.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/**
 * The image editor's state: the images, the one shown (current), crop mode and loading. The
 * activity observes each LiveData with the ImageEditorObserver kind named beside it.
 */
class SettingsViewModel : ViewModel() {

    /** Kind 0: false until the picker was opened at start. */
    @JvmField
    val isPickerOpened = MutableLiveData(false)

    /** Kind 4. */
    @JvmField
    val images = MutableLiveData<ArrayList<ImagePickerItem>>(arrayListOf())

    /** Kind 1. */
    val hasImages: LiveData<Boolean> = images.map { it.isNotEmpty() }

    /** Kind 2: the tapped thumbnail. */
    @JvmField
    val selectedImage = MutableLiveData<ImagePickerItem>()

    /** Kind 3: the tapped empty slot. */
    @JvmField
    val selectedPicturePosition = MutableLiveData<Int>()

    /** Kind 5. */
    @JvmField
    val currentImage = MutableLiveData<ImagePickerItem>()

    /** Kind 6: true after a delete (the first image is shown again), false on save. */
    @JvmField
    val isEditing = MutableLiveData<Boolean>()

    /** Kind 7. */
    @JvmField
    val isLoading = MutableLiveData(false)

    @JvmField
    val isCropping = MutableLiveData(false)

    fun selectImage(item: ImagePickerItem?) {
        selectedImage.value = item
    }

    fun setCropMode(cropping: Boolean) {
        isCropping.value = cropping
    }

    /** Shows [item]; the thumbnails are given again when the selected one changes. */
    fun setCurrentImage(item: ImagePickerItem) {
        currentImage.value = item
        val list = images.value ?: return
        // Flags are compared by identity, so an equal copy of the item does not count as selected.
        // The list is set again only when a flag would change.
        if (list.any { it.isSelected != (it === item) }) {
            list.forEach { it.isSelected = it === item }
            // The same list instance is set again; observers are still called, even though the
            // reference is unchanged.
            images.value = list
        }
    }

    fun addImage(item: ImagePickerItem) {
        val list = images.value ?: arrayListOf()
        list.add(item)
        images.value = list
        // A newly added image becomes the one shown and the only selected thumbnail.
        setCurrentImage(item)
    }

    fun removeCurrentImage() {
        val list = images.value ?: return
        // Removal is by identity with the shown image; currentImage itself is not changed here.
        list.removeAll { it === currentImage.value }
        images.value = list
        isEditing.value = true
    }

    fun setAltText(text: String) {
        // Changes the item in place, so no LiveData emits for it.
        currentImage.value?.altText = text
    }

    fun save() {
        isEditing.value = false
    }
}
