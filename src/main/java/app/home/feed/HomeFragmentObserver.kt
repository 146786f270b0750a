/*
 * Observes LiveData for HomeFragment in one of two roles, chosen by the constructor's Int. With 0,
 * each value is treated as an AthleticsHeader and the observer only fires configChangedEvent with
 * Unit. With any other value, it is treated as a Resource of HomeFeedData and fills the home
 * screen. In that second role one emission updates the fragment's binding, swipe refresh, view
 * model and adapters, so all of them must be usable whenever a value arrives.
 */
package app.home.feed

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.RequestManager as GlideRequests
import app.schools.dynamic.models.AthleticsHeader
import app.common.Resource
import app.rooms.mapping.HomeFeedData
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.home.ui.SnapOnScrollListener
import com.branelor.springdale.R
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

class HomeFragmentObserver(private val second: HomeFragment, private val first: Int):Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (first) {
            0 -> {
                // The cast throws if the value is not an AthleticsHeader; the header itself is not
                // used further.
                val athleticsHeader = t as AthleticsHeader
                second.viewModel.configChangedEvent.value = Unit
            }
            else -> {
                val dataResource = t as Resource<HomeFeedData>
                second.binding.setPresenter(dataResource)
                // The presenter already received this state, loading and error included.
                // Refreshing stops in every state, and only a state that is neither Loading nor
                // ResourceError reads data, whose !! throws if it is null.
                when (dataResource) {
                    is Resource.Loading, is Resource.ResourceError -> {
                        second.binding.swipeRefresh.isRefreshing = false
                    }
                    else -> {
                        second.binding.swipeRefresh.isRefreshing = false

                        second.viewModel.isLoading.value = false

                        if (!dataResource.data!!.header.imageUrl.isEmpty()) {
                            val requestManager =
                                (Glide.with(second) as GlideRequests).asBitmap()
                            requestManager
                                .load(dataResource.data!!.header.imageUrl)
                                .into(DropdownCheckListener(second))
                        }

                        // The view model receives the combined list even when it is null or empty,
                        // but a new adapter is set only for a non-empty list, so an empty result
                        // leaves the previous adapter in place.
                        second.viewModel.setCombinedFeedData(dataResource.data!!.combined)

                        val articlesList = dataResource.data!!.combined
                        if (articlesList != null && !articlesList.isEmpty()) {
                            second.combinedFeedAdapter = CombinedFeedAdapter(dataResource.data!!.combined, second.viewModel)
                            second.binding.combinedFeed.adapter = second.combinedFeedAdapter
                        }

                        second.viewModel.setEventsData(dataResource.data!!.events)

                        val eventsList = dataResource.data!!.events
                        if (eventsList != null && !eventsList.isEmpty()) {
                            val eventsAdapter = EventsGalleryAdapter(second.viewModel, dataResource.data!!.events)

                            second.binding.rvCombinedFeedEvents.adapter = eventsAdapter

                            /* Add a dot for each event item */
                            val slideCount = dataResource.data!!.events.size
                            // Dots are rebuilt on each emission: old tabs are removed, then one
                            // tab is added per event, so 5 events give tabs 0 to 4. The cast
                            // assumes the TabLayout's first child is the LinearLayout holding the
                            // tab views, and each tab view is disabled so it ignores taps.
                            second.binding.tabs.removeAllTabs()

                            val slidesLayoutContainer = second.binding.tabs.getChildAt(0) as LinearLayout

                            if (slideCount > 0) {
                                for (count in 0 until slideCount) {
                                    val dot: TabLayout.Tab =
                                        second.binding.tabs.newTab()
                                            .setIcon(R.drawable.home_events_tab_selector)
                                    second.binding.tabs.addTab(dot)
                                    slidesLayoutContainer.getChildAt(count).isEnabled = false
                                }
                            }

                            val helper: SnapHelper = androidx.recyclerview.widget.PagerSnapHelper()

                            /* Add scrolling functionality */
                            second.binding.rvCombinedFeedEvents.onFlingListener = null
                            helper.attachToRecyclerView(second.binding.rvCombinedFeedEvents)

                            second.binding.rvCombinedFeedEvents.addOnScrollListener(
                                SnapOnScrollListener(
                                    helper,
                                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                                    second
                                )
                            )
                        }

                        // A non-empty gallery posts its first item to eventsFeedCard, which
                        // LiveData delivers later on the main thread. An empty or null gallery
                        // sets emptyView to GONE instead.
                        val galleryList = dataResource.data!!.gallery
                        if (galleryList != null && !galleryList.isEmpty()) {
                            second.viewModel.eventsFeedCard.postValue(
                                dataResource.data!!.gallery.first()
                            )
                        } else {
                            second.binding.emptyView.visibility = View.GONE
                        }

                    }
                }
            }
        }
    }
}
