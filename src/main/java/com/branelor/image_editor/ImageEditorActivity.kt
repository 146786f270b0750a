/*
 * Lets the user collect photos from the camera or the gallery and edit them before saving.
 * handleIntent runs first and prepares photoFile, which is then replaced for each camera shot,
 * each picked image and each thumbnail shown. ImageEditorCallbacks handles the toolbar menu, the
 * activity results and the crop view's load and crop results. The view model holds the images, the
 * selection and the loading flag, and eight observers carry its changes back here. Crop and image
 * loads are asynchronous: isLoading is set before each one starts, and its result arrives through
 * the callbacks.
 */
package com.branelor.image_editor

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelProvider
import app.binding.util.BaseActivity
import app.databinding4.ImageAltTextBaseBinding
import app.imageeditor.callbacks.ImageEditorCallbacks
import app.imageeditor.callbacks.ImageEditorObserver
import app.imageeditor.callbacks.ImageListAdapter
import app.imageeditor.callbacks.ImagePickerItem
import app.imageeditor.callbacks.SettingsViewModel
import com.branelor.springdale.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The image editor: takes ("withCamera") or picks photos, shows one to crop, rotate, delete or
 * describe (alt text) with the others as thumbnails, and returns them as "images" on save.
 */
class ImageEditorActivity : BaseActivity<ImageAltTextBaseBinding>() {

    private val callbacks = ImageEditorCallbacks(this, 0)

    /**
     * Registered while the activity is being constructed, since the Activity Result API only
     * accepts registrations made before the activity starts.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), callbacks as ActivityResultCallback<ActivityResult>
    )

    @JvmField
    var openCameraOnStart = false

    @JvmField
    var imageEditorAdapter: ImageListAdapter? = null

    @JvmField
    var maxThumbnailPositions = 5

    /** The file the image being shown (or the camera's next shot) is kept in. */
    lateinit var photoFile: File

    /** A picked image waiting for the storage permission. */
    @JvmField
    var cropImageUri: Uri? = null

    /**
     * Lazy, because packageName cannot be read until the activity has its context, which is after
     * field initializers run.
     */
    @JvmField
    val fileProviderAuthority: Lazy<String> = lazy { "$packageName.fileprovider" }

    lateinit var viewModel: SettingsViewModel

    val mBinding: ImageAltTextBaseBinding
        get() = binding

    override fun getLayoutId(): Int = R.layout.activity_image_editor

    override fun handleIntent() {
        openCameraOnStart = intent.getBooleanExtra("withCamera", false)
        // Sets photoFile before any code reads the lateinit.
        photoFile = createPhotoFile("photo" + System.currentTimeMillis() + ".jpg")
    }

    override fun bindViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
        binding.setViewModel(viewModel)
        // Each LiveData gets its own observer tied to this activity's lifecycle; the second
        // argument differs for each.
        viewModel.isPickerOpened.observe(this, ImageEditorObserver(this, 0))
        viewModel.hasImages.observe(this, ImageEditorObserver(this, 1))
        viewModel.selectedImage.observe(this, ImageEditorObserver(this, 2))
        viewModel.selectedPicturePosition.observe(this, ImageEditorObserver(this, 3))
        viewModel.images.observe(this, ImageEditorObserver(this, 4))
        viewModel.currentImage.observe(this, ImageEditorObserver(this, 5))
        viewModel.isEditing.observe(this, ImageEditorObserver(this, 6))
        viewModel.isLoading.observe(this, ImageEditorObserver(this, 7))
    }

    override fun setupViews() {
        binding.toolbar.inflateMenu(R.menu.image_editor_menu)
        binding.toolbar.setOnMenuItemClickListener(callbacks)
        // An item's own listener is invoked before the toolbar's, and returning true keeps
        // callbacks from also handling save.
        binding.toolbar.menu.findItem(R.id.save_menu).setOnMenuItemClickListener {
            viewModel.save()
            true
        }
        // The crop button goes through the same handler as the toolbar's crop item.
        binding.cropButton.setOnClickListener { callbacks.onMenuItemClick(binding.toolbar.menu.findItem(R.id.crop_menu)) }
        binding.cropDoneButton.setOnClickListener {
            // The loading flag is set before the crop starts; the cropped result comes back
            // through the callbacks set below.
            viewModel.isLoading.value = true
            binding.cropImageView.getCroppedImageAsync()
        }
        binding.cropCancelButton.setOnClickListener {
            viewModel.setCropMode(false)
            binding.cropImageView.setShowCropOverlay(false)
        }
        binding.cropImageView.setOnSetImageUriCompleteListener(callbacks)
        binding.cropImageView.setOnCropImageCompleteListener(callbacks)
        binding.altTextInput.doAfterTextChanged {
            viewModel.setAltText(it.toString())
            // Redraws the whole thumbnail strip after every text change.
            imageEditorAdapter?.notifyDataSetChanged()
        }
    }

    /** The camera (its shot goes to a new [photoFile]) or the gallery. */
    fun createImageIntent(camera: Boolean): Intent {
        // Set for both sources, before the camera branch makes a file.
        viewModel.isPickerOpened.value = true
        if (!camera) return Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        // A fresh timestamped name on each shot, so one photo does not overwrite another.
        photoFile = createPhotoFile("photo" + System.currentTimeMillis() + ".jpg")
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, fileProviderAuthority.value, photoFile))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    /**
     * mkdirs does nothing if the folder already exists; the returned file is only a path, not yet
     * created.
     */
    fun createPhotoFile(name: String): File = File(filesDir, "photos").let {
        it.mkdirs()
        File(it, name)
    }

    /** Turns the photo upright as its EXIF orientation says; the file written has a normal one. */
    fun rotateByExif(path: String) {
        // If the EXIF cannot be read, the file is left as it is.
        val orientation = try {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            return
        }
        // Normal, unknown and mirrored orientations return without rewriting the file.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return
        }
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        // For example, ROTATE_90 turns a 4000×3000 bitmap into a 3000×4000 one.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
        // The rotated image overwrites the file as a JPEG at quality 95.
        FileOutputStream(path).use { rotated.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /** Shows [item] in the crop view (nothing when there is none left). */
    fun loadToCropFromThumbnail(item: ImagePickerItem?) {
        // With no item left, for instance after the last one is deleted, the crop view is cleared.
        if (item == null) {
            binding.cropImageView.clearImage()
            return
        }
        viewModel.setCurrentImage(item)
        // An item without a path keeps the previous photoFile.
        item.path?.let { photoFile = File(it) }
        viewModel.isLoading.value = true
        binding.cropImageView.setImageUriAsync(item.uri)
    }

    /** Save is enabled with images; the strip and delete show again once there are some. */
    fun updateSaveButton() {
        // Null and empty both count as no images.
        val hasImages = !viewModel.images.value.isNullOrEmpty()
        binding.toolbar.menu.findItem(R.id.save_menu).isEnabled = hasImages
        if (hasImages) {
            binding.imagesList.visibility = View.VISIBLE
            // Nothing here hides them again when the list becomes empty.
            binding.toolbar.menu.findItem(R.id.delete_menu).isVisible = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val uri = cropImageUri
        // An empty grantResults, as after a cancelled request, gives null from firstOrNull, so
        // nothing loads.
        if (requestCode == 0 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED && uri != null) {
            photoFile = createPhotoFile("photo" + System.currentTimeMillis() + ".jpg")
            binding.cropImageView.setImageUriAsync(uri)
        }
    }
}
