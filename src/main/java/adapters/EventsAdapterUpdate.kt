package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows a loading list shows in place of its items: [count] rows of [layout], with no data.
 */
class EventsAdapterUpdate(@LayoutRes private val layout: Int, private val count: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row is one view type. It is inflated with attachToRoot false because RecyclerView adds
     * the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    /**
     * There is no data to bind; rows show the layout as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    /**
     * A count of 0 shows no rows.
     */
    override fun getItemCount(): Int = count
}
