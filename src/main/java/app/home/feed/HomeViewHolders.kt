package app.home.feed

import androidx.recyclerview.widget.RecyclerView
import app.databinding3.EventItemBinding
import app.databinding3.EventsHeaderBinding
import app.databinding3.LiveFeedItemBinding
import app.databinding3.NewsArticleItemBinding

/** A news article row of the home feed. */
class NewsViewHolder(val binding: NewsArticleItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A live feed post row of the home feed. */
class CheckboxChangeListener(val binding: LiveFeedItemBinding) : RecyclerView.ViewHolder(binding.root)

/** An event card of the home feed's events gallery. */
class DateTimePickerListener(val binding: EventItemBinding) : RecyclerView.ViewHolder(binding.root)

/** The See All card that ends the home feed's events gallery. */
class DropdownClickListener(val binding: EventsHeaderBinding) : RecyclerView.ViewHolder(binding.root)
