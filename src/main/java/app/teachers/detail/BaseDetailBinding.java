/*
 * Holds the views of the class info screen and one view model, which the subclass stores in
 * setViewModel. Data binding sets the view model through setVariable, which accepts only id 34 and
 * answers false for the rest. invalidateAll only schedules a rebind; the subclass decides what
 * executeBindings redraws.
 */
package app.teachers.detail;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import app.teachers.list.TeacherDetailViewModel;

/**
 * Binding base of the class_info_fragment layout: the class's name, its description in a web view
 * and its teachers.
 */
public abstract class BaseDetailBinding extends ViewDataBinding {
    public final RecyclerView recycler;
    public final NestedScrollView scrollView;
    public final AppBarLayout toolbar;
    public final MaterialTextView courseName;
    public final MaterialTextView tvTitle;
    public final WaitListProgress waitListProgress;
    public final WebView webView;

    /**
     * Protected so the subclass's setViewModel can store it; getViewModel returns it, null before
     * it is set.
     */
    @Nullable
    protected TeacherDetailViewModel viewModel;

    /**
     * The views arrive from the subclass in this order and are kept as given.
     */
    protected BaseDetailBinding(DataBindingComponent component, View root, int localFieldCount, RecyclerView recycler,
            NestedScrollView scrollView, AppBarLayout toolbar, MaterialTextView courseName, MaterialTextView tvTitle,
            WaitListProgress waitListProgress, WebView webView) {
        super(component, root, localFieldCount);
        this.recycler = recycler;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.courseName = courseName;
        this.tvTitle = tvTitle;
        this.waitListProgress = waitListProgress;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable TeacherDetailViewModel viewModel);

    @Nullable
    public TeacherDetailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 34) {
            // A value that is not a TeacherDetailViewModel fails on this cast.
            setViewModel((TeacherDetailViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules the rebind; nothing is bound at this call.
        requestRebind();
    }
}
