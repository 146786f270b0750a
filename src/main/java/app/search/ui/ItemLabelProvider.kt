package app.search.ui

import feeds.IdName

/** A selection dialog's single-choice callback that does nothing. */
object ItemLabelProvider : (IdName) -> Unit {
    /**
     * It is a stateless singleton, so one instance serves every dialog.
     */
    override fun invoke(item: IdName) = Unit
}
