/*
 * A bottom sheet where the user adds attachments from the camera, gallery, video, documents or
 * typed links. newInstance keeps the callbacks as fields and packs the options into arguments.
 * onViewCreated copies those arguments into the view model and observes its flags, and
 * onCreateView wires the buttons. Picker results arrive in onActivityResult and must pass
 * isFileAllowed. The stream is then opened on an IO coroutine and handed on the main thread to the
 * copy methods. Callers receive results through handleOnStart, which passes the view model's
 * attachmentResult and linkResult to the callbacks.
 */
package app.attachments.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.attachments.model.AttachmentType2
import app.binding.util.BaseBottomSheetDialog
import app.binding.util.showStatusSnackbar
import app.databinding5.AttachmentDialogBinding
import app.imageeditor.callbacks.ImagePickerItem
import app.attachments.model.Attachment2 as Attachment
import com.branelor.springdale.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.extensions.orFalse

internal class AttachmentsBottomSheetDialog : BaseBottomSheetDialog<AttachmentDialogBinding>() {
    companion object {
        /**
         * isSingleSelection is stored as hideLinks, and isImagesOnly is stored inverted as
         * showVideo. The limits default to 0. The callbacks live only in fields and are not kept
         * in the bundle, so a recreated dialog has none. The expression returns what show returns,
         * not the dialog.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            preselectedAttachments: ArrayList<Attachment> = arrayListOf(),
            uploadedAttachments: ArrayList<EventItemBinding> = arrayListOf(),
            folder: String,
            onAttachmentSelected: (attachment: Attachment?) -> Unit,
            linkListener: (link: EventItemBinding?) -> Unit = {},
            isSingleSelection: Boolean = false,
            isImagesOnly: Boolean = false,
            maxImages: Int = 0,
            maxAttachments: Int = 0,
        ) = AttachmentsBottomSheetDialog()
            .apply {
                this.attachmentListener = onAttachmentSelected
                this.linkListener = linkListener
                arguments = Bundle().apply {
                    putParcelableArrayList("attachmentsList", preselectedAttachments)
                    putParcelableArrayList("linksList", uploadedAttachments)
                    putString("sectionName", folder)
                    putBoolean("hideLinks", isSingleSelection)
                    putBoolean("showVideo", !isImagesOnly)
                    putInt("imagesLimit", maxImages)
                    putInt("documentsLimit", maxAttachments)
                }
            }.show(fragmentManager, "javaClass")
    }

    /**
     * Scoped to this dialog instance through the viewModels delegate, using the factory from the
     * base class.
     */
    private val viewModel: AttachmentsViewModel by viewModels { viewModelFactory }
    private lateinit var binding: AttachmentDialogBinding
    private lateinit var attachmentListener: (attachment: Attachment?) -> Unit
    private lateinit var linkListener: (link: EventItemBinding?) -> Unit

    /**
     * Every start reports the current view model results to the listeners this instance was given,
     * even when they are null.
     */
    override fun handleOnStart() {
        super.handleOnStart()
        // The isInitialized checks cover an instance that was not built through newInstance, such
        // as one the system recreated.
        if (::attachmentListener.isInitialized) attachmentListener(viewModel.attachmentResult.value)
        if (::linkListener.isInitialized) linkListener(viewModel.linkResult.value)
    }

    /**
     * Takes the display-name column from the content resolver, and the cursor is closed by use. If
     * that is null it falls back to the last segment of the URI path, and to an empty string if
     * there is no path.
     */
    private fun getFileName(uri: Uri): String {
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        var result: String? = cursor?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            cursor.getString(nameIndex)
        }
        if (result == null) {
            result = uri.path?.let { File(it).name }
        }
        return result ?: ""
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks do nothing at all.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Reads the "images" list from the result. Only the first item is used, and a
                // missing or empty list shows an error snackbar instead.
                1234 -> {
                    val imagesList = data?.getParcelableArrayListExtra<ImagePickerItem>("images")
                    if (imagesList?.isNotEmpty().orFalse()) {
                        imagesList?.firstOrNull()?.let { resultItem ->
                            if (isFileAllowed(uri = resultItem.uri)) {
                                // The sheet cannot be dismissed while the picked file is being
                                // handled. A rejected file makes it cancelable again.
                                isCancelable = false
                                lifecycleScope.launch(Dispatchers.IO) {
                                    handleImage(resultItem, this@AttachmentsBottomSheetDialog)
                                }
                            } else {
                                isCancelable = true
                            }
                        }
                    } else {
                        binding.root.showStatusSnackbar(
                            messageRes = R.string.error_message,
                            isError = true,
                        )
                    }
                }

                // The document name is read on the main thread before the check. The stream is
                // opened on IO and then passed to copyNamedAttachment in a child coroutine on
                // Main.
                3344 -> {
                    data?.data?.let { doc ->
                        val documentName = getFileName(doc)
                        if (isFileAllowed(uri = doc)) {
                            isCancelable = false
                            lifecycleScope.launch(Dispatchers.IO) {
                                val inputStream = requireActivity().contentResolver.openInputStream(doc)
                                launch(Dispatchers.Main) {
                                    copyNamedAttachment(inputStream, documentName, doc)
                                }
                            }
                        } else {
                            isCancelable = true
                        }
                    }
                }

                // Same flow as documents, but without looking up a name.
                4321 -> {
                    data?.data?.let { video ->
                        if (isFileAllowed(uri = video)) {
                            isCancelable = false
                            lifecycleScope.launch(Dispatchers.IO) {
                                val inputStream = requireActivity().contentResolver.openInputStream(video)
                                launch(Dispatchers.Main) {
                                    copyAttachment(inputStream, video)
                                }
                            }
                        } else {
                            isCancelable = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the size from an asset file descriptor, which use closes. It gets the extension from
     * the MIME type through MimeTypeMap, for example application/pdf gives pdf. The URL string is
     * used only when getType returns null.
     */
    private fun isFileAllowed(uri: Uri): Boolean {
        val fileLength = requireContext().contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
        val extension =
            requireContext().contentResolver.getType(uri)?.let {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(it).orEmpty()
            }
                ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        // The accepted set is every extension of every type, minus those that fromExtension maps
        // to LINK or UNDEFINED.
        if (!AttachmentType2.values().flatMap {
            it.extensions.filterNot {
                AttachmentType2.fromExtension(it) == AttachmentType2.LINK ||
                    AttachmentType2.fromExtension(it) == AttachmentType2.UNDEFINED
            }
        }.contains(extension)
        ) {
            // The snackbar is attached to the dialog window's decor view so it appears above the
            // sheet.
            getDialog()?.window?.decorView
                ?.let {
                    it.showStatusSnackbar(
                        messageRes = R.string.file_type_not_supported,
                        isError = true,
                    )
                }

            return false
        } else if (fileLength == null || fileLength > 200 * 1000000) {
            getDialog()?.window?.decorView
                ?.let {
                    it.showStatusSnackbar(
                        messageRes = R.string.file_too_large,
                        isError = true,
                    )
                }
            return false
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with an inflater from requireContext, not the one passed in, and without
        // attaching to the container.
        binding = AttachmentDialogBinding.inflate(LayoutInflater.from(requireContext()))
        binding.setViewModel(viewModel)
        binding.clearButton.setOnClickListener {
            // postValue is used because this runs off the main thread. The empty list reaches
            // observers on a later main-thread pass.
            lifecycleScope.launch(Dispatchers.Default) {
                viewModel.attachments.postValue(listOf())
            }
        }
        // The empty listener consumes taps on the background so they do not reach the views
        // beneath it.
        binding.chooserBackground.setOnClickListener { }
        with(binding) {
            camera.setOnClickListener { pickImage(withCamera = true, withCrop = true) }
            video.setOnClickListener { pickVideo() }
            gallery.setOnClickListener { pickImage(withCamera = false, withCrop = true) }
            documents.setOnClickListener { pickDocument() }
            addDriveLinkButton.setOnClickListener {
                // Both link dialogs report their URL back through addLink.
                GoogleDriveLinkDialog().apply { urlCallback = this@AttachmentsBottomSheetDialog::addLink }.show(childFragmentManager, "javaClass")
            }
            addLinkButton.setOnClickListener {
                InsertLinkDialog().apply { urlCallback = this@AttachmentsBottomSheetDialog::addLink }.show(childFragmentManager, "javaClass")
            }
        }
        // Loading toggles the progress bar from isLoading, and the close state dismisses the
        // sheet.
        viewModel.dialogState.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                AttachmentsDialogStates.LoadingState -> {
                    binding.LinearProgressIndicator.isVisible = state.state.isLoading
                }

                AttachmentsDialogStates.CloseState -> {
                    dismiss()
                }
            }
        }
        return binding.root
    }

    /** A link from the link dialogs goes to the listeners as an attachment of type link (and as a link); the sheet closes. */
    private fun addLink(url: String) {
        // Sets linkResult first so the handleOnStart call below sends the new link at once.
        // attachmentResult is sent too, whatever it currently holds. Then the sheet is dismissed.
        viewModel.linkResult.value = EventItemBinding(url)
        viewModel.attachmentEvents.notifyAttachmentAdded(viewModel.attachmentMapper.map(url))
        handleOnStart()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both limits are 0 unless newInstance was given others.
        viewModel.imagesLimit = requireArguments().getInt("imagesLimit")
        viewModel.documentsLimit = requireArguments().getInt("documentsLimit")

        // The preselected list is set as the current value and also passed to updateAttachments.
        requireArguments().getParcelableArrayList<Attachment>("attachmentsList")?.let { attachmentsList ->
            viewModel.attachments.value = attachmentsList
            viewModel.updateAttachments(attachmentsList)
        }
        requireArguments().getString("sectionName")?.let { sectionName ->
            viewModel.sectionName.value = sectionName
        }
        requireArguments().getParcelableArrayList<EventItemBinding>("linksList")?.let {
            viewModel.links.value = it
            viewModel.updateLinks(it)
        }
        requireArguments().let {
            viewModel.hideLinks.value = it.getBoolean("hideLinks")
        }
        requireArguments().let {
            viewModel.hideLinks.value = it.getBoolean("hideLinks")
        }
        requireArguments().let {
            viewModel.showVideo.value = it.getBoolean("showVideo")
        }
        // isInvisible keeps each empty placeholder's space when it is hidden, so the layout does
        // not shift.
        viewModel.isDocumentsEmpty.observe(viewLifecycleOwner) { epmptyData ->
            binding.emptyDocuments.isInvisible = !epmptyData
        }
        viewModel.isImagesEmpty.observe(viewLifecycleOwner) { emptyImages ->
            binding.emptyImages.isInvisible = !emptyImages
        }
        viewModel.isLinksEmpty.observe(viewLifecycleOwner) { emptyLinks ->
            binding.emptyLinks.isInvisible = !emptyLinks
        }
        viewModel.showPhotoSection.observe(viewLifecycleOwner) { photoSection ->
            binding.photoSection.isVisible = photoSection
        }
        viewModel.isWrongFile.observe(viewLifecycleOwner) { isWrongFile ->
            binding.tvErrorText.isVisible = isWrongFile
        }
        // This observer and the one below both set bottomBar, so whichever LiveData emits last
        // decides whether it shows.
        viewModel.isDocumentsCapReached.observe(viewLifecycleOwner) { isDocumentHasCap ->
            binding.bottomBar.isVisible = isDocumentHasCap
        }
        viewModel.isImagesCapReached.observe(viewLifecycleOwner) { isImagesHasCap ->
            binding.bottomBar.isVisible = isImagesHasCap
        }
    }
}
