/*
 * Builds the message composer from an inflated layout: a text field with a send icon, an
 * add-attachment button and separate image and document lists. Adapter callbacks come into this
 * view and go on to the SenderListener. The listener's default methods pick the image or document
 * handler by attachment type. After each list change and each text edit, the AttachmentsController
 * is told to update, so it always reads the current field and list state.
 */
package com.branelor.rooms.message_thread.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentListener
import attachments.AttachmentSpacingDecoration
import attachments.AttachmentsController
import attachments.AttachmentRemoveCallback
import attachments.DocumentAttachmentAdapter
import attachments.ImageAttachmentAdapter
import com.branelor.springdale.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.attachments.model.Attachment2
import app.attachments.model.AttachmentType2
import androidx.core.widget.doAfterTextChanged

class SenderCenterBox(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), AttachmentListener {
    private val imagesAdapter = ImageAttachmentAdapter(this)
    private val documentsAdapter = DocumentAttachmentAdapter(this)
    private val imagesRecycler: RecyclerView
    private val documentsRecycler: RecyclerView
    private val controller: AttachmentsController
    /**
     * This is public to read but set only within the class, so setListener is the way callers
     * assign it.
     */
    var listener: SenderListener? = null
        private set
    override fun onAttachmentRemoved(attachment: Attachment2) {
        listener?.onAttachmentRemoved(attachment)
    }

    override fun onAttachmentClicked(attachment: Attachment2) {
        listener?.onAttachmentClicked(attachment)
    }

    override fun onAttachmentLoaded(attachment: Attachment2) {
    }

    override fun onAttachmentLongClicked(attachment: Attachment2) {
        listener?.onAttachmentLongClicked(attachment)
    }

    fun setDocuments(documents: List<Attachment2>) {
        documentsAdapter.setItems(documents)
        documentsRecycler.visibility =
            if (documents.isEmpty()) View.GONE else View.VISIBLE
        // Asks the list to scroll to its end, so the newest document added shows.
        documentsRecycler.scrollToPosition(documentsAdapter.itemCount)
        // Runs after the adapter and visibility change so the controller reads the lists as they
        // now are.
        controller.update()
    }

    fun setImages(images: List<Attachment2>) {
        imagesAdapter.setItems(images)
        imagesRecycler.visibility =
            if (images.isEmpty()) View.GONE else View.VISIBLE
        imagesRecycler.scrollToPosition(imagesAdapter.itemCount)
        controller.update()
    }

    fun setListener(listener: SenderListener) {
        this.listener = listener
    }

    /**
     * Callers implement the four abstract actions; removal and clicks reach them only through the
     * type checks below.
     */
    interface SenderListener : AttachmentListener {
        fun onMessageChanged(message: String)
        fun onAddAttachmentClicked()
        fun removeImageAttachment(attachment: Attachment2)
        fun removeDocumentAttachment(attachment: Attachment2)
        override fun openAttachment(attachment: Attachment2)
        override fun openAttachmentPreview(attachment: Attachment2)

        /** A removed image or document leaves the next message's attachments. */
        override fun onAttachmentRemoved(attachment: Attachment2) =
            if (attachment.type == AttachmentType2.IMAGE) removeImageAttachment(attachment) else removeDocumentAttachment(attachment)

        /** An image opens in the viewer, a document is saved. */
        override fun onAttachmentClicked(attachment: Attachment2) =
            if (attachment.type == AttachmentType2.IMAGE) openAttachmentPreview(attachment) else openAttachment(attachment)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        // Passing this as the root attaches the layout's views directly to this ConstraintLayout.
        val view = inflate(context, R.layout.sender_box_component, this)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
        // The two lists are asserted non-null, so a layout without them fails here at
        // construction. The other views are nullable and guarded with ?. below.
        imagesRecycler = view.findViewById<RecyclerView>(R.id.rvImagesAttachments)!!
        documentsRecycler = view.findViewById<RecyclerView>(R.id.rvDocumentsAttachments)!!
        val messageEditText = view.findViewById<TextInputEditText>(R.id.messageEditText)
        val btnAddAttachment = view.findViewById<ImageButton>(R.id.btnaddAttachment)
        // Only the image list gets spacing between its items.
        imagesRecycler.addItemDecoration(AttachmentSpacingDecoration())
        imagesRecycler.adapter = imagesAdapter
        documentsRecycler.adapter = documentsAdapter

        btnAddAttachment?.setOnClickListener {
            listener?.onAddAttachmentClicked()
        }
        // The delete icon's callback joins the adapter removal path, so SenderListener routes both
        // to the image or document handler by type.
        controller = AttachmentsController(
            textInputLayout,
            documentsRecycler,
            imagesRecycler,
            object : AttachmentRemoveCallback {
                override fun onDeleteIconClicked(attachment: Attachment2) {
                    listener?.onAttachmentRemoved(attachment)
                }
            }
        )
        // The field's send icon sends what was typed, with the chosen attachments.
        textInputLayout?.setEndIconOnClickListener {
            // A missing text becomes an empty string. Clearing afterwards fires the text-changed
            // hook below, which updates the controller again.
            listener?.onMessageChanged(messageEditText?.text?.toString().orEmpty())
            messageEditText?.text?.clear()
        }
        messageEditText?.doAfterTextChanged { controller.update() }
        // Gives the controller an initial state before any text is typed or attachments are set.
        controller.update()
    }
}
