package sheets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The view model of a bottom sheet: [dismiss] asks the sheet showing it to close, with an optional
 * result.
 */
open class SheetViewModel : ViewModel() {
    private val dismissEventMutable = MutableLiveData<Any?>()
    val dismissEvent: LiveData<Any?> = dismissEventMutable

    fun dismiss(result: Any? = null) {
        // A null result is also sent, so a dismiss without a result still reaches observers. A new
        // observer gets the last value again.
        dismissEventMutable.value = result
    }
}
