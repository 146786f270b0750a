/*
 * Binds the shared question fields of a scale question into a slider layout; the slider, tooltip,
 * counter, valueFrom and valueTo text views, content and blur views are only handed to the base
 * type. The constructors map ten view slots, pass them up and request a first pass. setSliderItem
 * stores the scale question in the inherited formItem field and marks it dirty. executeBindings
 * reads that field back as a plain FormItem, so only the description, required flag and question
 * text reach the views.
 */
package app.databinding.forms;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.branelor.springdale.R;
import com.google.android.material.slider.Slider;

import app.binding.util.BindingAdapters;
import app.forms.FormItem;
import app.selection.QuestionTextFormatter;

public class SliderQuestionBinding extends ScaleItemBinding {
	
	/**
	 * Ids fill slots 3 to 9 of the ten-slot array; the valueFrom and valueTo views land in slots 5
	 * and 7.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.content, 3);
		sViewsWithIds.put(R.id.questionsCounter, 4);
		sViewsWithIds.put(R.id.valueFrom, 5);
		sViewsWithIds.put(R.id.toolTip, 6);
		sViewsWithIds.put(R.id.valueTo, 7);
		sViewsWithIds.put(R.id.slider, 8);
		sViewsWithIds.put(R.id.blurLayout, 9);
	}
	
	/**
	 * 0x1 flags a new slider item and 0x2 the pending first pass.
	 */
	public long dirtyFlags;
	
	public SliderQuestionBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
	}
	
	private SliderQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (GradientBlurLayout) bindings[9], (ConstraintLayout) bindings[3],
				(AppCompatTextView) bindings[4], (Slider) bindings[8], (TextView) bindings[6],
				(TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[7]);
		dirtyFlags = 0xffffffffffffffffL;
		((ConstraintLayout) bindings[0]).setTag(null);
		descriptionView.setTag(null);
		SliderQuestionBinding.this.questionLabel.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Leaving 0x2 set guarantees one full pass after construction.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}
	
	@Override
	public void setSliderItem(FormItem.ScaleQuestion sliderItem) {
		// Stored in the formItem field, which is the field executeBindings reads.
		this.formItem = sliderItem;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(14);
		requestRebind();
	}
	
	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String sliderItemQuestionText = null;
		boolean sliderItemRequired = false;
		java.lang.String sliderItemDescription = null;
		FormItem sliderItem = this.formItem;
		// Either bit refreshes the text; a null item yields null text and a not-required label.
		if ((dirtyFlags & 0x3L) != 0) {
			
			if (sliderItem != null) {
				sliderItemQuestionText = sliderItem.questionText;
				sliderItemDescription = sliderItem.description;
				sliderItemRequired = sliderItem.required;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			BindingAdapters.setText(this.descriptionView, sliderItemDescription);
			QuestionTextFormatter.setQuestionLabel(this.questionLabel, sliderItemRequired, sliderItemQuestionText);
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked, so changes never cause a rebind here.
		return false;
	}
	
}
