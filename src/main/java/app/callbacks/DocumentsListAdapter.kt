/*
 * Shows a mixed list of document files and folders, using two view types keyed by their layout
 * resource ids. getItemViewType picks the file layout for DocumentsFile items and the folder
 * layout for anything else. onCreateViewHolder inflates the matching data binding and attaches the
 * shared StaffViewModel. onBindViewHolder puts the item on that binding and flushes it at once, so
 * the row shows its data before it is drawn.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.DocumentsFileItemBinding
import app.databinding3.DocumentsFolderItemBinding
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.app.documents.provider.domain.models.DocumentsFolder
import com.branelor.springdale.R
import com.branelor.app.documents.provider.domain.models.DocumentItem

class DocumentsListAdapter(private val viewModel: StaffViewModel) :
    ListAdapter<DocumentItem, RecyclerView.ViewHolder>(documentDiffCallback) {

    /**
     * Using the layout id as the view type keeps this method and onCreateViewHolder in agreement
     * without separate constants. Any DocumentItem that is not a DocumentsFile gets the folder
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (currentList[position] is DocumentsFile) {
            R.layout.documents_file_item
        } else {
            R.layout.documents_folder_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val document = currentList[position]
        when (holder) {
            is DocumentsFileViewHolder -> {
                holder.binding.setFile(document as DocumentsFile)
                holder.binding.executePendingBindings()
            }
            is DocumentsFolderViewHolder -> {
                // This cast holds only for folders: a DocumentItem that is neither a file nor a
                // folder still gets a folder holder, and would throw ClassCastException here.
                holder.binding.setFolder(document as DocumentsFolder)
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == R.layout.documents_file_item) {
            DataBindingUtil.inflate<DocumentsFileItemBinding>(
                LayoutInflater.from(parent.context), R.layout.documents_file_item,
                parent, false, null
            ).also {
                it.setViewModel(viewModel)
            }
                .let {
                    DocumentsFileViewHolder(it)
                }
        } else {
            DataBindingUtil.inflate<DocumentsFolderItemBinding>(
                LayoutInflater.from(parent.context), R.layout.documents_folder_item,
                parent, false, null
            ).also {
                it.setViewModel(viewModel)
            }
                .let {
                    DocumentsFolderViewHolder(it)
                }
        }
    }

    companion object {
        /**
         * Because both methods return false, DiffUtil never pairs an old row with a new one. Every
         * submitted list is therefore applied as removals and insertions, and every row is
         * rebound.
         */
        private val documentDiffCallback = object : DiffUtil.ItemCallback<DocumentItem>() {
            override fun areItemsTheSame(oldItem: DocumentItem, newItem: DocumentItem): Boolean = false
            override fun areContentsTheSame(oldItem: DocumentItem, newItem: DocumentItem): Boolean =
                false
        }
    }
}
