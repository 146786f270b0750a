/*
 * Binds a form item's description and question text into a dropdown question layout, and hands the
 * menu, option list, counter and blur views to the base type without binding anything to them. The
 * public constructor fills a nine-slot view array. The private constructor passes those views on,
 * marks a first pass as due and requests it. setFormItem stores the item and asks for another
 * pass. executeBindings then takes and clears the pending bits under the lock and writes the
 * item's description, required flag and question text.
 */
package app.databinding.forms;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.branelor.springdale.R;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.util.BindingAdapters;
import app.forms.FormItem;
import app.selection.QuestionTextFormatter;

public class DropdownQuestionBinding extends DropdownQuestionBindingBase {
	
	/**
	 * Puts each id's view into slots 3 to 8 of the array that mapBindings fills; slots 0 to 2 are
	 * not listed, and the constructor clears the tags of those three views.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.content, 3);
		sViewsWithIds.put(R.id.questionsCounter, 4);
		sViewsWithIds.put(R.id.menu, 5);
		sViewsWithIds.put(R.id.dropdown_menu, 6);
		sViewsWithIds.put(R.id.options, 7);
		sViewsWithIds.put(R.id.blurLayout, 8);
	}
	
	/**
	 * Bit 0x1 marks a new form item and bit 0x2 marks the pending first pass; zero means nothing
	 * is pending.
	 */
	public long dirtyFlags;
	
	public DropdownQuestionBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}
	
	private DropdownQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (GradientBlurLayout) bindings[8], (LinearLayout) bindings[3],
				(AutoCompleteTextView) bindings[6], (TextInputLayout) bindings[5], (RecyclerView) bindings[7],
				(AppCompatTextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
		dirtyFlags = 0xffffffffffffffffL;
		((ConstraintLayout) bindings[0]).setTag(null);
		descriptionView.setTag(null);
		DropdownQuestionBinding.this.questionLabel.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Only the first-pass bit is left set, so the first executeBindings runs even if
			// setFormItem is never called.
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
	public void setFormItem(FormItem formItem) {
		this.formItem = formItem;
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
			// Taking and zeroing the bits in one locked step means a setter that runs during the
			// pass sets a fresh bit and gets another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String formItemQuestionText = null;
		boolean formItemRequired = false;
		java.lang.String formItemDescription = null;
		FormItem formItem = this.formItem;
		// Mask 0x3 matches either bit; with a null item the description gets null and the label
		// gets a null question marked not required.
		if ((dirtyFlags & 0x3L) != 0) {
			
			if (formItem != null) {
				formItemQuestionText = formItem.questionText;
				formItemDescription = formItem.description;
				formItemRequired = formItem.required;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			BindingAdapters.setText(this.descriptionView, formItemDescription);
			QuestionTextFormatter.setQuestionLabel(this.questionLabel, formItemRequired, formItemQuestionText);
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
}
