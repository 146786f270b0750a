/*
 * Shows contact buttons for a staff detail screen from StaffDetailViewModel's buttons map. That
 * map is keyed by a string resource id for the label, with a value passed on click. The map is
 * copied once when the adapter is built. Each bind picks an icon from the key and styles the
 * button by position. It then attaches a StaffDetailButtonClickListener carrying the key, value
 * and holder.
 */
package app.staff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.dpToPx
import app.binding4.ButtonLayoutBinding
import com.branelor.springdale.R
import staffdetails.StaffDetailViewModel

class StaffDetailButtonsAdapter(
    private val staffDetailViewModel: StaffDetailViewModel
) : RecyclerView.Adapter<StaffDetailButtonsAdapter.ButtonViewHolder>() {

    /**
     * Positions follow HashMap iteration order, not the order the view model built its map in.
     */
    private val buttonsList = HashMap<Int, String>()

    class ButtonViewHolder(
        val binding: ButtonLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root)

    init {
        // Only the value present at construction is copied. If buttons is null then, the list
        // stays empty and getItemCount returns 0.
        staffDetailViewModel.buttons.value?.let {
            buttonsList.putAll(it)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        // keys and values walk the same unmodified map in the same order, so the pair at a
        // position matches. Each elementAt walks from the start.
        val key = buttonsList.keys.elementAt(position)
        val value = buttonsList.values.elementAt(position)
        // Example: with 3 buttons, 3 % 2 = 1, so position 0 gets the 48dp style with its icon
        // beside the text. Positions 1 and 2 get the 80dp style with the icon on top. With 2
        // buttons, both get the 80dp style.
        val oddNumberButtons = (buttonsList.size %2) != 0

        // Any key other than email or website, including a phone entry, falls back to the call
        // icon.
        val iconResId = when(key) {
            R.string.email -> R.drawable.ic_email
            R.string.website -> R.drawable.ic_website
            else -> R.drawable.ic_call
        }

        //with an odd number of buttons, the first one gets its icon beside the text and a smaller height
        if (position == 0 && oddNumberButtons) {
            holder.binding.button.run {
                iconPadding = 16.dpToPx()
                setIconResource(iconResId)
                height = 48.dpToPx()
            }

        } else {
            holder.binding.button.run {
                // Height and icon padding are set in both branches, so a recycled holder takes
                // this position's values.
                iconPadding = 8.dpToPx()
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconResId, 0, 0)
                includeFontPadding = false
                setPadding(0, 16.dpToPx(), 0, 16.dpToPx())
                height = 80.dpToPx()
            }
        }

        holder.binding.textResId = key
        // The listener is replaced on every bind, so a recycled button carries the current key and
        // value.
        holder.binding.button.setOnClickListener(
            StaffDetailButtonClickListener(staffDetailViewModel, key, value, holder)
        )
        // Applies textResId now, so a recycled button does not show its previous label until the
        // next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            DataBindingUtil.inflate<ButtonLayoutBinding>(
                inflater,
                R.layout.staff_detail_button,
                null,
                false
            )
        return ButtonViewHolder(view)
    }
}
