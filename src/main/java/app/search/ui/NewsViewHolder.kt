package app.search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import feeds.IdName

/**
 * A selection dialog's state: single or multiple choice, whether one item must stay chosen, the
 * items chosen, and the choice once it is made.
 */
class NewsViewHolder : ViewModel() {
    val singleSelection = MutableLiveData(false)
    val minOneSelected = MutableLiveData(false)

    /** Single choice shows radio buttons. */
    val radioButtons: LiveData<Boolean> = singleSelection

    /**
     * A linked set keeps tap order and ignores duplicates, so the confirmed list follows the order
     * of choosing.
     */
    private val selectedItems = LinkedHashSet<IdName>()

    /** The choice made: an item tapped in single choice, or the items chosen when Done is tapped. */
    val selectionChanges: LiveData<List<IdName>> = MutableLiveData()

    fun setSelectedItems(items: Array<IdName>) {
        selectedItems.clear()
        // Items with id 0 are never preselected.
        selectedItems.addAll(items.filter { it.id != 0L })
    }

    fun isSelected(item: IdName?) = item in selectedItems

    fun onItemClicked(item: IdName) {
        if (singleSelection.value == true) {
            selectedItems.clear()
            selectedItems.add(item)
            // Single choice confirms at once, without Done.
            confirm()
        } else if (!selectedItems.remove(item)) {
            selectedItems.add(item)
        }
    }

    fun confirm() {
        // With minOneSelected, an empty choice is not sent.
        if (minOneSelected.value == true && selectedItems.isEmpty()) return
        (selectionChanges as MutableLiveData).value = selectedItems.toList()
    }
}
