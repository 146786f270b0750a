package app.staff

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.springdale.R
import staffdetails.StaffDetailViewModel

/**
 * A contact button of the staff sheet: it asks for its action (a call to the number, a message to
 * the address, or the website in the app's web view, as "url") through the view model's pending
 * option.
 */
class StaffDetailButtonClickListener(
    private val viewModel: StaffDetailViewModel,
    private val key: Int,
    private val value: String,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only sets the pending option; nothing is started from this listener.
        viewModel.pendingOption.value = when (key) {
            R.string.email -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$value"))
            // No data URI here: the address goes in the "url" extra for the web view.
            R.string.website -> Intent(Intent.ACTION_VIEW).putExtra("url", value)
            else -> Intent(Intent.ACTION_CALL, Uri.parse("tel:$value"))
        }
    }
}
