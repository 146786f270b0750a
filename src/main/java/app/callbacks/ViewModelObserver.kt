package app.callbacks

import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import app.common.ResourceError
import app.common.ResourceSuccess
import com.branelor.app.documents.ui.DocumentsFragment
import com.branelor.app.documents.provider.domain.models.DocumentsFolder
import com.branelor.springdale.R

/**
 * The documents screen's observers; [kind] picks what changed: 0 the loading state, 1 the
 * documents shown, 2 the search to close.
 */
class ViewModelObserver(private val fragment: DocumentsFragment, private val kind: Int) : Observer<Any?> {
    /**
     * kind 0 expects a Boolean and kind 1 a Resource. Any other kind closes the search whatever
     * the value.
     */
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            // The list shown before hides while another folder or a search is read.
            0 -> binding.recyclerView.isInvisible = value == true
            1 -> {
                // On an error the message shows and the list keeps its previous items, because the
                // next line returns.
                if (value is ResourceError<*>) binding.textView.setText(R.string.documents_error)
                // Loading and error states stop here, leaving the list and the tabs as they were.
                val folder = (value as? ResourceSuccess<*>)?.data as? DocumentsFolder ?: return
                fragment.adapter.submitList(folder.items)
                // Clears the empty message once items exist.
                binding.textView.text = if (folder.items.isEmpty()) fragment.getString(R.string.documents_empty) else ""
                // One tab per crumb, the last one selected (it is the selected tab already, so
                // the tab listener opens nothing).
                val crumbs = fragment.viewModel.getBreadcrumbList()
                binding.tabLayout.removeAllTabs()
                crumbs.forEachIndexed { index, crumb ->
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(crumb.name), index == crumbs.lastIndex)
                }
            }
            else -> if (fragment.searchItem.isActionViewExpanded) fragment.searchItem.collapseActionView()
        }
    }
}
