/*
 * Keeps the views of a scale question card: the Material Slider, the text for its current value,
 * the texts for its two ends, the label, description and counter. A generated subclass binds one
 * scale question into them. setSliderItem is the only way to bind it, because setVariable accepts
 * no id, and inflate creates the card with its binding.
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
import com.google.android.material.slider.Slider;

import app.forms.FormItem;

/**
 * Binding base of the form_question_scale_option_item layout: a scale question card: the slider, its value and its end labels.
 */
public abstract class ScaleItemBinding extends ViewDataBinding {
    public final GradientBlurLayout blurLayout;
    public final ConstraintLayout content;
    public final AppCompatTextView questionsCounter;
    /**
     * A Material Slider only accepts values between its valueFrom and valueTo; the text views
     * below are separate and do not set those bounds.
     */
    public final Slider slider;
    /**
     * A plain TextView, so it changes only when the bindings write to it.
     */
    public final TextView valueText;
    public final TextView descriptionView;
    public final TextView questionLabel;
    public final TextView valueFrom;
    public final TextView valueTo;
    /**
     * Narrower than the other cards: only a ScaleQuestion fits, and the accessor names say
     * sliderItem while the field is called formItem.
     */
    protected FormItem.ScaleQuestion formItem;

    protected ScaleItemBinding(DataBindingComponent component, View root, int localFieldCount,
            GradientBlurLayout blurLayout,
            ConstraintLayout content,
            AppCompatTextView questionsCounter,
            Slider slider,
            TextView valueText,
            TextView descriptionView,
            TextView questionLabel,
            TextView valueFrom,
            TextView valueTo) {
        super(component, root, localFieldCount);
        this.blurLayout = blurLayout;
        this.content = content;
        this.questionsCounter = questionsCounter;
        this.slider = slider;
        this.valueText = valueText;
        this.descriptionView = descriptionView;
        this.questionLabel = questionLabel;
        this.valueFrom = valueFrom;
        this.valueTo = valueTo;
    }

    /**
     * The subclass must store the question in formItem, since getSliderItem reads only that field.
     */
    public abstract void setSliderItem(@Nullable FormItem.ScaleQuestion formItem);

    @Nullable
    public FormItem.ScaleQuestion getSliderItem() {
        return formItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for each id, so the question cannot be set by id.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static ScaleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates form_question_scale_option_item with the default component and returns the
        // binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.form_question_scale_option_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
