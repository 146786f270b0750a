/*
 * Reacts to four kinds of LiveData values for a news fragment, with mCase choosing the branch: 0
 * takes an alert item, 1 a paged list of articles, 2 a load-state Resource, and any other value a
 * selected filter. Branch 1 hands the list to the fragment's adapter and then replays branch 2
 * with the view model's current load state, so the list's visibility, scroll position and empty
 * text follow the rows actually shown. Branch 2 and the filter branch write straight to the
 * fragment's binding views, and the filter branch also pushes the chosen id into the view model's
 * filter state.
 */
package app.news;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import actions.DelayedStatusAction;
import app.adapters.AssignmentsAdapter;
import app.binding.util.AppUtils;
import app.common.Resource;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.EventsTab;
import app.news.databinding.FragmentNewsBinding;
import feed.FilterItem;
import filters.EventsFilterState;
import kotlin.jvm.internal.Intrinsics;

import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.springdale.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class NewsObserver implements Observer {
    /**
     * Picks the branch in onChanged. The value passed in must be of the type that branch casts to,
     * or the cast throws ClassCastException.
     */
    public final int mCase;
    public final NewsFragment mFragment;

    public NewsObserver(NewsFragment newsFragment, int mCase) {
        this.mCase = mCase;
        this.mFragment = newsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Long selectedId;
        Long filterId = null;
        switch (this.mCase) {
            case 0:
                // Each branch first checks the fragment reference with Kotlin's Intrinsics, which
                // throws if it is null.
                NewsFragment newsFragment = this.mFragment;
                AlertItem alertItem = (AlertItem) obj;
                Intrinsics.checkNotNullParameter(newsFragment, "this$0");
                // Alerts of any other tab type are ignored. A news alert replaces the view model's
                // filter list with its items and clears the selected tab.
                if (alertItem.getType() == EventsTab.NEWS) {
                    NewsViewModel viewModel = newsFragment.getViewModel();
                    List<FilterItem> list = alertItem.items;
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(list, "array");
                    viewModel.filters.setValue(list);
                    newsFragment.getViewModel().setSelectedTab(null);
                    return;
                }
                return;
            case 1:
                NewsFragment newsFragment2 = this.mFragment;
                PagedList eventsListUpdate = (PagedList) obj;
                Intrinsics.checkNotNullParameter(newsFragment2, "this$0");
                // Reading newsAdapter before the fragment has set it throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                AssignmentsAdapter assignmentsAdapter = newsFragment2.newsAdapter;
                if (assignmentsAdapter != null) {
                    // The rows are diffed in off the main thread: once they are in, the load state
                    // is shown again against them (the list's scroll and the empty text).
                    assignmentsAdapter.submitUpdate(eventsListUpdate, () ->
                            new NewsObserver(newsFragment2, 2).onChanged(newsFragment2.getViewModel().loadState.getValue()));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                    throw null;
                }
            case 2:
                NewsFragment newsFragment3 = this.mFragment;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(newsFragment3, "this$0");
                // Results of type Loading leave the list and the empty text untouched.
                if (!(resource instanceof Resource.Loading)) {
                    // A null load state also gets here, because null is not an instance of
                    // Loading, so the replay from branch 1 is handled like a finished load even
                    // before any state is posted.
                    AssignmentsAdapter assignmentsAdapter2 = newsFragment3.newsAdapter;
                    if (assignmentsAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                        throw null;
                    }
                    Collection items = assignmentsAdapter2.getItems();
                    boolean showEmptyText = false;
                    boolean noItems = items == null || items.isEmpty();
                    // The list is shown only when the adapter holds items.
                    if (!noItems) {
                        ((FragmentNewsBinding) newsFragment3.getBinding()).mRvNews.setVisibility(View.VISIBLE);
                        selectedId = newsFragment3.getViewModel().selectedItemId;
                        AssignmentsAdapter assignmentsAdapter3 = newsFragment3.newsAdapter;
                        if (assignmentsAdapter3 != null) {
                            List<NewsUI> items2 = assignmentsAdapter3.getItems();
                            Integer selectedPosition = null;
                            if (items2 != null) {
                                // Looks for the position of the article the section was opened
                                // on. With none, selectedId stays null, nothing matches and
                                // position ends at -1.
                                // Example: ids [5, 9, 12] with article id 9 gives 1.
                                Iterator<NewsUI> it = items2.iterator();
                                int position = 0;
                                while (true) {
                                    if (!it.hasNext()) {
                                        position = -1;
                                        break;
                                    }
                                    long id = it.next().id;
                                    if (selectedId != null && id == selectedId.longValue()) {
                                        break;
                                    } else {
                                        position++;
                                    }
                                }
                                selectedPosition = Integer.valueOf(position);
                            }
                            // A missing or negative position resets to the top: for ids [5, 9] and
                            // article id 7 the loop ends at -1, so the list jumps to row 0 and the
                            // app bar expands. A match instead scrolls smoothly and then posts
                            // DelayedStatusAction with the fragment and that position onto the
                            // list's message queue, so it runs after the scroll request has been
                            // handed over.
                            if (selectedPosition == null || selectedPosition.intValue() < 0) {
                                ((FragmentNewsBinding) newsFragment3.getBinding()).mRvNews.scrollToPosition(0);
                                ((FragmentNewsBinding) newsFragment3.getBinding()).mAppBarLayout.setExpanded(true);
                            } else {
                                ((FragmentNewsBinding) newsFragment3.getBinding()).mRvNews.smoothScrollToPosition(selectedPosition);
                                ((FragmentNewsBinding) newsFragment3.getBinding()).mRvNews.post(new DelayedStatusAction(newsFragment3, selectedPosition));
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                            throw null;
                        }
                    } else {
                        ((FragmentNewsBinding) newsFragment3.getBinding()).mRvNews.setVisibility(View.GONE);
                    }
                    // The empty text is decided by a fresh read of the adapter's items and is the
                    // inverse of the list's visibility: shown only when the items are null or
                    // empty.
                    TextView textView = ((FragmentNewsBinding) newsFragment3.getBinding()).mEmptyText;
                    AssignmentsAdapter assignmentsAdapter4 = newsFragment3.newsAdapter;
                    if (assignmentsAdapter4 != null) {
                        Collection items3 = assignmentsAdapter4.getItems();
                        if (items3 == null || items3.isEmpty()) {
                            showEmptyText = true;
                        }
                        textView.setVisibility(showEmptyText ? View.VISIBLE : View.GONE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                    throw null;
                }
                return;
            default:
                NewsFragment newsFragment4 = this.mFragment;
                FilterItem eventItem = (FilterItem) obj;
                Intrinsics.checkNotNullParameter(newsFragment4, "this$0");
                NewsViewModel viewModel2 = newsFragment4.getViewModel();
                // A null item means no filter is chosen, so filterId stays null and the comparison
                // below can clear an id set earlier.
                if (eventItem != null) {
                    filterId = eventItem.id;
                }
                EventsFilterState<NewsUI> newsFilter = viewModel2.filter;
                // The id is written only when it differs, but refresh runs either way, so picking
                // the same filter again still reloads.
                if (!Intrinsics.areEqual(filterId, newsFilter.filterId)) {
                    newsFilter.filterId = filterId;
                }
                newsFilter.refresh();
                View findViewById = ((FragmentNewsBinding) newsFragment4.getBinding()).mToolbar.getChildAt(0).findViewById(R.id.news_menu_filter);
                if (findViewById != null) {
                    findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // The filter button's background is fully opaque (255 of 255) while a filter
                    // is chosen and nearly transparent (25) without one; the icon tint switches
                    // between colorOnPrimary and colorPrimary to match, resolved from the
                    // fragment's theme.
                    findViewById.getBackground().setAlpha(eventItem != null ? 255 : 25);
                }
                ((FragmentNewsBinding) newsFragment4.getBinding()).mToolbar.getMenu().findItem(R.id.news_menu_filter).getIcon().setTint(AppUtils.resolveThemeAttribute(newsFragment4.requireContext(), eventItem != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
        }
    }
}
