package app.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import feeds.IdName

/**
 * The filters dialog's state: the filters of its "filters" argument, the options matching the
 * chip last checked ([filterOptions]) and the option chosen from them ([selectedOption]).
 */
class FiltersViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A missing argument gives an empty array, so every selectFilterOption call publishes an empty
     * list.
     */
    private val filters: Array<IdName> = savedStateHandle.get<Array<IdName>>("filters") ?: emptyArray()

    val filterOptions = MutableLiveData<List<IdName>>()

    val selectedOption = MutableLiveData<IdName?>()

    /** Publishes the filters shown under [name]. */
    fun selectFilterOption(name: String) {
        // Exact, case-sensitive match on displayName. Every match is kept, in argument order.
        filterOptions.value = filters.filter { it.displayName == name }
    }

    fun selectOption(option: IdName) {
        selectedOption.value = option
    }
}
