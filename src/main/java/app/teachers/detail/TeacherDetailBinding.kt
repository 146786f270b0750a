/*
 * Mirrors TeacherDetailViewModel's LiveData into the teacher detail views. Each LiveData source
 * has a local field id and a dirty bit: 0 title visible (0x1), 1 course info (0x2), 2 content
 * visible (0x4), 3 teachers (0x8) and 4 description (0x10). onFieldChange sets the bit when a
 * source changes, and setViewModel sets 0x20. executeBindings takes and clears the flags under a
 * lock, re-reads only the dirty sources, re-registers their observers and updates the affected
 * views. Bits 0x80 and 0x100 exist only inside executeBindings, to record whether the description
 * has text.
 */
package app.teachers.detail

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.BindingAdapters as TextBindingAdapters
import app.binding.util.resolveThemeAttribute
import app.binding.util.BindingAdapters
import app.courses.model.CourseInfo
import app.teachers.list.TeacherDetailViewModel
import app.teachers.model.Teacher
import app.teachers.model.TeacherList
import com.branelor.core_ui.customviews.WaitListProgress
import com.branelor.springdale.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView

open class TeacherDetailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    BaseDetailBinding(
        bindingComponent,
        root,
        5,
        bindings[8] as RecyclerView,
        bindings[7] as NestedScrollView,
        bindings[5] as AppBarLayout,
        bindings[1] as MaterialTextView,
        bindings[6] as MaterialTextView,
        bindings[4] as WaitListProgress,
        bindings[3] as WebView
    ) {
    /**
     * Starts with every bit set until init replaces it with 0x40. Every access is synchronized on
     * this, because changes can be reported while a bind runs.
     */
    var mDirtyFlags: Long = -1L
    /**
     * Slot 2 of the mapped views, one of the views whose tag init clears.
     */
    val contentLayout: LinearLayout = bindings[2] as LinearLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds)
    )

    /**
     * Clears the tags of the mapped expression views and stores this binding on the root under
     * R.id.dataBinding.
     */
    init {
        (bindings[0] as CoordinatorLayout).setTag(null)
        contentLayout.setTag(null)
        courseName.setTag(null)
        tvTitle.setTag(null)
        webView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // 0x40 is included in every mask executeBindings tests (0x61, 0x62, 0x64, 0x70, 0x78),
            // so the first pass refreshes every view.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * 0x20 is also part of every mask, so a new view model makes the next pass re-read and
     * re-register all five LiveData sources.
     */
    override fun setViewModel(Value: TeacherDetailViewModel?) {
        this.viewModel = Value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(34)
        requestRebind()
    }

    /**
     * Stays true from construction until the first executeBindings, because of the initial 0x40
     * bit.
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
     * localFieldId is the index given to updateLiveDataRegistration in executeBindings. Unknown
     * ids return false, so no rebind is triggered.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelTitleVisible(`object` as LiveData<Boolean>?, fieldId)
            }
            1 -> {
                return onChangeViewModelCourseInfo(`object` as LiveData<CourseInfo>?, fieldId)
            }
            2 -> {
                return onChangeViewModelContentVisible(`object` as LiveData<Boolean>?, fieldId)
            }
            3 -> {
                return onChangeViewModelTeachers(`object` as LiveData<TeacherList>?, fieldId)
            }
            4 -> {
                return onChangeViewModelDescription(`object` as LiveData<String>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelTitleVisible(
        ViewModelTitleVisible: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        // Only a change reported with fieldId 0 marks the bit. Any other field id returns false
        // and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCourseInfo(
        ViewModelCourseInfo: LiveData<CourseInfo>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelContentVisible(
        ViewModelContentVisible: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTeachers(
        ViewModelTeachers: LiveData<TeacherList>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDescription(
        ViewModelDescription: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Every view update below is guarded by the same mask as the read of its source, so a view is
     * touched only when its own source, the view model or the initial bit is dirty.
     */
    override fun executeBindings() {
        var viewModelTeachers: TeacherList? = null
        var java_util_List_of_com_branelor_teachers_model_Teacher_viewModelTeachersTeachers: List<Teacher>? =
            null
        var viewModelDescription: String?
        var viewModelCourseInfo: CourseInfo? = null
        var viewModelCourseInfoName: String? = null
        var viewModelDescription2: String? = null
        var viewModelContentVisible: Boolean? = null
        var isEmpty: Boolean = false
        var dirtyFlags: Long
        var viewModelTitleVisible: Boolean? = null
        var isViewModelContentVisible = false
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit and schedules another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: TeacherDetailViewModel? = this.viewModel
        // 0x7f covers bits 0x1 to 0x40, meaning at least one source, the view model or the first
        // bind is dirty.
        if ((dirtyFlags and 0x7fL) != 0L) {
            val branch = (dirtyFlags and 0x61L) != 0L
            if (branch) {
                val vmTitleVisible = viewModel?.titleVisible
                updateLiveDataRegistration(0, vmTitleVisible)
                if (vmTitleVisible != null) {
                    viewModelTitleVisible = vmTitleVisible.value
                }
            }
            val branch1 = (dirtyFlags and 0x62L) != 0L
            if (branch1) {
                val vmCourseInfo = viewModel?.courseInfo
                updateLiveDataRegistration(1, vmCourseInfo)
                if (vmCourseInfo != null) {
                    viewModelCourseInfo = vmCourseInfo.value
                }
                if (viewModelCourseInfo != null) {
                    viewModelCourseInfoName = viewModelCourseInfo.name
                }
            }
            val branch2 = (dirtyFlags and 0x64L) != 0L
            if (branch2) {
                val vmContentVisible = viewModel?.contentVisible
                updateLiveDataRegistration(2, vmContentVisible)
                if (vmContentVisible != null) {
                    viewModelContentVisible = vmContentVisible.value
                }
            }
            // The mask includes the teachers bit 0x8, so a teachers change re-reads the
            // description too, since web view visibility depends on both.
            val branch3 = (dirtyFlags and 0x78L) != 0L
            if (branch3) {
                val vmDescription = viewModel?.description
                updateLiveDataRegistration(4, vmDescription)
                if (vmDescription != null) {
                    viewModelDescription2 = vmDescription.value
                }
                // isEmpty is true when the description has text. For example, null or "" gives
                // false and marks 0x80, while "Bio" gives true and marks 0x100.
                isEmpty = !TextUtils.isEmpty(viewModelDescription2)
                if (isEmpty) {
                    dirtyFlags = dirtyFlags or 0x100L
                } else {
                    dirtyFlags = dirtyFlags or 0x80L
                }
            } else {
                isEmpty = false
            }
        }
        // The teachers LiveData is observed only when the description has text. With no
        // description, teacher changes do not trigger a rebind.
        if ((dirtyFlags and 0x100L) != 0L) {
            val vmTeachers = viewModel?.teachers
            updateLiveDataRegistration(3, vmTeachers)
            if (vmTeachers != null) {
                viewModelTeachers = vmTeachers.value
            }
            if (viewModelTeachers != null) {
                java_util_List_of_com_branelor_teachers_model_Teacher_viewModelTeachersTeachers =
                    viewModelTeachers.teachers
            }
            // A null list gives true, an empty list gives false and a non-empty list gives true.
            isViewModelContentVisible =
                !(java_util_List_of_com_branelor_teachers_model_Teacher_viewModelTeachersTeachers?.isEmpty() ?: false)
        }
        val viewModelDescription3: String? = viewModelDescription2
        // The web view is shown only when there is a description and the teacher list is not empty
        if ((dirtyFlags and 0x78L) == 0L || !isEmpty) {
            isViewModelContentVisible = false
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            BindingAdapters.setVisibleIf(contentLayout, viewModelContentVisible)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            TextBindingAdapters.setTextWithTransition(courseName, viewModelCourseInfoName)
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            BindingAdapters.setVisibleIf(tvTitle, viewModelTitleVisible)
        }
        // Bits 0x40, 0x20 and 0x10: the HTML is rebuilt only when the description or view model
        // changes, not when the teachers change.
        if ((dirtyFlags and 0x70L) != 0L) {
            val view: WebView = webView
            val context: Context = view.context
            val resolveThemeAttribute: Int =
                context.resolveThemeAttribute(android.R.attr.colorPrimary)
            // Drops the first two hex digits, the alpha byte of an opaque ARGB color. For example,
            // 0xff6200ee becomes "ff6200ee" and then "6200ee" for the CSS color.
            val substring: String = Integer.toHexString(resolveThemeAttribute).substring(2)
            // The style colors links with the theme's primary color, wraps long links, and scales
            // images down to the page width. A null description is concatenated as the text
            // "null".
            viewModelDescription =
                "<html><head><style> a { color: #" + substring + " !important; overflow-wrap: break-word;} img { max-width:100%; height:auto !important; width:auto !important;} </style></head><body> " + viewModelDescription3 + " </body></html>"

            val data: ByteArray = viewModelDescription.toByteArray(Charsets.UTF_8)
            // The page is passed as base64 (flag 1 is Base64.NO_PADDING), so characters such as #
            // and % in the HTML are not read as URL syntax by loadData.
            view.loadData(Base64.encodeToString(data, 1), "text/html", "base64")
        }
        if ((dirtyFlags and 0x78L) != 0L) {
            BindingAdapters.setVisibleIf(webView, isViewModelContentVisible)
        }
    }

    companion object {
        /**
         * Maps view ids to binding slots 5 to 8, which the constructor casts to the toolbar,
         * title, scroll view and teacher list.
         */
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.toolbar, 5)
            sViewsWithIds.put(R.id.tv_title, 6)
            sViewsWithIds.put(R.id.scrollView, 7)
            sViewsWithIds.put(R.id.rv_teachers, 8)
        }
    }
}
