package app.search.listeners

import android.view.View
import ward.WardItem

/**
 * Click listener shared by several lists; the kind picks what a click does: 0, a ward picked in
 * the ward picker. The other lists' kinds come with their screens.
 */
class SearchClickListener private constructor(private val kind: Int, private val target: Any, private val item: Any) :
    View.OnClickListener {

    constructor(adapter: WardListAdapter, ward: WardItem) : this(0, adapter, ward)

    override fun onClick(view: View?) {
        when (kind) {
            else -> (target as WardListAdapter).onWardSelected(item as WardItem)
        }
    }
}
