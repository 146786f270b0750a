package formsdata

import formdata.FormEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Loads the form under [key] once it is collected; a form that can't be loaded gives nothing.
 */
class FormQuery(private val repository: FormsRepository, private val key: String) {
    /**
     * catch swallows every load failure, so nothing is emitted and nothing is thrown.
     */
    val flow: Flow<FormEntry> = flow { emit(repository.loadForm(key)) }.catch { }
}
