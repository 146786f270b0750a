/*
 * A subclass binding of the streams screen extends this base, which takes the layout's views and
 * keeps each one as a non-null property. Checking them once in the constructor makes a missing
 * view fail when the binding is built, not when code first touches it. The view model is held in
 * mViewModel, which subclasses set through setViewModel.
 */
package streams.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.core_ui.customviews.WaitListProgress
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import streams.StreamsViewModel

/**
 * Base of the streams_fragment binding: the class's name, the tabs, the new posts chip, the posts
 * under pull to refresh, the empty text and the loading rows.
 */
abstract class StreamsFragmentBindingBase(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    appBarLayout: AppBarLayout?,
    chip: Chip?,
    clStreamsContainer: ConstraintLayout?,
    recyclerView: RecyclerView?,
    swipeRefreshLayout: SwipeRefreshLayout?,
    tabLayout: TabLayout?,
    tvSelectCourse: MaterialTextView?,
    tvTitle: MaterialTextView?,
    emptyText: MaterialTextView?,
    waitListProgress: WaitListProgress?,
) : ViewDataBinding(bindingComponent, root, localFieldCount) {
    /**
     * Each !! throws a NullPointerException here if the view passed in is null.
     */
    val appBarLayout: AppBarLayout = appBarLayout!!
    val chip: Chip = chip!!
    val clStreamsContainer: ConstraintLayout = clStreamsContainer!!
    val recyclerView: RecyclerView = recyclerView!!
    val swipeRefreshLayout: SwipeRefreshLayout = swipeRefreshLayout!!
    val tabLayout: TabLayout = tabLayout!!
    val tvSelectCourse: MaterialTextView = tvSelectCourse!!
    val tvTitle: MaterialTextView = tvTitle!!
    val emptyText: MaterialTextView = emptyText!!
    val waitListProgress: WaitListProgress = waitListProgress!!

    /**
     * Null until setViewModel stores a model; it is protected, so only subclasses read and write
     * it.
     */
    protected var mViewModel: StreamsViewModel? = null

    abstract fun setViewModel(viewModel: StreamsViewModel?)
}
