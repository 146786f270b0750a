/*
 * Binds a text item into an editable question layout and keeps the edited text written back to
 * that item. setTextItem and setViewModel each set their own dirty bit. A LiveData change reported
 * through onFieldChange sets a third bit, and construction sets a first-pass bit. executeBindings
 * uses these bits to decide which parts to refresh: the counter and length filter, the text views,
 * and the input's focusability. Focusability compares the view model's current item with the bound
 * text item, so it is recomputed whenever either side changes. The text listener is installed only
 * on the first pass.
 */
package app.databinding.forms;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout;
import com.branelor.springdale.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.util.BindingAdapters;
import app.forms.FormItem;
import app.selection.FormViewModel;
import app.selection.QuestionTextFormatter;

public class TextQuestionBinding extends TextItemBinding {
	
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.content, 5);
		sViewsWithIds.put(R.id.questionsCounter, 6);
		sViewsWithIds.put(R.id.blurLayout, 7);
	}
	
	// Writes the edited text back into the bound text item
	public InverseBindingListener textInputTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// If no text item is bound, the typed text is dropped. The listener never touches
			// dirtyFlags, so an edit does not schedule a rebind.
			java.lang.String callbackArg_0 = BindingAdapters.getText(textInput);
			FormItem.TextItem textItem = TextQuestionBinding.this.textItem;
			boolean viewModelSetText = false;
			
			viewModelSetText = (textItem != null);
			if (viewModelSetText) {
				textItem.text = callbackArg_0;
			}
		}
	};
	
	/**
	 * 0x1 marks a currentItem LiveData change, 0x2 a new text item, 0x4 a new view model and 0x8
	 * the first pass.
	 */
	public long dirtyFlags;
	
	public TextQuestionBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
	}
	
	private TextQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 1 gives slot 0 to the view model's currentItem LiveData, which
		// executeBindings registers.
		super(bindingComponent, root, 1, (GradientBlurLayout) bindings[7], (ConstraintLayout) bindings[5],
				(TextInputLayout) bindings[3], (TextInputEditText) bindings[4], (AppCompatTextView) bindings[6],
				(TextView) bindings[2], (TextView) bindings[1]);
		dirtyFlags = 0xffffffffffffffffL;
		TextQuestionBinding.this.textInputLayout.setTag(null);
		TextQuestionBinding.this.textInput.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		descriptionView.setTag(null);
		TextQuestionBinding.this.questionLabel.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Only the first-pass bit is set, and it is the only bit that installs the text
			// listener.
			dirtyFlags = 0x8L;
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
	public void setTextItem(FormItem.TextItem textItem) {
		this.textItem = textItem;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(14);
		requestRebind();
	}
	
	@Override
	public void setViewModel(FormViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(34);
		requestRebind();
	}
	
	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String textItemQuestionText = null;
		boolean textItemRequired = false;
		int textItemMaxLength = 0;
		java.lang.String textItemText = null;
		java.lang.String textItemDescription = null;
		FormItem.TextItem textItem = this.textItem;
		boolean androidBindableAppDataFormsFormItemTextItemHasCounter = false;
		int hasCounterMaxLength = 0;
		FormViewModel viewModel = this.viewModel;
		LiveData<FormItem> viewModelCurrentItem = null;
		boolean viewModelCurrentItemAndroidBindableAppDataFormsFormItemTextItemInt0 = false;
		LiveData<FormItem> AndroidBindableAppDataFormsFormItemLiveDataScope0 = null;
		// Mask 0xa covers a new text item and the first pass; a change of view model or current
		// item alone skips this block.
		if ((dirtyFlags & 0xaL) != 0) {
			
			if (textItem != null) {
				textItemQuestionText = textItem.questionText;
				textItemDescription = textItem.description;
				textItemRequired = textItem.required;
				textItemMaxLength = textItem.maxLength;
				textItemText = textItem.text;
			}
			// A maxLength of 200 enables the counter and limits input to 200 characters, while 0
			// or a negative value turns the counter off and uses Integer.MAX_VALUE as the limit.
			androidBindableAppDataFormsFormItemTextItemHasCounter = textItemMaxLength > 0;
			hasCounterMaxLength = androidBindableAppDataFormsFormItemTextItemHasCounter ? textItemMaxLength : Integer.MAX_VALUE;
		}
		// Mask 0xf matches any bit, because focusability depends on both the text item and the
		// view model. A null view model registers null in slot 0 and compares null with the text
		// item, so the input is focusable only if no text item is bound either.
		if ((dirtyFlags & 0xfL) != 0) {
			
			if (viewModel != null) {
				viewModelCurrentItem = viewModel.currentItem;
			}
			AndroidBindableAppDataFormsFormItemLiveDataScope0 = viewModelCurrentItem;
			updateLiveDataRegistration(0, AndroidBindableAppDataFormsFormItemLiveDataScope0);
			java.lang.Object androidBindableAppDataFormsFormItemLiveDataScope0AndroidBindableAppDataFormsFormItemTextItem = null;
			if (AndroidBindableAppDataFormsFormItemLiveDataScope0 != null) {
				androidBindableAppDataFormsFormItemLiveDataScope0AndroidBindableAppDataFormsFormItemTextItem = AndroidBindableAppDataFormsFormItemLiveDataScope0.getValue();
			}
			// The input is only focusable while this item is the current one
			viewModelCurrentItemAndroidBindableAppDataFormsFormItemTextItemInt0 = ((androidBindableAppDataFormsFormItemLiveDataScope0AndroidBindableAppDataFormsFormItemTextItem) == (textItem));
		}
		if ((dirtyFlags & 0xaL) != 0) {
			this.textInputLayout.setCounterEnabled(androidBindableAppDataFormsFormItemTextItemHasCounter);
			// The raw maxLength is passed even when it is 0, which matters only while the counter
			// is enabled.
			this.textInputLayout.setCounterMaxLength(textItemMaxLength);
			// Replace the existing length filter, or append one if there is none
			InputFilter[] filters = this.textInput.getFilters();
			// Only the first LengthFilter is checked and rebuilt if its max differs; the other
			// filters keep their order.
			if (filters != null) {
				boolean hasLengthFilter = false;
				for (int i = 0; i < filters.length; i++) {
					InputFilter filter = filters[i];
					if (filter instanceof InputFilter.LengthFilter) {
						if (((InputFilter.LengthFilter) filter).getMax() != hasCounterMaxLength) {
							filters[i] = new InputFilter.LengthFilter(hasCounterMaxLength);
						}
						hasLengthFilter = true;
						break;
					}
				}
				if (!hasLengthFilter) {
					InputFilter[] newFilters = new InputFilter[filters.length + 1];
					System.arraycopy(filters, 0, newFilters, 0, filters.length);
					newFilters[filters.length] = new InputFilter.LengthFilter(hasCounterMaxLength);
					filters = newFilters;
				}
			} else {
				filters = new InputFilter[]{new InputFilter.LengthFilter(hasCounterMaxLength)};
			}
			this.textInput.setFilters(filters);
			BindingAdapters.setText(this.textInput, textItemText);
			BindingAdapters.setText(this.descriptionView, textItemDescription);
			QuestionTextFormatter.setQuestionLabel(this.questionLabel, textItemRequired, textItemQuestionText);
		}
		if ((dirtyFlags & 0xfL) != 0) {
			this.textInput.setFocusable(viewModelCurrentItemAndroidBindableAppDataFormsFormItemTextItemInt0);
			this.textInput.setFocusableInTouchMode(viewModelCurrentItemAndroidBindableAppDataFormsFormItemTextItemInt0);
		}
		// Listeners are attached only on the first pass, so later rebinds do not stack duplicates.
		if ((dirtyFlags & 0x8L) != 0) {
			BindingAdapters.setTextListeners(this.textInput, null, null, null, textInputTextAttrChanged);
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelCurrentItem((LiveData<FormItem>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelCurrentItem(LiveData<FormItem> ViewModelCurrentItem, int fieldId) {
		// Only fieldId 0 marks the current item dirty; returning true lets the base class request
		// a rebind, and other ids are ignored.
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
				}
			return true;
		}
		return false;
	}
	
}
