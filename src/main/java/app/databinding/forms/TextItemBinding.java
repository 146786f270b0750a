/*
 * Keeps the views of a text question card: the label, description, counter and an edit field
 * inside its text input layout, in a blur layout. A generated subclass binds a text item and the
 * form view model into them. Both variables are set only through their abstract typed setters, and
 * inflate builds the card with its binding.
 */
package app.databinding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.branelor.springdale.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.forms.FormItem;
import app.selection.FormViewModel;

/**
 * Binding base of the form_question_text_item layout: a text question card.
 */
public abstract class TextItemBinding extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    public final ConstraintLayout content;
    /**
     * The TextInputLayout wraps textInput and draws the hint and the error for it.
     */
    public final TextInputLayout textInputLayout;
    public final TextInputEditText textInput;
    public final AppCompatTextView questionsCounter;
    public final TextView descriptionView;
    public final TextView questionLabel;
    /**
     * Only a TextItem fits here, unlike the other cards, which take a general FormItem.
     */
    protected FormItem.TextItem textItem;
    /**
     * Set independently of textItem; the getters return the two fields as stored, each null until
     * its setter runs.
     */
    protected FormViewModel viewModel;

    protected TextItemBinding(DataBindingComponent component, View root, int localFieldCount,
            GradientBlurLayout blurLayout,
            ConstraintLayout content,
            TextInputLayout textInputLayout,
            TextInputEditText textInput,
            AppCompatTextView questionsCounter,
            TextView descriptionView,
            TextView questionLabel) {
        super(component, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.textInputLayout = textInputLayout;
        this.textInput = textInput;
        this.questionsCounter = questionsCounter;
        this.descriptionView = descriptionView;
        this.questionLabel = questionLabel;
    }

    public abstract void setTextItem(@Nullable FormItem.TextItem textItem);

    @Nullable
    public FormItem.TextItem getTextItem() {
        return textItem;
    }

    public abstract void setViewModel(@Nullable FormViewModel viewModel);

    @Nullable
    public FormViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id, so textItem and viewModel must be set through their typed setters.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates form_question_text_item; with attachToRoot true the card is added to root at
        // once.
        return ViewDataBinding.inflateInternal(inflater, R.layout.form_question_text_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
