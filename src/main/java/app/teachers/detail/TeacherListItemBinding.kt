/*
 * Abstract row binding for one teacher that exposes item and viewModel as properties the concrete
 * class implements. inflate goes through DataBindingUtil with the teacher_list_item layout and
 * returns whatever binding the runtime maps to that layout, cast to this type.
 */
package app.teachers.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.teachers.list.TeacherDetailViewModel
import app.teachers.model.Teacher
import com.branelor.springdale.R

/**
 * Base of the teacher_list_item binding: a teacher's name and email.
 */
abstract class TeacherListItemBinding(bindingComponent: DataBindingComponent?, root: View, localFieldCount: Int) :
    ViewDataBinding(bindingComponent, root, localFieldCount) {

    abstract var item: Teacher?

    abstract var viewModel: TeacherDetailViewModel?

    companion object {
        // JvmStatic lets Java adapters call TeacherListItemBinding.inflate without going through
        // Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): TeacherListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.teacher_list_item, root, attachToRoot)
    }
}
