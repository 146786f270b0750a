/*
 * Drives the message-thread screen's header, search field, recipient lists and compose areas. The
 * inputs are the view model's thread, search text, thread mode, new-message flag and title
 * LiveData, plus two text-appearance ids. Setters and LiveData callbacks (through onFieldChange)
 * OR input bits into mDirtyFlags. executeBindings snapshots those bits and reads only the sources
 * whose masks match. It then ORs derived bits above 0x100 into its local copy, so later branches
 * know which outcome an earlier test took. Edits to the search field flow back into the view model
 * through the inverse listener, and toolbar navigation taps post to navigationClicked.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BindingClickListener;

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import app.binding.util.BindingAdapters;

public class MessageThreadFragmentBinding extends MessageThreadBindingBase implements BindingClickListener.Listener {

    /**
     * Slots 8 to 12 hold views found only by id: the app bar, label, chip group and two barriers.
     * None of them carries a binding expression.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Source id 1 routes toolbar navigation taps to onClick. It is attached once, on the initial
     * pass.
     */
    public final View.OnClickListener navigationClickListener;
    public InverseBindingListener searchTextAttrChanged;
    // dirty bits: 0x1 thread, 0x2 search text, 0x4 thread mode, 0x8 new-message flag, 0x10 title,
    // 0x20/0x40 text appearances, 0x80 view model, 0x100 initial bind
    public long mDirtyFlags;
    /**
     * executeBindings writes this view's thread, text and text appearance.
     */
    public final ChatHeaderTextView headerView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toLabel, 9);
        sViewsWithIds.put(R.id.chipGroup, 10);
        sViewsWithIds.put(R.id.topBarrier, 11);
        sViewsWithIds.put(R.id.bottomBarrier, 12);
    }

    public MessageThreadFragmentBinding(DataBindingComponent component, View root) {
        // Thirteen slots: slot 0 is the root ConstraintLayout, slots 1 to 7 are views with binding
        // expressions, and slots 8 to 12 come from sViewsWithIds.
        this(component, root, mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private MessageThreadFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 5 observable slots match onFieldChange cases 0 to 4: thread, search text, thread
        // mode, new-message flag and title.
        super(component, root, 5,
                (AppBarLayout) bindings[8],
                (Barrier) bindings[12],
                (ChipGroup) bindings[10],
                (SenderCenterBox) bindings[7],
                (ConstraintLayout) bindings[3],
                (AppCompatEditText) bindings[4],
                (RecyclerView) bindings[6],
                (RecyclerView) bindings[5],
                (AppCompatTextView) bindings[9],
                (Toolbar) bindings[1],
                (Barrier) bindings[11]);
        // two-way binding: pushes the search field's text back into the view model
        this.searchTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs on each edit of the search field and writes the new text into the view
                // model's searchText LiveData. If that LiveData is registered in slot 1, the
                // change comes back as bit 0x2 and a pass writes the text into the field again.
                String text = TextViewBindingAdapter.getTextString(editTextThreadSearch);
                MessageThreadViewModel viewModel = messageThreadViewModel;
                // With no view model, or no searchText LiveData, the typed text is dropped.
                if (viewModel != null) {
                    MutableLiveData<String> searchText = viewModel.searchText;
                    if (searchText != null) {
                        searchText.setValue(text);
                    }
                }
            }
        };
        this.mDirtyFlags = -1L;
        this.composeSenderBox.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.headerView = (ChatHeaderTextView) bindings[2];
        this.headerView.setTag(null);
        this.containerComposeRecipientArea.setTag(null);
        this.editTextThreadSearch.setTag(null);
        this.recyclerViewRecipientSearch.setTag(null);
        this.recyclerViewRecipientSuggestions.setTag(null);
        this.toolbarMessageThread.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.navigationClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // 0x100 is the initial-bind bit. Every mask in executeBindings includes it, so the
            // first pass reads every source and attaches both listeners.
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each registered LiveData slot maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to
        // 0x8, 4 to 0x10. Only fieldId 0 counts, and returning true asks the library to rebind.
        switch (localFieldId) {
            case 0:
                MutableLiveData<ThreadUI> threadLiveData = (MutableLiveData) object;
                if ((fieldId != 0)) {
                    return false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 1L;
                    }

                    return true;

                }
            case 1:
                MutableLiveData<String> searchTextLiveData = (MutableLiveData) object;
                if ((fieldId != 0)) {
                    return false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 2L;
                    }

                    return true;

                }
            case 2:
                LiveData<MessageThreadViewModel.ThreadMode> liveData = (LiveData) object;
                if ((fieldId != 0)) {
                    return false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 4L;
                    }

                    return true;

                }
            case 3:
                LiveData<Boolean> liveData2 = (LiveData) object;
                if ((fieldId != 0)) {
                    return false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 8L;
                    }
                    return true;

                }
            case 4:
                LiveData<String> liveData3 = (LiveData) object;
                if ((fieldId != 0)) {
                    return false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 16L;
                    }

                    return true;

                }
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock. Bits set by a LiveData change during the pass
            // stay for the next one.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Integer defaultAppearance = this.defaultTextAppearance;
        Integer groupAppearance = this.groupTextAppearance;
        MessageThreadViewModel viewModel = this.messageThreadViewModel;
        ThreadUI thread;
        boolean groupChat;
        LiveData searchTextData;
        MessageThreadViewModel.ThreadMode threadMode;
        int creatingThread;
        int newThread;
        LiveData<Boolean> newMessageData;
        Boolean newMessage;
        boolean isNewMessage;
        String searchText;
        // 0x1ff covers the nine input bits. Bits above it are never stored in mDirtyFlags; they
        // are only set on the local copy during this pass.
        if ((0x1ffL & flags) != 0L) {
            // 0x1e9 is the thread, new-message, both appearance, view-model and initial bits:
            // every input that can change the header's thread or text appearance.
            long threadFlags = flags & 0x1e9L;
            if (threadFlags != 0L) {
                LiveData threadData;
                if (viewModel != null) {
                    threadData = viewModel.thread;
                } else {
                    threadData = null;
                }
                // updateLiveDataRegistration puts this LiveData (or null) in slot 0, so its later
                // changes come back through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, threadData);
                if (threadData != null) {
                    thread = (ThreadUI) threadData.getValue();
                } else {
                    thread = null;
                }
                if (thread != null) {
                    groupChat = thread.isGroupChat();
                } else {
                    groupChat = false;
                }
                if (threadFlags != 0L) {
                    // 0x40000 records a group chat and 0x20000 a one-to-one chat; the appearance
                    // step below tests 0x40000.
                    if (groupChat) {
                        flags |= 0x40000L;
                    } else {
                        flags |= 0x20000L;
                    }
                }
            } else {
                groupChat = false;
                thread = null;
            }
            // 0x182 is the search-text, view-model or initial bit.
            if ((flags & 0x182L) != 0L) {
                if (viewModel != null) {
                    searchTextData = viewModel.searchText;
                } else {
                    searchTextData = null;
                }
                updateLiveDataRegistration(1, searchTextData);
                if (searchTextData != null) {
                    searchText = (String) searchTextData.getValue();
                } else {
                    searchText = null;
                }
            } else {
                searchTextData = null;
                searchText = null;
            }
            // 0x186 adds the thread-mode bit to 0x182; the 0x184 mask below is the same without
            // the search-text bit.
            if ((flags & 0x186L) != 0L) {
                LiveData<MessageThreadViewModel.ThreadMode> threadModeData;
                if (viewModel != null) {
                    threadModeData = viewModel.threadMode;
                } else {
                    threadModeData = null;
                }
                updateLiveDataRegistration(2, threadModeData);
                if (threadModeData != null) {
                    threadMode = threadModeData.getValue();
                } else {
                    threadMode = null;
                }
                long creatingFlags = flags & 0x184L;
                if (creatingFlags != 0L) {
                    if (threadMode == MessageThreadViewModel.ThreadMode.CreatingThread) {
                        creatingThread = 1;
                    } else {
                        creatingThread = 0;
                    }
                    if (creatingFlags != 0L) {
                        // 0x400 marks CreatingThread and 0x200 any other mode; threadVisible below
                        // depends on which one was set.
                        if (creatingThread != 0) {
                            flags |= 0x400L;
                        } else {
                            flags |= 0x200L;
                        }
                    }
                } else {
                    creatingThread = 0;
                }
                if (threadMode == MessageThreadViewModel.ThreadMode.NewThread) {
                    newThread = 1;
                } else {
                    newThread = 0;
                }
                if ((flags & 0x186L) != 0L) {
                    // 0x1000 marks NewThread and 0x800 any other mode. SearchingRecipients is
                    // checked only under 0x800.
                    if (newThread != 0) {
                        flags |= 0x1000L;
                    } else {
                        flags |= 0x800L;
                    }
                }
            } else {
                creatingThread = 0;
                newThread = 0;
                threadMode = null;
            }
            // 0x198 is the new-message, title, view-model or initial bit: the inputs that decide
            // the header text.
            long newMessageFlags = flags & 0x198L;
            if (newMessageFlags != 0L) {
                if (viewModel != null) {
                    newMessageData = viewModel.newMessage;
                } else {
                    newMessageData = null;
                }
                updateLiveDataRegistration(3, newMessageData);
                if (newMessageData != null) {
                    newMessage = newMessageData.getValue();
                } else {
                    newMessage = null;
                }
                // safeUnbox turns a null Boolean into false, so a missing value counts as no new
                // message.
                isNewMessage = ViewDataBinding.safeUnbox(newMessage);
                if (newMessageFlags != 0L) {
                    if (isNewMessage) {
                        // 0x4000 marks a new message and 0x2000 no new message; the title is read
                        // only under 0x2000.
                        flags |= 0x4000L;
                    } else {
                        flags |= 0x2000L;
                    }
                }
            } else {
                newMessageData = null;
                newMessage = null;
                isNewMessage = false;
            }
        } else {
            newMessageData = null;
            newMessage = null;
            searchTextData = null;
            creatingThread = 0;
            newThread = 0;
            threadMode = null;
            thread = null;
            groupChat = false;
            searchText = null;
            isNewMessage = false;
        }
        int searchingRecipients;
        // searchingRecipients starts true only for SearchingRecipients mode; NewThread also sets
        // it further down.
        if ((0x800L & flags) != 0L && threadMode == MessageThreadViewModel.ThreadMode.SearchingRecipients) {
            searchingRecipients = 1;
        } else {
            searchingRecipients = 0;
        }
        boolean useGroupAppearance;
        // In a group chat the new-message flag is read again here, because a pass triggered by the
        // thread alone (flags 0x1) skipped the 0x198 block. The group appearance applies only when
        // there is no new message.
        if ((0x40000L & flags) != 0L) {
            if (viewModel != null) {
                newMessageData = viewModel.newMessage;
            }
            updateLiveDataRegistration(3, newMessageData);
            if (newMessageData != null) {
                newMessage = newMessageData.getValue();
            }
            isNewMessage = ViewDataBinding.safeUnbox(newMessage);
            if ((flags & 0x198L) != 0L) {
                if (isNewMessage) {
                    flags |= 0x4000L;
                } else {
                    flags |= 0x2000L;
                }
            }
            useGroupAppearance = !isNewMessage;
        } else {
            useGroupAppearance = false;
        }
        boolean threadVisible;
        // threadVisible ends true for ExistingThread (via 0x200) or CreatingThread (via
        // creatingThread). It ends false for every other mode, or when 0x184 is clear. For
        // example, NewThread sets 0x200 but fails the ExistingThread test and is not creating, so
        // the sender box and recipient search list are hidden.
        if ((flags & 0x200L) != 0L && threadMode == MessageThreadViewModel.ThreadMode.ExistingThread) {
            threadVisible = true;
        } else {
            threadVisible = false;
        }
        if ((flags & 0x184L) != 0L) {
            if (creatingThread != 0) {
                threadVisible = true;
            }
        } else {
            threadVisible = false;
        }
        long searchFlags = flags & 0x186L;
        if (searchFlags != 0L) {
            // NewThread also counts as searching recipients. 0x10000 marks searching and 0x8000
            // not searching.
            if (newThread != 0) {
                searchingRecipients = 1;
            }
            if (searchFlags != 0L) {
                if (searchingRecipients != 0) {
                    flags |= 0x10000L;
                } else {
                    flags |= 0x8000L;
                }
            }
        } else {
            searchingRecipients = 0;
        }
        long groupFlags = flags & 0x1e9L;
        if (groupFlags != 0L) {
            // The group appearance needs both a group chat and no new message, so a one-to-one
            // chat always gets the default. 1048576 is 0x100000 (group) and 524288 is 0x80000
            // (default).
            if (!groupChat) {
                useGroupAppearance = false;
            }
            if (groupFlags != 0L) {
                flags |= useGroupAppearance ? 1048576L : 524288L;
            }
        } else {
            useGroupAppearance = false;
        }
        boolean hasSearchText;
        if ((flags & 0x8000L) != 0L) {
            if (viewModel != null) {
                searchTextData = viewModel.searchText;
            }
            updateLiveDataRegistration(1, searchTextData);
            if (searchTextData != null) {
                searchText = (String) searchTextData.getValue();
            }
            // hasSearchText is false only for an empty string. For example, "" gives false, while
            // "ab" and null both give true.
            hasSearchText = !(searchText != null ? searchText.isEmpty() : false);
        } else {
            hasSearchText = false;
        }
        String headerText;
        // The title LiveData is registered in slot 4 only on passes where there is no new message.
        if ((0x2000L & flags) != 0L) {
            LiveData<String> titleData;
            if (viewModel != null) {
                titleData = viewModel.threadTitle;
            } else {
                titleData = null;
            }
            updateLiveDataRegistration(4, titleData);
            if (titleData != null) {
                headerText = titleData.getValue();
            } else {
                headerText = null;
            }
        } else {
            headerText = null;
        }
        long headerTextFlags = 0x198L & flags;
        if (headerTextFlags != 0L) {
            // A new message replaces the title with the new_message string resource. When 0x198 is
            // clear the header text stays null, but it is not written either.
            if (isNewMessage) {
                headerText = this.headerView.getResources().getString(R.string.new_message);
            }
        } else {
            headerText = null;
        }
        long suggestionsFlags = flags & 0x186L;
        // Suggestions show whenever recipients are being searched (NewThread or
        // SearchingRecipients), and otherwise only when hasSearchText. For example, ExistingThread
        // with search text "" hides them.
        boolean suggestionsVisible = suggestionsFlags != 0L ? searchingRecipients != 0 ? true : hasSearchText : false;
        long appearanceFlags = flags & 0x1e9L;
        // safeUnbox maps a null appearance id to 0, and the result is applied only under 0x1e9.
        int textAppearance = appearanceFlags != 0L
                ? ViewDataBinding.safeUnbox(useGroupAppearance ? groupAppearance : defaultAppearance)
                : 0;
        if ((flags & 0x184L) != 0L) {
            // Each view is written only when a mask feeding its value matched, so views that are
            // not affected keep their last value.
            BindingAdapters.setVisibleIf(this.composeSenderBox, threadVisible);
            BindingAdapters.setVisibleIf(this.recyclerViewRecipientSearch, threadVisible);
        }
        if ((flags & 0x181L) != 0L) {
            ChatHeaderTextView chatHeaderTextView = this.headerView;
            // The thread is assigned straight to the header view's field under 0x181, which is the
            // thread, view-model or initial bit.
            chatHeaderTextView.thread = thread;
        }
        if (headerTextFlags != 0L) {
            TextViewBindingAdapter.setText(this.headerView, headerText);
        }
        if (appearanceFlags != 0L) {
            this.headerView.setTextAppearance(textAppearance);
        }
        if ((0x188L & flags) != 0L) {
            // Visibility follows the Boolean object read from the new-message LiveData, not the
            // unboxed value.
            BindingAdapters.setVisibleIf(this.containerComposeRecipientArea, newMessage);
        }
        if ((flags & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.editTextThreadSearch, searchText);
        }
        if ((flags & 0x100L) != 0L) {
            // The text watcher and navigation listener are attached once, on the initial pass; the
            // watcher forwards edits to searchTextAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.editTextThreadSearch, null, null, null,
                    this.searchTextAttrChanged);
            this.toolbarMessageThread.setNavigationOnClickListener(this.navigationClickListener);
        }
        if (suggestionsFlags != 0L) {
            BindingAdapters.setVisibleIf(this.recyclerViewRecipientSuggestions, suggestionsVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else

                return false;
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        MessageThreadViewModel viewModel = this.messageThreadViewModel;
        boolean hasViewModel = viewModel != null;
        if ((hasViewModel)) {
            // Each tap posts a new Object, so observers always see a distinct value. postValue
            // delivers it on the main thread, so this line may run from any thread.
            viewModel.navigationClicked.postValue(new Object());
        }
    }

    @Override
    public void setGroupTextAppearance(Integer num) {
        // Bits 0x40 here and 0x20 in setDefaultTextAppearance are both in 0x1e9, so changing
        // either recomputes and reapplies the header's text appearance.
        this.groupTextAppearance = num;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 64L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void setDefaultTextAppearance(Integer num) {
        this.defaultTextAppearance = num;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 32L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void setViewModel(MessageThreadViewModel viewModel) {
        // Bit 0x80 is in every input mask. A new view model makes the next pass re-read its
        // LiveData and re-register slots 0 to 3, and slot 4 when there is no new message.
        this.messageThreadViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 128L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

}
