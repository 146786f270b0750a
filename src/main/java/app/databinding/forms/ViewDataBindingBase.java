/*
 * Holds the views of the questionnaire screen as final fields, which the constructor sets once
 * when a concrete binding is built after inflation. It also keeps the form's view model for a
 * concrete subclass to bind. The static inflate builds that binding from the layout. The view
 * model goes in through the abstract setViewModel and comes back through getViewModel. setVariable
 * handles no id, so the model cannot be assigned by variable id.
 */
package app.databinding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import app.selection.FormViewModel;

/**
 * Binding base of the form_v2_details_fragment layout: the questionnaire screen: its toolbar, the question cards and the bottom bar with next, save and the required label.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    /**
     * Each view field is final and set only in the constructor, so it stays the same for the
     * binding's whole life. nextButton and nextButtonEnabled are kept as two separate fields.
     */
    public final AppCompatImageButton backButton;
    public final ConstraintLayout bottomBar;
    public final ConstraintLayout clMain;
    public final MaterialButton nextButton;
    public final MaterialButton nextButtonEnabled;
    public final AppCompatTextView privacyPolicyLink;
    public final AppCompatTextView requiredLabel;
    public final RecyclerView rvQuestions;
    public final MaterialButton saveButton;
    public final AppCompatTextView title;
    public final ConstraintLayout toolbar;
    /**
     * Nothing in this class writes this field, so getViewModel returns null until a subclass has
     * stored a model.
     */
    protected FormViewModel viewModel;

    protected ViewDataBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppCompatImageButton backButton,
            ConstraintLayout bottomBar,
            ConstraintLayout clMain,
            MaterialButton nextButton,
            MaterialButton nextButtonEnabled,
            AppCompatTextView privacyPolicyLink,
            AppCompatTextView requiredLabel,
            RecyclerView rvQuestions,
            MaterialButton saveButton,
            AppCompatTextView title,
            ConstraintLayout toolbar) {
        // The super call has to come first. localFieldCount tells the data-binding base how many
        // observable local fields this binding tracks.
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.clMain = clMain;
        this.nextButton = nextButton;
        this.nextButtonEnabled = nextButtonEnabled;
        this.privacyPolicyLink = privacyPolicyLink;
        this.requiredLabel = requiredLabel;
        this.rvQuestions = rvQuestions;
        this.saveButton = saveButton;
        this.title = title;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable FormViewModel viewModel);

    @Nullable
    public FormViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Returns false for every id, which tells the data-binding runtime that this binding has no
     * variable with that id. The view model therefore has to be set through setViewModel directly.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a new binding pass. The concrete binding's executeBindings decides which
        // views that pass refreshes.
        requestRebind();
    }

    @NonNull
    public static ViewDataBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the form layout with the app-wide default DataBindingComponent. When
        // attachToRoot is true, the inflated view is added to root; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.form_v2_details_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
