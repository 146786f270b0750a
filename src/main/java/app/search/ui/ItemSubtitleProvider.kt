package app.search.ui

import feeds.IdName

/** A selection dialog's multiple-choice callback that does nothing. */
object ItemSubtitleProvider : (List<IdName>) -> Unit {
    /**
     * The chosen items are ignored; one instance serves every dialog.
     */
    override fun invoke(items: List<IdName>) = Unit
}
