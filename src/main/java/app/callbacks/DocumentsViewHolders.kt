package app.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.databinding3.DocumentsFileItemBinding
import app.databinding3.DocumentsFolderItemBinding

/** A file row of the documents list. */
class DocumentsFileViewHolder(val binding: DocumentsFileItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A folder row of the documents list. */
class DocumentsFolderViewHolder(val binding: DocumentsFolderItemBinding) : RecyclerView.ViewHolder(binding.root)
