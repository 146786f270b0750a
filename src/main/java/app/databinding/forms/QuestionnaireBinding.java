/*
 * Drives a questionnaire screen from a form view model. It watches six LiveData fields: loading,
 * busy, answered count, selected item, enabled and the question list. onFieldChange and
 * setViewModel only set dirty bits. executeBindings snapshots those bits, re-registers the
 * LiveData it reads and derives extra branch bits. It then writes only the views whose inputs
 * changed: the visibility of three buttons and the visibility and text of the required label.
 * Clicks on the save button come back through onClick.
 */
package app.databinding.forms;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import app.listeners.BindingClickListener;
import app.forms.FormItem;
import app.binding.util.BindingAdapters;
import app.selection.FormViewModel;

import java.util.List;

public class QuestionnaireBinding extends ViewDataBindingBase implements BindingClickListener.Listener {

    /**
     * Gives indexes 5 to 10 of the 11-slot bindings array; the constructor also reads indexes 0 to
     * 4.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    // Bits 0-5 track the observed LiveData fields, bit 6 the view model, bit 7 a full rebind.
    public long dirtyFlags = -1L;
    /**
     * Created once and attached to the save button only on a full rebind; its clicks land in
     * onClick.
     */
    public final View.OnClickListener saveClickListener;

    static {
        VIEWS_WITH_IDS.put(R.id.rvQuestions, 5);
        VIEWS_WITH_IDS.put(R.id.toolbar, 6);
        VIEWS_WITH_IDS.put(R.id.back_button, 7);
        VIEWS_WITH_IDS.put(R.id.title, 8);
        VIEWS_WITH_IDS.put(R.id.bottomBar, 9);
        VIEWS_WITH_IDS.put(R.id.privacyPolicyLink, 10);
    }

    public QuestionnaireBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, VIEWS_WITH_IDS));
    }

    private QuestionnaireBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 matches the six local field ids, 0 to 5, used by onFieldChange and
        // updateLiveDataRegistration. The casts fix which array index feeds each base-class view.
        super(bindingComponent, root, 6, (AppCompatImageButton) bindings[7], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[0],
                (MaterialButton) bindings[1], (MaterialButton) bindings[4], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[3],
                (RecyclerView) bindings[5], (MaterialButton) bindings[2], (AppCompatTextView) bindings[8], (ConstraintLayout) bindings[6]);

        clMain.setTag(null);
        nextButton.setTag(null);
        nextButtonEnabled.setTag(null);
        requiredLabel.setTag(null);
        saveButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // onClick ignores the source id, so 1 only labels this listener.
        saveClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Bit 7 alone means a full rebind. Every field mask in executeBindings (0xc3, 0xe4,
            // 0xc9, 0xd1) includes it, and it is the only bit that installs the save listener.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        long flag;
        // Each local field id maps to its own dirty bit; for example, 3 (the selected item) maps
        // to 8.
        switch (localFieldId) {
            case 0: {
                LiveData isLoading = (LiveData) object;
                flag = 1L;
                break;
            }
            case 1: {
                MutableLiveData isBusy = (MutableLiveData) object;
                flag = 2L;
                break;
            }
            case 2: {
                LiveData answeredCount = (LiveData) object;
                flag = 4L;
                break;
            }
            case 3: {
                LiveData selectedItem = (LiveData) object;
                flag = 8L;
                break;
            }
            case 4: {
                LiveData isEnabled = (LiveData) object;
                flag = 0x10L;
                break;
            }
            case 5: {
                LiveData questions = (LiveData) object;
                flag = 0x20L;
                break;
            }
            default:
                return false;
        }
        // Only fieldId 0, a change of the whole LiveData value, marks the binding dirty and
        // returns true. Any other fieldId, or an unknown local id, leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 6 is in every field mask, so a new view model makes executeBindings re-read all
            // six fields and move each registration onto them.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        FormViewModel viewModel = this.viewModel;
        boolean nextVisible = false;
        LiveData<Boolean> isLoading;
        Boolean loadingValue;
        boolean loading;
        boolean notLoading;
        String requiredText;
        boolean complete;
        boolean enabled;

        // Besides bits 0 to 7, the local copy gains derived branch bits. 0x1000 and 0x4000 mean
        // loading, 0x2000 and 0x8000 mean not loading, 256 and 512 mean incomplete and complete,
        // and 1024 and 2048 mean disabled and enabled.
        if ((0xffL & flags) != 0L) {

            // 0xc3 combines the full rebind, view model, busy and loading bits, which are the
            // inputs of the next and save button visibilities.
            long loadingFlags = flags & 0xc3L;
            if (loadingFlags != 0L) {
                if (viewModel != null) {
                    isLoading = viewModel.isLoading;
                } else {
                    isLoading = null;
                }
                // Points slot 0 at the current isLoading so its later changes arrive as local
                // field 0; with no view model, null is registered.
                updateLiveDataRegistration(0, isLoading);

                if (isLoading != null) {
                    loadingValue = isLoading.getValue();
                } else {
                    loadingValue = null;
                }
                loading = ViewDataBinding.safeUnbox(loadingValue);
                notLoading = !loading;

                if (loadingFlags != 0L) {
                    // If loading is false, 0x2000 and 0x8000 are set, which later make the busy
                    // block read isBusy. If loading is true, 0x1000 and 0x4000 are set instead,
                    // leaving isBusy unread.
                    if (notLoading) {
                        flags = flags | 0x2000L | 0x8000L;
                    } else {
                        flags = flags | 0x1000L | 0x4000L;
                    }
                }
            } else {
                loading = false;
                notLoading = false;
                isLoading = null;
                loadingValue = null;
            }

            // 0xe4 combines the full rebind, view model, questions and answered-count bits, the
            // only inputs of the label text.
            if ((flags & 0xe4L) != 0L) {
                LiveData<Integer> answeredCount;
                LiveData<List<FormItem>> questions;

                if (viewModel != null) {
                    answeredCount = viewModel.answeredCount;
                    questions = viewModel.questions;
                } else {
                    answeredCount = null;
                    questions = null;
                }

                updateLiveDataRegistration(2, answeredCount);
                updateLiveDataRegistration(5, questions);

                Integer answered = answeredCount != null ? answeredCount.getValue() : null;

                List<FormItem> questionList;
                if (questions != null) {
                    questionList = questions.getValue();
                } else {
                    questionList = null;
                }

                // A missing list counts as 0 questions, while a missing answered count is passed
                // on as null. For example, 3 answered out of a 10-item list formats the label with
                // 3 and 10.
                int questionCount = questionList != null ? questionList.size() : 0;

                requiredText = requiredLabel.getResources().getString(R.string.required_label,
                        answered,
                        Integer.valueOf(questionCount));
            } else {
                requiredText = null;
            }

            // 0xc9 combines the full rebind, view model, selected-item and loading bits. The
            // loading bit is included because the label's visibility also needs the loading value.
            long completeFlags = flags & 0xc9L;
            if (completeFlags != 0L) {
                LiveData<FormItem> selectedItem;
                if (viewModel != null) {
                    selectedItem = viewModel.selectedItem;
                } else {
                    selectedItem = null;
                }

                updateLiveDataRegistration(3, selectedItem);

                FormItem item;
                if (selectedItem != null) {
                    item = selectedItem.getValue();
                } else {
                    item = null;
                }

                if (item != null) {
                    complete = item.isComplete();
                } else {
                    complete = false;
                }

                if (completeFlags != 0L) {
                    if (complete) {
                        flags |= 512L;
                    } else {
                        flags |= 256L;
                    }
                }
            } else {
                complete = false;
            }

            // 0xd1 combines the full rebind, view model, enabled and loading bits, the inputs of
            // nextButtonEnabled.
            long enabledFlags = flags & 0xd1L;
            if (enabledFlags != 0L) {
                LiveData<Boolean> isEnabled;
                if (viewModel != null) {
                    isEnabled = viewModel.isEnabled;
                } else {
                    isEnabled = null;
                }

                updateLiveDataRegistration(4, isEnabled);

                enabled = ViewDataBinding.safeUnbox(isEnabled != null ? isEnabled.getValue() : null);

                if (enabledFlags != 0L) {
                    if (enabled) {
                        flags |= 2048L;
                    } else {
                        flags |= 1024L;
                    }
                }
            } else {
                enabled = false;
            }
        } else {
            complete = false;
            enabled = false;
            loading = false;
            notLoading = false;
            requiredText = null;
            isLoading = null;
            loadingValue = null;
        }

        // 0xa00 means enabled (2048) or complete (512). These cases need the real loading value
        // even when the loading mask missed. For example, when only the selected item changed,
        // loading was defaulted to false above.
        if ((flags & 0xa00L) != 0L) {

            if (viewModel != null) {
                isLoading = viewModel.isLoading;
            }

            updateLiveDataRegistration(0, isLoading);

            loading = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : loadingValue);
        }

        boolean busy;
        boolean notBusy;
        // 0xa000 is set only when not loading, so isBusy is read and observed only then.
        if ((flags & 0xa000L) != 0L) {
            LiveData isBusy;
            if (viewModel != null) {
                isBusy = viewModel.isBusy;
            } else {
                isBusy = null;
            }

            updateLiveDataRegistration(1, isBusy);

            busy = ViewDataBinding.safeUnbox(isBusy != null ? (Boolean) isBusy.getValue() : null);

            if ((flags & 0x8000L) != 0L) {
                notBusy = !busy;
            } else {
                notBusy = false;
            }
        } else {
            busy = false;
            notBusy = false;
        }

        long completeFlags = flags & 0xc9L;
        // This must run before the enabled check below overwrites loading. The label shows only
        // when the selected item is complete and loading is true.
        boolean requiredVisible = completeFlags != 0L && complete ? loading : false;

        long enabledFlags = flags & 0xd1L;
        // From here on, loading means enabled and loading together, which is the visibility of
        // nextButtonEnabled.
        if (enabledFlags == 0L || !enabled) {
            loading = false;
        }

        long loadingFlags = flags & 0xc3L;
        // Next shows when not loading and not busy, and save shows when not loading and busy;
        // while loading, both are hidden. For example, with loading false and busy true,
        // nextVisible stays false and busy stays true.
        if (loadingFlags != 0L) {
            if (!notLoading) {
                busy = false;
            }

            if (notLoading) {
                nextVisible = notBusy;
            }
        } else {
            busy = false;
        }

        if (loadingFlags != 0L) {
            BindingAdapters.setVisibleIf(nextButton, nextVisible);
            BindingAdapters.setVisibleIf(saveButton, busy);
        }

        if (enabledFlags != 0L) {
            BindingAdapters.setVisibleIf(nextButtonEnabled, loading);
        }

        if (completeFlags != 0L) {
            BindingAdapters.setVisibleIf(requiredLabel, requiredVisible);
        }

        if ((flags & 0xe4L) != 0L) {
            BindingAdapters.setText(requiredLabel, requiredText);
        }

        if ((flags & 0x80L) != 0L) {
            saveButton.setOnClickListener(saveClickListener);
        }
    }

    // The save button's click: the view model sends the answers.
    @Override
    public void onClick(int sourceId, View callbackArg_0) {
        // A null view model makes the click do nothing.
        FormViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.save();
        }
    }
}
