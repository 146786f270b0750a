/*
 * Adds a floating action button to the news details bottom sheet once the dialog is shown. The
 * button is stored on the fragment before the click listener and posted runnable are attached.
 */
package app.news

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.rooms.mapping.LoginFragmentPostRunnable
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.springdale.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class FabOnShowListener(private val fragment: NewsDetailsDialogFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The cast throws if the dialog is not a BottomSheetDialog. A missing coordinator gives
        // null, so the button is inflated without a parent and never added.
        val coordinator = (di as BottomSheetDialog).findViewById<CoordinatorLayout>(R.id.coordinator)
        fragment.fab = LayoutInflater.from(fragment.requireContext())
            .inflate(
                R.layout.fab_news,
                coordinator,
                false
            ) as FloatingActionButton
        coordinator?.addView(fragment.fab)
        fragment.fab.setOnClickListener(DateTimePickerListener(fragment, 1))
        fragment.fab.post(LoginFragmentPostRunnable(fragment))
    }
}
