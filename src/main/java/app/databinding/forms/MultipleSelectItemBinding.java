/*
 * Keeps the views of a question card whose answers are check cards in a recycler list: the
 * question label, description, counter, content layout and outer blur layout. A generated subclass
 * binds one form item into them. The item is set only through setFormItem, and inflate creates the
 * layout and its binding together.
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
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.branelor.springdale.R;

import app.forms.FormItem;

/**
 * Binding base of the form_question_multiple_select_item layout: a card whose options are check cards.
 */
public abstract class MultipleSelectItemBinding extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    /**
     * Content is a ConstraintLayout here, while the dropdown card uses a LinearLayout, so code
     * that casts content must match the card type.
     */
    public final ConstraintLayout content;
    /**
     * Lists the check card rows; nothing in this class sets its adapter, so that must happen
     * before any rows appear.
     */
    public final RecyclerView recyclerView;
    public final AppCompatTextView questionsCounter;
    public final TextView descriptionView;
    public final TextView questionLabel;
    /**
     * Stays null until the subclass's setFormItem stores a value; getFormItem simply returns it.
     */
    protected FormItem formItem;

    protected MultipleSelectItemBinding(DataBindingComponent component, View root, int localFieldCount,
            GradientBlurLayout blurLayout,
            ConstraintLayout content,
            RecyclerView recyclerView,
            AppCompatTextView questionsCounter,
            TextView descriptionView,
            TextView questionLabel) {
        super(component, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.recyclerView = recyclerView;
        this.questionsCounter = questionsCounter;
        this.descriptionView = descriptionView;
        this.questionLabel = questionLabel;
    }

    public abstract void setFormItem(@Nullable FormItem formItem);

    @Nullable
    public FormItem getFormItem() {
        return formItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, so generic callers cannot bind the form item.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static MultipleSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates form_question_multiple_select_item; root, when given, supplies layout
        // parameters and receives the view only if attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.form_question_multiple_select_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
