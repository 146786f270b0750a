/*
 * Binds the events screen's views to an EventsViewModel. The toolbar subtitle shows the header
 * name and the toolbar title shows the alert item's title, the calendar view gets the view model,
 * and pull to refresh calls back into the view model. Each change is recorded as a bit in
 * mDirtyFlags: 1 for the header LiveData, 2 for the alert LiveData, 4 for a new view model and 8
 * for the first bind. executeBindings then updates only the views those bits touch.
 */
package app.events.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.util.BindingAdapters;
import app.callback.RefreshCallback;
import app.events.list.EventsViewModel;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;
import com.branelor.calendar.ui.CalendarView;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public class EventsBindingImpl extends EventsBinding implements RefreshCallback.Listener {
	/**
	 * Maps views that carry no binding expression to their slots in the 9-slot array from
	 * mapBindings; slots 0 to 3 are the bound views whose tags the constructor clears.
	 */
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put( R.id.app_bar_layout, 4 );
		sViewsWithIds.put( R.id.athletics_toolbar_container, 5 );
		sViewsWithIds.put( R.id.cl_events_container, 6 );
		sViewsWithIds.put( R.id.tv_events_empty_results, 7 );
		sViewsWithIds.put( R.id.rv_events_list, 8 );
	}

	public long mDirtyFlags = -1L;

	public final RefreshCallback mCallback;

	public EventsBindingImpl( DataBindingComponent fVar, View view ) {
		this( fVar, view, ViewDataBinding.mapBindings( fVar, view, 9, null, sViewsWithIds ) );
	}

	private EventsBindingImpl( DataBindingComponent fVar, View view, Object[] objArr ) {
		super( fVar, view, 2, (AppBarLayout) objArr[ 4 ], (ConstraintLayout) objArr[ 5 ], (CalendarView) objArr[ 2 ], (ConstraintLayout) objArr[ 6 ], (CoordinatorLayout) objArr[ 0 ], (MaterialToolbar) objArr[ 1 ], (RecyclerView) objArr[ 8 ], (SwipeRefreshLayout) objArr[ 3 ], (MaterialTextView) objArr[ 7 ] );
		calendarView.setTag( null );
		coordinatorLayout.setTag( null );
		menuBar.setTag( null );
		swipeRefreshLayout.setTag( null );
		view.setTag( R.id.dataBinding, this );
		// Forwards the swipe layout's refresh event to this binding's _internalCallbackInvoke; it
		// is installed once, on the first bind.
		mCallback = new RefreshCallback( this, 1 );
		synchronized( this ) {
			// Bit 8 alone matches every mask in executeBindings (15, 13, 14, 12 and 8), so the
			// first pass sets every view and registers both LiveData observers.
			mDirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized( this ) {
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public boolean onFieldChange( int i, Object obj, int i2 ) {
		// i is the slot given to updateLiveDataRegistration (0 header, 1 alert); only field id 0,
		// a change of the whole value, sets the matching bit, and true asks for a rebind.
		switch( i ) {
			default:
				return false;
			case 0:
				if( i2 != 0 ) {
					return false;
				}
				synchronized( this ) {
					mDirtyFlags |= 1L;
				}
				return true;
			case 1:
				if( i2 != 0 ) {
					return false;
				}
				synchronized( this ) {
					mDirtyFlags |= 2L;
				}
				return true;
		}
	}

	@Override
	public final void _internalCallbackInvoke( int sourceId ) {
		// Pull to refresh (source 1) loads the list again.
		EventsViewModel eventsViewModel = mViewModel;
		if( eventsViewModel != null ) {
			eventsViewModel.refresh();
		}
	}

	@Override
	public void setViewModel( EventsViewModel eventsViewModel ) {
		mViewModel = eventsViewModel;
		synchronized( this ) {
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged( 34 );
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long j;
		String str;
		String str2;
		synchronized( this ) {
			j = mDirtyFlags;
			// Flags are copied and cleared under the lock, so a change that arrives during this
			// pass sets fresh bits for the next pass instead of being lost.
			mDirtyFlags = 0L;
		}
		EventsViewModel eventsViewModel = mViewModel;
		String str3 = null;
		// Mask 13 means header, view model or first bind; 14 means alert, view model or first
		// bind. Example: only the header changed, so j = 1 and only the subtitle is recomputed and
		// set, while the title is left alone.
		if( ( 15L & j ) != 0 ) {
			if( ( j & 13L ) != 0 ) {
				LiveData liveData = eventsViewModel != null ? eventsViewModel.header : null;
				// Re-registering slot 0 moves the observer to the current view model's LiveData,
				// or drops it when the view model is null.
				updateLiveDataRegistration( 0, liveData );
				AthleticsHeader athleticsHeader = liveData != null ? (AthleticsHeader) liveData.getValue() : null;
				if( athleticsHeader != null ) {
					str2 = athleticsHeader.name;
				}
				else {
					str2 = str3;
				}
			}
			else {
				str2 = null;
			}
			if( ( j & 14 ) != 0 ) {
				LiveData liveData2 = eventsViewModel != null ? eventsViewModel.alertItem : null;
				updateLiveDataRegistration( 1, liveData2 );
				AlertItem alertItem = liveData2 != null ? (AlertItem) liveData2.getValue() : null;
				if( alertItem != null ) {
					str3 = alertItem.title;
				}
			}
			// str3 held the alert title; the values are swapped so that str ends as the title and
			// str3 as the subtitle.
			str = str3;
			str3 = str2;
		}
		else {
			str = null;
			str3 = null;
		}
		if( ( j & 12L ) != 0 ) {
			calendarView.setViewModel( eventsViewModel );
		}
		if( ( j & 13L ) != 0 ) {
			menuBar.setSubtitle( str3 );
		}
		if( ( j & 14 ) != 0 ) {
			menuBar.setTitle( str );
		}
		if( ( j & 8 ) != 0 ) {
			// Done only on bit 8, because the callback reads mViewModel at the moment it fires and
			// so never needs rebinding.
			BindingAdapters.setOnRefreshAction( swipeRefreshLayout, this.mCallback );
		}
	}
}
