/*
 * Binds one news item into a list row. It sets the binding variables and click listener, loads the
 * author avatar with Glide, and shows or hides the cover image depending on whether the item has
 * one.
 */
package app.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.dpToPx
import app.binding.util.ListenerHolder
import app.image.request.ImageRequestOptions
import app.image.transform.CenterCropTransformation
import app.image.transform.RoundedCornersTransformation
import app.news.databinding.NewsListItemBinding
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.springdale.R
import com.bumptech.glide.Glide

class NewsViewHolder(
    var binding: NewsListItemBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    fun bind(
        data: NewsUI?,
        action: (newsArticle: NewsUI) -> Unit
    ) {
        binding.news = data
        binding.listeners = ListenerHolder<NewsUI>().apply {
            onItemClick = action
        }
        with(binding) {
            Glide.with(root.context).load(data?.author_avatar).apply(ImageRequestOptions.forAvatar())
                .placeholder(R.drawable.ic_default_avatar)
                .into(avatar)
            // A null item or a blank cover hides the view. Clearing first cancels any load started
            // for an item this recycled holder showed earlier, so that image cannot arrive later.
            if (!data?.cover_image.isNullOrBlank()) {
                coverImage.visibility = View.VISIBLE
                Glide.with(root.context).load(data?.cover_image)
                    .transform(
                        CenterCropTransformation(),
                        RoundedCornersTransformation(4.dpToPx())
                    )
                    .into(coverImage)
            } else {
                Glide.with(root.context).clear(coverImage)
                coverImage.visibility = View.GONE
            }
            // Applies the bindings now instead of on the next frame, so a recycled row does not
            // briefly show the previous item.
            executePendingBindings()
        }
    }
}
