package app.attachments

import androidx.recyclerview.widget.RecyclerView
import app.attachments.databinding.ExpandableAttachmentListItemBinding

/** A row of an expandable attachment list. */
class AttachmentViewHolder(val binding: ExpandableAttachmentListItemBinding) : RecyclerView.ViewHolder(binding.root)
