/*
 * Concrete binding for the teacher row. It finds the root and two text views by index through
 * mapBindings, keeps dirty bits in mDirtyFlags and applies them in executeBindings: 0x1 marks a
 * new item, and 0x2 marks a full invalidation that also installs the click listener. A tap comes
 * to onClick through BindingClickListener, which asks the view model to open an email for the
 * item.
 */
package app.teachers.detail

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.listeners.BindingClickListener
import app.teachers.list.TeacherDetailViewModel
import app.teachers.model.Teacher
import com.branelor.springdale.R

/**
 * Binds a teacher's row; a tap opens an email to the teacher.
 */
class TeacherListItemBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : TeacherListItemBinding(bindingComponent, root, 0), BindingClickListener.Listener {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)
    )

    /**
     * Starts with every bit set, then init's invalidateAll narrows it to 0x2.
     */
    var mDirtyFlags: Long = -1L
    /**
     * mapBindings was given 3 slots: index 0 is the root layout, 1 the name and 2 the email text.
     */
    private val nameText: TextView = bindings[1] as TextView
    private val emailText: TextView = bindings[2] as TextView
    private val mCallback1: View.OnClickListener = BindingClickListener(this, 1)

    init {
        (bindings[0] as View).setTag(null)
        nameText.setTag(null)
        emailText.setTag(null)
        // Tags the root so DataBindingUtil.getBinding can find this binding from its view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override var item: Teacher? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            requestRebind()
        }

    /**
     * Setting viewModel marks nothing dirty: it is read only when a tap arrives.
     */
    override var viewModel: TeacherDetailViewModel? = null

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            root.setOnClickListener(mCallback1)
        }
        // 0x3 covers both bits, so a full invalidation writes the texts too; with a null item both
        // views get null text.
        if ((dirtyFlags and 0x3L) != 0L) {
            nameText.text = item?.name
            emailText.text = item?.email
        }
    }

    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        // Does nothing while either the item or the view model is null.
        item?.let { viewModel?.openEmail(it) }
    }
}
