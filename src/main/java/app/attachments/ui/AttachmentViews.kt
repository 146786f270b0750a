/*
 * Binding adapters that fill an expandable attachment list and pick an icon for one attachment.
 * bindAttachments puts the list into the view; with more than one item the adapter gets only the
 * first one, and a count shows how many are hidden. setAttachments is the same call for a list
 * that may be null, and it then sets the layout's visibility again. setAttachmentIcon chooses a
 * drawable from the type's ordinal, loads images by URL with Glide, and pads every icon except
 * images.
 */
package app.attachments.ui

import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import app.attachments.model.Attachment2
import app.attachments.model.AttachmentType2
import app.binding.util.dpToPx
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.springdale.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.extensions.isNonZero as isNotZero
import app.extensions.orFalse

object AttachmentViews {
    val videoExtensions = listOf(
        "mp4", "m4p", "m4v", "m4a", "m4b", "mov", "f4v", "3gp",
        "ogg", "wmv", "webm", "flv", "avi", "mkv", "yuv", "amv",
        "mpg", "mpeg", "m4v", "svi", "3g2", "mxf", "roq", "nsv",
    )
    val audioExtensions = listOf(
        "aa", "aac", "aax", "aiff", "alac", "au",
        "ape", "awb", "dvf", "flac", "mmf", "mp3",
        "mpc", "nsf", "raw", "sln", "tta", "voc",
        "vox", "wav", "wma", "wv", "8svx",
    )


    /** The attachment types the viewer shows. */
    @JvmField
    val supportedTypes = AttachmentType2.values().flatMap { it.extensions }

    @BindingAdapter(value = ["bindAttachments"])
    @JvmStatic
    fun bindAttachments(view: ExpandableAttachmentList, attachments: List<Attachment2>) {
        if (attachments.isNotEmpty()) {
            view.items = attachments
            // Only lists with two or more items collapse. With 3 attachments the count shows 2,
            // and the adapter gets a one-item view of the first attachment.
            view.collapsible = attachments.size > 1
            // Reads view.items after it was assigned above, so the count always matches the list
            // that was just bound.
            view.binding.attachmentsCount.text = view.context.getString(R.string.attachments_count, view.items.size - 1)
            view.binding.attachmentsCount.isVisible = view.collapsible
            view.adapter.items = if (view.collapsible) view.items.subList(0, 1) else view.items
            view.adapter.notifyDataSetChanged()
            view.binding.attachmentsLayout.isVisible = true
        } else {
            // An empty list empties the adapter too, so no earlier item stays and the layout hides.
            view.items = attachments
            view.adapter.items = attachments
            view.adapter.notifyDataSetChanged()
            view.binding.attachmentsLayout.isVisible = view.adapter.itemCount.isNotZero()
        }
    }

    /** [bindAttachments] for a list not read yet (null: none); an empty list hides the layout. */
    @JvmStatic
    fun setAttachments(view: ExpandableAttachmentList, attachments: List<Attachment2>?) {
        bindAttachments(view, attachments.orEmpty())
        // Runs after bindAttachments and overrides its visibility. For a non-empty list both give
        // true, so the net effect is the same.
        view.binding.attachmentsLayout.isVisible = !attachments.isNullOrEmpty()
    }

    @BindingAdapter("bindAttachmentIcon")
    @JvmStatic
    fun setAttachmentIcon(view: ImageView, attachment: Attachment2?) {
        // A null attachment or a null type returns before the image or padding is touched, so the
        // view keeps whatever it showed before.
        val type = attachment?.type ?: return
        // Icons are picked by the position of the type in AttachmentType2
        when (type.ordinal) {
            1 -> view.setImageResource(R.drawable.ic_pdf)
            2 -> view.setImageResource(R.drawable.ic_doc)
            3 -> view.setImageResource(R.drawable.ic_ppt)
            4 -> view.setImageResource(R.drawable.ic_xls)
            // Loads the attachment URL into the view, center-cropped with 4dp rounded corners. The
            // same drawable serves as both the placeholder and the error image.
            5 -> Glide.with(view.context)
                .load(attachment.url)
                .placeholder(R.drawable.ic_image)
                .transform(CenterCrop(), RoundedCorners(4.dpToPx()))
                .error(R.drawable.ic_image)
                .into(view)
            7 -> {
                val url = attachment.url
                // A URL with either of the two prefixes gets the drive icon; any other URL gets
                // the plain link icon.
                if ((url.startsWith("https://drive.google.com").orFalse() ||
                        url.startsWith("https://docs.google.com").orFalse()).orFalse()
                ) {
                    view.setImageResource(R.drawable.ic_google_drive_color)
                } else {
                    view.setImageResource(R.drawable.ic_link_attachments)
                }
            }
            else -> view.setImageResource(R.drawable.ic_generic_file)
        }
        // Every type except IMAGE gets 8dp on each side, so small icons sit inset while a loaded
        // image fills the whole view.
        val padding = if (type != AttachmentType2.IMAGE) 8.dpToPx() else 0
        view.setPadding(padding, padding, padding, padding)
    }
}
