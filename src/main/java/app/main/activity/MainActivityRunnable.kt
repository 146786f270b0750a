package app.main.activity

import android.view.View
import com.branelor.app.main.activity.MainActivity

/**
 * Work posted to the main screen's views; kind 0 shows the no-connection view and banner.
 */
class MainActivityRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        // Any other kind does nothing. Nothing here hides these views again.
        if (kind == 0) {
            activity.binding.noConnectionView.visibility = View.VISIBLE
            activity.binding.noConnectionBanner.visibility = View.VISIBLE
        }
    }
}
