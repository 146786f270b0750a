/*
 * Fills a RecyclerView from one list of ArticleItem, showing each entry as either a news row or a
 * live-feed row. getItemViewType turns the item's type string into a layout id, and
 * onCreateViewHolder turns that id back into the matching binding and holder. onBindViewHolder
 * then picks its branch from the holder's class. Both branches build one styled string of title,
 * middle dot and body text, and load an optional image with Glide. The same EventsViewModel is
 * handed to every inflated binding.
 */
package app.home.feed

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation
import app.databinding3.LiveFeedItemBinding
import app.databinding3.NewsArticleItemBinding as NewsItemBinding
import app.rooms.mapping.ArticleItem
import app.text.spanEnd
import com.branelor.springdale.R
import com.bumptech.glide.Glide

class CombinedFeedAdapter(
    private val list: List<ArticleItem>,
    private val homeViewModel: EventsViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the exact string "article" selects the news layout. Any other type, including an empty
     * or unknown one, becomes a live-feed row. The layout id doubles as the view type that
     * onCreateViewHolder compares against.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].type == "article") {
            R.layout.home_feed_list_news_item
        } else {
            R.layout.home_feed_list_live_feed_item
        }
    }

    override fun getItemCount() = list.size

    /**
     * Only the two holder kinds created below are handled; a holder of any other class would be
     * left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsViewHolder) {
            val item = list[position]
            holder.binding.article = item

            // Joins the title, the middle_dot string resource and the subtitle with single spaces.
            // For example, with a 4-character title the spans below split the text at spanEnd(4):
            // title styling before that offset, subtitle styling after it.
            val builder = SpannableString(
                item.title + " " +
                        holder.binding.root.context.getString(R.string.middle_dot) + " " +
                        item.subtitle
            )

            // The attribute is resolved with references followed, so resourceId is the concrete
            // text appearance style that the TextAppearanceSpan is built from.
            val typedValue = TypedValue();
            holder.binding.root.context.theme.resolveAttribute(R.attr.textAppearanceCallout, typedValue, true);
            val textAppearanceCallout = typedValue.resourceId;
            val bodyAppearance = TextAppearanceSpan(holder.binding.root.context, textAppearanceCallout)

            val bodyAppearance1 = TypedValue();
            holder.binding.root.context.theme.resolveAttribute(R.attr.textAppearanceBody1, bodyAppearance1, true);
            val textAppearanceBody1 = bodyAppearance1.resourceId;
            val subheaderAppearance = TextAppearanceSpan(holder.binding.root.context, textAppearanceBody1)

            // The title region runs from 0 to spanEnd(title length), and the subtitle region
            // starts at that same offset and runs to the end, so the two appearances meet without
            // overlapping. The darkGray color and the click span cover the title region only.
            builder.setSpan(bodyAppearance, 0, spanEnd(item.title.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                ForegroundColorSpan(
                    holder.binding.root.context.resources.getColor(
                        R.color.darkGray,
                        null
                    )
                ),
                0,
                spanEnd(item.title.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                subheaderAppearance,
                spanEnd(item.title.length), builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // ArticleClickSpan is attached with flags 0 over the title region only, so the
            // subtitle part of the text carries no click span.
            val clickableSpan = ArticleClickSpan()
            builder.setSpan(clickableSpan, 0, spanEnd(item.title.length), 0)

            holder.binding.text.text = builder

            // An empty URL hides the image. Setting VISIBLE in the other branch matters because a
            // recycled holder may still be hidden from an earlier item.
            if (item.imageUrl.isEmpty()) {
                holder.binding.image.visibility = View.GONE
            } else {
                holder.binding.image.visibility = View.VISIBLE
                // Center crop runs before rounding, so the corners are cut on the cropped bitmap.
                // The radius is 4 dp converted to pixels and truncated: at density 2.625 that
                // gives 10.5, stored as 10.
                Glide.with(holder.binding.root.context)
                    .load(item.imageUrl)
                    .transform(
                        CenterCropTransformation(),
                        RoundedCornersTransformation((4 * holder.binding.root.resources.displayMetrics.density).toInt())
                    )
                    .into(holder.binding.image)
            }

            // Applies the article set on the binding now instead of on the next frame, so the row
            // already shows its bound values when it is laid out.
            holder.binding.executePendingBindings()
        } else if (holder is CheckboxChangeListener) {
            val itemB = list[position]
            holder.binding.viewModel = itemB

            val html = itemB.html


            // The Html.fromHtml overload with a flags argument exists from API 24 (N) onward;
            // older devices use the three-argument form.
            val result: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, null)
            } else {
                Html.fromHtml(html, null, null)
            }

            // The parsed Spanned is joined into a plain String here, so only its text reaches the
            // row and none of its HTML spans carry into builderB.
            val builderB = SpannableString(
                itemB.title + " " + holder.binding.root.context.getString(R.string.middle_dot) + " " + result
            )

            val typedValueB = TypedValue();
            holder.binding.root.context.theme.resolveAttribute(
                R.attr.textAppearanceCallout,
                typedValueB,
                true
            );
            val textAppearanceCalloutB = typedValueB.resourceId;
            val bodyAppearanceB =
                TextAppearanceSpan(holder.binding.root.context, textAppearanceCalloutB)

            val bodyAppearanceB1 = TypedValue();
            holder.binding.root.context.theme.resolveAttribute(
                R.attr.textAppearanceBody1,
                bodyAppearanceB1,
                true
            );
            val textAppearanceBody1B = bodyAppearanceB1.resourceId;
            val subheaderAppearanceB =
                TextAppearanceSpan(holder.binding.root.context, textAppearanceBody1B)

            // Uses the same split as the news branch: callout style, darkGray color and the click
            // span on the title region, and Body1 from there to the end of the text.
            builderB.setSpan(
                bodyAppearanceB,
                0,
                spanEnd(itemB.title.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builderB.setSpan(
                ForegroundColorSpan(
                    holder.binding.root.context.resources.getColor(
                        R.color.darkGray,
                        null
                    )
                ),
                0,
                spanEnd(itemB.title.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builderB.setSpan(
                subheaderAppearanceB,
                spanEnd(itemB.title.length),
                builderB.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val clickableSpanB = ArticleClickSpan()
            builderB.setSpan(clickableSpanB, 0, spanEnd(itemB.title.length), 0)

            holder.binding.text.text = builderB

            // Live-feed rows read thumbnailUrl rather than imageUrl, with the same hide-when-empty
            // behaviour and 4 dp rounded center crop.
            if (itemB.thumbnailUrl.isEmpty()) {
                holder.binding.image.visibility = View.GONE
            } else {
                holder.binding.image.visibility = View.VISIBLE
                Glide.with(holder.binding.root.context)
                    .load(itemB.thumbnailUrl)
                    .transform(
                        CenterCropTransformation(),
                        RoundedCornersTransformation((4 * holder.binding.root.resources.displayMetrics.density).toInt())
                    )
                    .into(holder.binding.image)
            }
        }
    }

    /**
     * homeViewModel is assigned once at creation, so a recycled holder keeps it across rebinds.
     * Any view type other than the news layout id produces the live-feed holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.home_feed_list_news_item) {
            val itemBinding = NewsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            itemBinding.feedViewModel = homeViewModel
            return NewsViewHolder(itemBinding)
        } else {
            val itemBinding = LiveFeedItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            itemBinding.feedViewModel = homeViewModel
            return CheckboxChangeListener(itemBinding)
        }
    }
}
