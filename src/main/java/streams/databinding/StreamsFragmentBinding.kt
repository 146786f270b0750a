/*
 * Binds the streams screen's views to a StreamsViewModel: seven LiveData fields are observed, each
 * change sets a bit in mDirtyFlags, and executeBindings later rereads only the values whose bits
 * are set and updates only the views that depend on them. Bits 0x1 to 0x40 stand for the observed
 * LiveData, 0x80 for a new view model and 0x100 for a full invalidation; higher bits are set
 * inside executeBindings to record derived choices such as whether posts are loading. The chip and
 * swipe-to-refresh call back into the view model's showNewPosts and refresh.
 */
package streams.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.RefreshCallback as GeneratedClickCallback
import app.listeners.BindingClickListener as GeneratedOnClickListener
import com.branelor.core_ui.customviews.WaitListProgress
import com.branelor.springdale.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import posts.PostCountUpdate as PostCount
import app.courses.model.CourseInfo
import app.binding.util.BindingAdapters
import status.GradeStatus as GradStatus
import items.StreamItem
import app.common.Resource
import streams.StreamsViewModel
import androidx.paging.PagedList as EventsListUpdate

/**
 * Views with ids are cast out of the bindings array at the slots registered in sViewsWithIds (10
 * to 13), the rest from their tagged slots; the 7 matches the local LiveData slots 0 to 6 used
 * below.
 */
class StreamsFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    StreamsFragmentBindingBase(
        bindingComponent,
        root,
        7,
        bindings[10] as AppBarLayout?,
        bindings[5] as Chip?,
        bindings[13] as ConstraintLayout?,
        bindings[6] as RecyclerView?,
        bindings[3] as SwipeRefreshLayout?,
        bindings[12] as TabLayout?,
        bindings[2] as MaterialTextView?,
        bindings[11] as MaterialTextView?,
        bindings[4] as MaterialTextView?,
        bindings[7] as WaitListProgress?
    ), GeneratedOnClickListener.Listener, GeneratedClickCallback.Listener {

    /**
     * mapBindings walks the layout under root and fills a 14-slot array, one slot per view this
     * binding reaches.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 14, null, sViewsWithIds)
    )

    /**
     * Starts as all ones, but init resets it to 0x100 through invalidateAll before any binding
     * pass runs.
     */
    var mDirtyFlags: Long = -1L
    val constraintLayout: ConstraintLayout
    val emptyCoursesLayout: LinearLayout
    val noClassesText: TextView
    val mCallback2: View.OnClickListener
    val mCallback1: () -> Unit

    /**
     * Clears the tags the layout used to locate its views and tags root with this binding so it
     * can be found from the view; both callbacks are assigned before invalidateAll, because the
     * full pass it requests installs them.
     */
    init {
        chip.setTag(null)
        (bindings[0] as CoordinatorLayout?)!!.setTag(null)
        constraintLayout = bindings[1] as ConstraintLayout
        constraintLayout.setTag(null)
        emptyCoursesLayout = bindings[8] as LinearLayout
        emptyCoursesLayout.setTag(null)
        noClassesText = bindings[9] as TextView
        noClassesText.setTag(null)
        recyclerView.setTag(null)
        swipeRefreshLayout.setTag(null)
        tvSelectCourse.setTag(null)
        emptyText.setTag(null)
        waitListProgress.setTag(null)
        root.setTag(R.id.dataBinding, this)
        mCallback2 = GeneratedOnClickListener(this, 2)
        mCallback1 = GeneratedClickCallback(this, 1)
        invalidateAll()
    }

    /**
     * Sets only the full-invalidation bit, which every mask in executeBindings includes, so the
     * next pass rereads everything and reattaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * Reports pending work whenever any change bit has been set since executeBindings last cleared
     * them.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts only the view model variable; any other id returns false and leaves the binding
     * unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == VIEW_MODEL_ID) {
            setViewModel(variable as StreamsViewModel?)
            return true
        }
        return false
    }

    /**
     * Bit 0x80 is part of every read mask, so a new view model makes all its LiveData be read and
     * registered again.
     */
    override fun setViewModel(viewModel: StreamsViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(VIEW_MODEL_ID)
        super.requestRebind()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFieldChange(
        localFieldId: Int,
        others: Any?,
        fieldId: Int
    ): Boolean {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, from 0
        // for courses to 6 for resource; an unknown slot returns false and asks for no rebind.
        when (localFieldId) {
            0 -> {
                return onChangeViewModelCourses((others as LiveData<List<CourseInfo>>?), fieldId)
            }
            1 -> {
                return onChangeViewModelGradeStatus((others as LiveData<GradStatus>?), fieldId)
            }
            2 -> {
                return onChangeViewModelSelectedCourse((others as LiveData<CourseInfo>?), fieldId)
            }
            3 -> {
                return onChangeViewModelPostCount((others as LiveData<PostCount>?), fieldId)
            }
            4 -> {
                return onChangeViewModelPostsUpdate((others as LiveData<EventsListUpdate<StreamItem>>?), fieldId)
            }
            5 -> {
                return onChangeViewModelSelectedTab((others as LiveData<Int>?), fieldId)
            }
            6 -> {
                return onChangeViewModelResource((others as LiveData<Resource<Any>>?), fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelCourses(
        ViewModelCourses: LiveData<List<CourseInfo>>?,
        fieldId: Int
    ): Boolean {
        // Only a whole-value change (BR._all) marks courses dirty and returns true to ask for a
        // rebind; the six handlers below follow the same pattern with bits 0x2 through 0x40.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelGradeStatus(
        ViewModelGradeStatus: LiveData<GradStatus>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelSelectedCourse(
        ViewModelSelectedCourse: LiveData<CourseInfo>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelPostCount(
        ViewModelPostCount: LiveData<PostCount>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelPostsUpdate(
        ViewModelPostsUpdate: LiveData<EventsListUpdate<StreamItem>>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelSelectedTab(
        ViewModelSelectedTab: LiveData<Int>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelResource(
        ViewModelResource: LiveData<Resource<Any>>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Copies and clears the flags under the lock, so changes arriving during this pass set fresh
     * bits for the next one instead of being lost.
     */
    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: StreamsViewModel? = mViewModel
        var viewModelResourceValue: Resource<Any>? = null
        var coursesEmpty = false
        var noActiveClassesText: String? = null
        var viewModelSelectedCourseName: String? = null
        var hasPostCount = false
        var viewModelPostsUpdate: LiveData<EventsListUpdate<StreamItem>>? = null
        var viewModelPostsUpdateValues: EventsListUpdate<StreamItem>? = null
        var viewModelPostsUpdateUpdateCount = 0
        var viewModelSelectedTabGetValue = 0
        var viewModelResource: LiveData<Resource<Any>>? = null
        var isLoading = false
        var isNotLoading = false
        // 0x1ff covers every change bit; each inner mask adds 0x100 and 0x80 to the LiveData bits
        // it depends on, so 0x181 rereads courses on full invalidation, a new view model or a
        // courses change.
        if ((dirtyFlags and 0x1ffL) != 0L) {
            if ((dirtyFlags and 0x181L) != 0L) {
                // read viewModel.courses
                val viewModelCourses: LiveData<List<CourseInfo>>? = viewModel?.courses
                // Registering the current LiveData, or null when there is no view model, keeps
                // slot 0 observing whichever courses instance the view model exposes now.
                updateLiveDataRegistration(0, viewModelCourses)
                val viewModelCoursesValue: List<CourseInfo>? = viewModelCourses?.value
                // A null list counts as not empty, so the empty-courses layout stays hidden until
                // a list arrives.
                coursesEmpty = viewModelCoursesValue?.isEmpty() ?: false
            }
            if ((dirtyFlags and 0x182L) != 0L) {
                // read viewModel.gradeStatus
                val viewModelGradeStatus: LiveData<GradStatus>? = viewModel?.gradeStatus
                updateLiveDataRegistration(1, viewModelGradeStatus)
                val viewModelGradeStatusValue: GradStatus? = viewModelGradeStatus?.value
                // When the grade status reports hasWards(), the text uses the per-student string;
                // a missing status picks the general no-active-classes string.
                val hasNoActiveClasses = viewModelGradeStatusValue?.hasWards() ?: false
                dirtyFlags = if (hasNoActiveClasses) dirtyFlags or 0x10000L else dirtyFlags or 0x8000L
                noActiveClassesText = if (hasNoActiveClasses) {
                    noClassesText.resources.getString(R.string.this_student_has_no_active_classes)
                } else {
                    noClassesText.resources.getString(R.string.no_active_classes)
                }
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                // read viewModel.selectedCourse
                val viewModelSelectedCourse: LiveData<CourseInfo>? = viewModel?.selectedCourse
                updateLiveDataRegistration(2, viewModelSelectedCourse)
                val viewModelSelectedCourseValue: CourseInfo? = viewModelSelectedCourse?.value
                viewModelSelectedCourseName = viewModelSelectedCourseValue?.name
            }
            // 0x1c8 also includes the resource bit, because the chip further down needs both the
            // post count and the resource state.
            if ((dirtyFlags and 0x1c8L) != 0L) {
                // read viewModel.postCount
                val viewModelPostCount: LiveData<PostCount>? = viewModel?.postCount
                updateLiveDataRegistration(3, viewModelPostCount)
                val viewModelPostCountValue: PostCount? = viewModelPostCount?.value
                // A missing count counts as 0, so no chip; 0x400 records a positive count and
                // 0x200 its absence.
                hasPostCount = (viewModelPostCountValue?.count ?: 0) > 0
                dirtyFlags = if (hasPostCount) dirtyFlags or 0x400L else dirtyFlags or 0x200L
            }
            // Posts and the selected tab are read together because the app bar scroll flags
            // compare the loaded post count with the tab value; safeUnbox turns a null tab into 0.
            if ((dirtyFlags and 0x1b0L) != 0L) {
                var viewModelSelectedTab: LiveData<Int>? = null
                if (viewModel != null) {
                    // read viewModel.postsUpdate
                    viewModelPostsUpdate = viewModel.postsUpdate
                    // read viewModel.selectedTab
                    viewModelSelectedTab = viewModel.selectedTab
                }
                updateLiveDataRegistration(4, viewModelPostsUpdate)
                updateLiveDataRegistration(5, viewModelSelectedTab)
                if (viewModelPostsUpdate != null) {
                    viewModelPostsUpdateValues = viewModelPostsUpdate.value
                }
                val viewModelSelectedTabValue: Int? = viewModelSelectedTab?.value
                viewModelPostsUpdateUpdateCount = if (viewModelPostsUpdateValues != null) {
                    viewModelPostsUpdateValues.loadedCount
                } else {
                    0
                }
                viewModelSelectedTabGetValue = safeUnbox(viewModelSelectedTabValue)
            }
            if ((dirtyFlags and 0x1d0L) != 0L) {
                // read viewModel.resource
                viewModelResource = viewModel?.resource
                updateLiveDataRegistration(6, viewModelResource)
                if (viewModelResource != null) {
                    viewModelResourceValue = viewModelResource.value
                }
                // Records the loading state as 0x40000 or 0x20000, and its inverse as 0x1000 plus
                // 0x4000 or 0x800 plus 0x2000; one of 0x40000, 0x1000 and 0x4000 is always set, so
                // the posts block below runs after every resource read.
                isLoading = viewModelResourceValue is Resource.Loading
                dirtyFlags = if (isLoading) dirtyFlags or 0x40000L else dirtyFlags or 0x20000L
                isNotLoading = !isLoading
                dirtyFlags = if (isNotLoading) {
                    dirtyFlags or 0x1000L or 0x4000L
                } else {
                    dirtyFlags or 0x800L or 0x2000L
                }
            }
        }
        var postsEmpty = false
        var showRecyclerView = false
        // 0x45000 joins those bits; the posts list is read again here because the earlier posts
        // block may not have run in this pass.
        if ((dirtyFlags and 0x45000L) != 0L) {
            if (viewModel != null) {
                // read viewModel.postsUpdate
                viewModelPostsUpdate = viewModel.postsUpdate
            }
            updateLiveDataRegistration(4, viewModelPostsUpdate)
            if (viewModelPostsUpdate != null) {
                viewModelPostsUpdateValues = viewModelPostsUpdate.value
            }
            postsEmpty = viewModelPostsUpdateValues?.isEmpty() ?: false
            // The list is shown only when not loading (0x4000) and it holds posts; a null list
            // counts as not empty.
            showRecyclerView = if ((dirtyFlags and 0x4000L) != 0L) !postsEmpty else false
        }
        var showChip = false
        if ((dirtyFlags and 0x400L) != 0L) {
            if (viewModel != null) {
                // read viewModel.resource
                viewModelResource = viewModel.resource
            }
            updateLiveDataRegistration(6, viewModelResource)
            // The chip needs a successful resource, read from the LiveData when present and
            // otherwise from the snapshot taken above.
            showChip = (if (viewModelResource != null) viewModelResource.value else viewModelResourceValue) is
                Resource.ResourceSuccess
        }
        val postCountDirty = dirtyFlags and 0x1c8L
        // It also needs a positive post count from this pass; if the count was not re-read,
        // showChip is false but the chip is left as it was, since its view is updated only when
        // that block ran.
        if (postCountDirty == 0L || !hasPostCount) {
            showChip = false
        }
        val resourceDirty = dirtyFlags and 0x1d0L
        var showEmptyText = false
        if (resourceDirty != 0L) {
            // Empty text shows only when loading has finished with an empty list, and the list
            // stays hidden while loading.
            showEmptyText = if (isNotLoading) postsEmpty else false
            if (!isNotLoading) {
                showRecyclerView = false
            }
            // from here on: show the progress only while loading an empty list
            if (!isLoading) {
                // Traced: loading with an empty list shows only the progress; finished and empty
                // shows only the empty text; finished with posts shows only the list; loading with
                // a null list shows none of the three.
                postsEmpty = false
            }
        } else {
            postsEmpty = false
            showRecyclerView = false
        }

        if (postCountDirty != 0L) {
            BindingAdapters.setVisibleIf(chip, showChip)
        }
        // The chip click and refresh action are attached only on a full invalidation, which init
        // triggers once.
        if ((dirtyFlags and 0x100L) != 0L) {
            chip.setOnClickListener(mCallback2)
            BindingAdapters.setOnRefreshAction(swipeRefreshLayout, mCallback1)
        }
        if ((dirtyFlags and 0x1b0L) != 0L) {
            val layoutParams = constraintLayout.layoutParams as AppBarLayout.LayoutParams
            // With selectedTab 0, two or more loaded posts let the header scroll away and return,
            // while one or none keeps it fixed; a null list counts as 0 loaded.
            if (viewModelPostsUpdateUpdateCount > viewModelSelectedTabGetValue + 1) {
                // scroll | enterAlways
                layoutParams.scrollFlags = 5
            } else {
                layoutParams.scrollFlags = 0
            }
            constraintLayout.layoutParams = layoutParams
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            BindingAdapters.setVisibleIf(emptyCoursesLayout, coursesEmpty)
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            TextViewBindingAdapter.setText(noClassesText, noActiveClassesText)
        }
        if (resourceDirty != 0L) {
            BindingAdapters.setVisibleIf(recyclerView, showRecyclerView)
            BindingAdapters.setVisibleIf(emptyText, showEmptyText)
            BindingAdapters.setVisibleIf(waitListProgress, postsEmpty)
            // This pass only ever stops the refresh spinner, once loading has ended.
            if (isNotLoading) swipeRefreshLayout.isRefreshing = false
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            TextViewBindingAdapter.setText(tvSelectCourse, viewModelSelectedCourseName)
        }
    }

    /**
     * Chip click handler; the source id is ignored and a null view model makes it a no-op.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        val viewModel: StreamsViewModel? = mViewModel
        viewModel?.showNewPosts()
    }

    /**
     * Swipe-to-refresh callback; calls refresh only when a view model is set.
     */
    override fun _internalCallbackInvoke(sourceId: Int) {
        val viewModel: StreamsViewModel? = mViewModel
        viewModel?.refresh()
    }

    companion object {
        // id of the viewModel variable
        private const val VIEW_MODEL_ID = 34

        /**
         * Maps view ids to their slots in the bindings array; these are the views the constructor
         * reads at slots 10 to 13.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 10)
            sViewsWithIds.put(R.id.tv_title, 11)
            sViewsWithIds.put(R.id.tabLayout_stream, 12)
            sViewsWithIds.put(R.id.cl_streams_container, 13)
        }
    }
}
