package pages

import androidx.lifecycle.Observer
import app.binding.util.BindingAdapters
import com.branelor.media.pages.ui.PagesFragment
import items.ListItem

/**
 * kind selects what t holds: 0 the section's pages (a tab each; the first is selected), 1 whether
 * the tabs show, 2 the address of the page to load.
 */
class DetailObserver(private val fragment: PagesFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val binding = fragment.requireBinding()
        when (kind) {
            0 -> {
                // Old tabs go first, so a new page list replaces the tabs instead of adding to
                // them.
                binding.tabLayout.removeAllTabs()
                (t as List<ListItem>).forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.title)) }
            }
            // Kind 1 must observe a Boolean stream, or this cast fails.
            1 -> BindingAdapters.setVisibleIf(binding.tabLayout, t as Boolean)
            else -> binding.webView.loadUrl(t as String)
        }
    }
}
