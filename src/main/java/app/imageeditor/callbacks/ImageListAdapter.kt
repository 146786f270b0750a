/*
 * Feeds a list of picked images followed by one trailing add slot, capped at limit rows.
 * getItemCount and getItemViewType set the layout: rows before items.size are images (type 0), and
 * one extra row of emptyViewType appears while items.size is below limit. onCreateViewHolder picks
 * the binding by view type and sets listener as its viewModel. onBindViewHolder loads image rows
 * through Glide and tells the empty slot its position. items is read directly, so changes to it
 * reach the screen only after the adapter is notified.
 */
package app.imageeditor.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.transform.CenterCropTransformation
import app.databinding4.EmptyPositionItemBinding
import app.databinding4.ImageItemBinding2 as ImageItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImageListAdapter(
    val items: MutableList<ImagePickerItem>,
    val listener: SettingsViewModel,
    val limit: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The value compared against in getItemViewType, onCreateViewHolder and onBindViewHolder for
     * the add slot; it must stay different from 0, which marks image rows.
     */
    var emptyViewType = 1

    override fun getItemCount(): Int {
        // With limit 5: 3 items give 4 rows (3 images plus the slot), 4 items give 5, 5 items give
        // 5 with no slot, and 7 items still give 5, so items past the limit are not shown.
        return if (items.size + 1 < limit) items.size + 1 else limit
    }

    // View type: empty slot while below the limit, -1 once the limit is reached, 0 for images
    override fun getItemViewType(position: Int): Int {
        return if (position != items.size || items.size == limit) {
            if(position == items.size && items.size == limit){
                -1
            }else{
                0
            }
        }else{
            emptyViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if(viewType == emptyViewType){
            val binding = EmptyPositionItemBinding.inflate(inflater,parent, false).apply {
                viewModel = listener
            }
            return EmptyViewHolder(binding)
        }
        val binding = ImageItemBinding.inflate(inflater, parent, false).apply {
            viewModel = listener
        }
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType){
            0 ->{
                holder as ImageViewHolder
                val item = items[position]
                // The item records the index it is currently shown at, refreshed on every bind
                // because positions shift as items are added or removed.
                item.position = position
                holder.binding.item = item

                // Images loaded by uri bypass the memory and disk caches, so new content behind
                // the same uri is always reloaded. Path loads use Glide's default caching.
                if(item.uri!=null){
                    Glide.with(holder.binding.root.context)
                        .load(item.uri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(CenterCropTransformation())
                        .into(holder.binding.imageView)
                }else{
                    Glide.with(holder.binding.root.context)
                        .load(item.path)
                        .transform(CenterCropTransformation())
                        .into(holder.binding.imageView)
                }
                // Applies the binding at once, so a recycled row does not show the previous item's
                // data for a frame.
                holder.binding.executePendingBindings()
            }emptyViewType ->{
                holder as EmptyViewHolder
                // The slot's position always equals items.size, since it is the row right after
                // the last image.
                holder.binding.position = position
                holder.binding.executePendingBindings()
            }
        }

    }
}
