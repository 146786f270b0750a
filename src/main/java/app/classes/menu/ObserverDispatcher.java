/*
 * Routes LiveData updates to the object that registered them. A constructor stores the owner and a
 * kind number, and onChanged casts the incoming value to the type that kind expects before
 * forwarding it. Most kinds hand a list, paged list or paging data to the owner's adapter. The
 * view-model kinds filter or map the value and repost it to another LiveData. The BaseFragment
 * kind performs navigation events, the staff-sheet kind launches an intent and the SelectionDialog
 * kind runs the dialog's callbacks. A value of the wrong type fails with ClassCastException, and
 * an adapter or callback field still unset fails with UninitializedPropertyAccessException.
 */
package app.classes.menu;

import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ListAdapter;

import app.binding.util.BaseFragment;
import app.binding.util.Event;
import app.binding.util.UiEvents;

import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import app.messagethread.adapters.MembersListAdapter;
import com.branelor.springdale.R;
import androidx.paging.PagedList;
import app.adapters.AssignmentsAdapter;
import androidx.paging.PagingData;

import com.branelor.media.forms_v2.ui.FormsV2ListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.schools.SchoolViewModel;
import app.schools.SelectSchoolsFragment;

import app.search.ui.SelectionDialog;
import app.assignments.AssignmentItemListener;
import app.teachers.model.TeacherList;
import posts.PostCountUpdate;
import posts.PostType;
import streams.StreamsViewModel;
import permissions.PermissionsManager;
import app.sytalix.list.FormsV2ListAdapter;
import feeds.IdName;
import formdata.FormEntry;
import forms.FormsViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

// One observer class for many owners; id selects which owner's update runs.
public final class ObserverDispatcher implements Observer {
    /**
     * Fixed by whichever constructor ran; each owner type maps to one value from 0 to 17, and 17
     * falls to the default branch. Kinds 5 and 8 are out: their owners (filters.FilterViewModel,
     * events.EventsAdapter) exist nowhere and nothing builds them.
     */
    public final int id;
    /**
     * Owner of the update. It is declared Object because its type varies with id, and onChanged
     * casts it back to the type that id's constructor took.
     */
    public final Object this$0;

    public ObserverDispatcher(BaseFragment baseFragment) {
        this.id = 7;
        this.this$0 = baseFragment;
    }

    public ObserverDispatcher(SubmissionHistoryFragment submissionHistoryFragment) {
        this.id = 3;
        this.this$0 = submissionHistoryFragment;
    }

    public ObserverDispatcher(ClassSectionMenuFragment classSectionMenuFragment) {
        this.id = 6;
        this.this$0 = classSectionMenuFragment;
    }

    public ObserverDispatcher(MessagesListFragment messagesListFragment) {
        this.id = 15;
        this.this$0 = messagesListFragment;
    }

    public ObserverDispatcher(FormsV2ListFragment formsV2ListFragment) {
        this.id = 9;
        this.this$0 = formsV2ListFragment;
    }

    /**
     * The kind 4 owner is an AssignmentItemListener, and case 4 reads its sectionsRepository and
     * newCommentOnClasswork.
     */
    public ObserverDispatcher(AssignmentItemListener classworkViewModel) {
        this.id = 4;
        this.this$0 = classworkViewModel;
    }

    /**
     * Kind 17 has no case of its own, so SelectionDialog updates run in the default branch.
     */
    public ObserverDispatcher(SelectionDialog selectionDialog) {
        this.id = 17;
        this.this$0 = selectionDialog;
    }

    public ObserverDispatcher(FormsViewModel formsViewModel) {
        this.id = 10;
        this.this$0 = formsViewModel;
    }

    public ObserverDispatcher(StaffDetailBottomSheet staffDetailBottomSheet) {
        this.id = 11;
        this.this$0 = staffDetailBottomSheet;
    }

    public ObserverDispatcher(ClassInfoFragment classInfoFragment) {
        this.id = 12;
        this.this$0 = classInfoFragment;
    }

    public ObserverDispatcher(MessagesThreadAttachmentsFragment messagesThreadAttachmentsFragment) {
        this.id = 13;
        this.this$0 = messagesThreadAttachmentsFragment;
    }

    /**
     * Kind 14 binds the adapter itself rather than a fragment, so its updates go straight into it.
     */
    public ObserverDispatcher(MembersListAdapter membersAdapter) {
        this.id = 14;
        this.this$0 = membersAdapter;
    }

    public ObserverDispatcher(StreamsViewModel streamsViewModel) {
        this.id = 16;
        this.this$0 = streamsViewModel;
    }

    public ObserverDispatcher(ClassesMenuFragment classesMenuFragment) {
        this.id = 0;
        this.this$0 = classesMenuFragment;
    }

    public ObserverDispatcher(SchoolViewModel schoolViewModel) {
        this.id = 1;
        this.this$0 = schoolViewModel;
    }

    public ObserverDispatcher(SelectSchoolsFragment selectSchoolsFragment) {
        this.id = 2;
        this.this$0 = selectSchoolsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object it) {
        int index = this.id;
        Object obj = this.this$0;
        switch (index) {
            case 1:
                SchoolViewModel schoolViewModel = (SchoolViewModel) obj;
                Intrinsics.checkNotNullParameter(schoolViewModel, "this$0");
                // postValue hands the list over from any thread. Observers of schools see it later
                // on the main thread, and when several posts come quickly only the last is
                // delivered.
                schoolViewModel.schools.postValue((List) it);
                return;
            case 2:
                int defaultFlags = SelectSchoolsFragment.DEFAULT_FLAGS;
                SelectSchoolsFragment selectSchoolsFragment = (SelectSchoolsFragment) obj;
                Intrinsics.checkNotNullParameter(selectSchoolsFragment, "this$0");
                ListAdapter schoolsAdapter = selectSchoolsFragment.adapter;
                if (schoolsAdapter == null) {
                    // throwUninitializedPropertyAccessException always throws. The throw null
                    // after it is never reached and only ends the branch for the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // submitList diffs the new list against the current one off the main thread, then
                // updates the rows.
                schoolsAdapter.submitList((List) it);
                return;
            case 3:
                SubmissionHistoryFragment submissionHistoryFragment = (SubmissionHistoryFragment) obj;
                Intrinsics.checkNotNullParameter(submissionHistoryFragment, "this$0");
                ListAdapter historyAdapter = submissionHistoryFragment.adapter;
                if (historyAdapter != null) {
                    historyAdapter.submitList((List) it);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 4:
                AssignmentItemListener classworkViewModel = (AssignmentItemListener) obj;
                PostCountUpdate classworkUpdate = (PostCountUpdate) it;
                Intrinsics.checkNotNullParameter(classworkViewModel, "this$0");
                // Reposts only non-null CLASSWORK updates whose section id equals the id of the
                // currently selected section. An update for another section, or a stream-type
                // update, is dropped.
                if (classworkUpdate != null
                        && Intrinsics.areEqual(classworkUpdate.sectionId, classworkViewModel.sectionsRepository.getSelectedSection().getValue().getId())
                        && classworkUpdate.type == PostType.CLASSWORK) {
                    // Observers of newCommentOnClasswork receive the update later on the main
                    // thread.
                    classworkViewModel.newCommentOnClasswork.postValue(classworkUpdate);
                    return;
                }
                return;
            case 7:
                int baseDefault = BaseFragment.defaultValue;
                BaseFragment baseFragment = (BaseFragment) obj;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                // A null event, or one whose content is null, is ignored.
                Event event = (Event) it;
                if (event == null) {
                    return;
                }
                UiEvents uiEvents = (UiEvents) event.getContent();
                if (uiEvents == null) {
                    return;
                }
                if (uiEvents instanceof UiEvents.NavigateDirections) {
                    NavController navController = NavHostFragment.findNavController(baseFragment);
                    NavDirections directions = ((UiEvents.NavigateDirections) uiEvents).directions;
                    // Navigates with the directions' action id and arguments, no nav options, and
                    // navigator extras that carry an empty shared-element map, so no
                    // shared-element transition is set up.
                    navController.navigate(directions.getActionId(), directions.getArguments(), null, new FragmentNavigator.Extras.Builder().addSharedElements(new LinkedHashMap<View, String>()).build());
                    return;
                } else if (uiEvents instanceof UiEvents.NavigateBack) {
                    // Moves up to the parent destination of this fragment's nav controller.
                    NavHostFragment.findNavController(baseFragment).navigateUp();
                    return;
                } else {
                    // Any other UiEvents subtype is ignored here.
                    return;
                }
            case 12:
                ClassInfoFragment classInfoFragment = (ClassInfoFragment) obj;
                Intrinsics.checkNotNullParameter(classInfoFragment, "this$0");
                TeacherList teacherList = (TeacherList) it;
                ListAdapter classInfoAdapter = classInfoFragment.adapter;
                if (classInfoAdapter != null) {
                    // Only the teachers list inside the TeacherList reaches the adapter.
                    classInfoAdapter.submitList(teacherList.teachers);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 16:
                StreamsViewModel streamsViewModel = (StreamsViewModel) obj;
                Intrinsics.checkNotNullParameter(streamsViewModel, "this$0");
                PostCountUpdate streamUpdate = (PostCountUpdate) it;
                // Only the selected class's stream-type updates.
                if (streamUpdate != null
                        && Intrinsics.areEqual(streamUpdate.sectionId, streamsViewModel.sectionsRepository.getSelectedSection().getValue().getId())
                        && streamUpdate.type == PostType.STREAM) {
                    // postValue lets the filtered update reach newCommentOnStream observers on the
                    // main thread.
                    streamsViewModel.newCommentOnStream.postValue(streamUpdate);
                    return;
                }
                return;
            case 11:
                StaffDetailBottomSheet staffDetailBottomSheet = (StaffDetailBottomSheet) obj;
                Intrinsics.checkNotNullParameter(staffDetailBottomSheet, "this$0");
                Intent intent = (Intent) it;
                if (intent == null) {
                    return;
                }
                // Call intents need CALL_PHONE. With the permission, the call starts and the
                // sheet's view model is told to dismiss. Without it, a request goes out with code
                // 154, no call is made and the sheet stays open.
                if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.CALL")) {
                    PermissionsManager permissionsManager = staffDetailBottomSheet.permissionsManager;
                    if (permissionsManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                        throw null;
                    }
                    if (permissionsManager.hasPermission(staffDetailBottomSheet.requireContext(), "android.permission.CALL_PHONE")) {
                        staffDetailBottomSheet.startActivity(intent);
                        // Dismissal goes through the sheet's view model with a null argument
                        // rather than through the sheet itself.
                        staffDetailBottomSheet.getViewModel().dismiss(null);
                        return;
                    }
                    PermissionsManager requestingManager = staffDetailBottomSheet.permissionsManager;
                    if (requestingManager != null) {
                        requestingManager.requestPermission(staffDetailBottomSheet, 154, "android.permission.CALL_PHONE");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW")) {
                    NavController webNavController = NavHostFragment.findNavController(staffDetailBottomSheet);
                    // A missing url extra becomes an empty string, and the title is always empty.
                    // Both go into the bundle for the web view graph, which opens from this
                    // sheet's nav controller.
                    String stringExtra = intent.getStringExtra("url");
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                    webNavController.navigate(R.id.webview_fragment_nav_graph, BundleKt.bundleOf(new Pair<>("url", stringExtra), new Pair<>("title", "")), null, null);
                    staffDetailBottomSheet.getViewModel().dismiss(null);
                    return;
                } else {
                    // Intents with any other action are started as given, then the sheet is
                    // dismissed as in the other branches.
                    staffDetailBottomSheet.startActivity(intent);
                    staffDetailBottomSheet.getViewModel().dismiss(null);
                    return;
                }
            case 0:
                int defaultPosition = ClassesMenuFragment.DEFAULT_POSITION;
                ClassesMenuFragment classesMenuFragment = (ClassesMenuFragment) obj;
                Intrinsics.checkNotNullParameter(classesMenuFragment, "this$0");
                // Same adapter hand-off as kinds 2, 3 and 6, here for the classes menu list.
                ListAdapter menuAdapter = classesMenuFragment.adapter;
                if (menuAdapter != null) {
                    menuAdapter.submitList((List) it);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 6:
                ClassSectionMenuFragment classSectionMenuFragment = (ClassSectionMenuFragment) obj;
                Intrinsics.checkNotNullParameter(classSectionMenuFragment, "this$0");
                ListAdapter sectionMenuAdapter = classSectionMenuFragment.adapter;
                if (sectionMenuAdapter != null) {
                    sectionMenuAdapter.submitList((List) it);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 9:
                FormsV2ListFragment formsV2ListFragment = (FormsV2ListFragment) obj;
                Intrinsics.checkNotNullParameter(formsV2ListFragment, "this$0");
                FormsV2ListAdapter formsAdapter = formsV2ListFragment.adapter;
                if (formsAdapter != null) {
                    // Passing the view lifecycle ties the paging collection to the fragment's
                    // view, so it stops when the view is destroyed.
                    formsAdapter.submitData(formsV2ListFragment.getViewLifecycleOwner().getLifecycle(), (PagingData) it);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 10:
                FormsViewModel formsViewModel = (FormsViewModel) obj;
                Intrinsics.checkNotNullParameter(formsViewModel, "this$0");
                FormEntry formEntry = (FormEntry) it;
                // Maps the selected entry to its id as a Long and a cleared selection to null, so
                // observers of selectedFormId see both cases.
                formsViewModel.selectedFormId.postValue(formEntry != null ? Long.valueOf(formEntry.id) : null);
                return;
            case 13:
                MessagesThreadAttachmentsFragment messagesThreadAttachmentsFragment = (MessagesThreadAttachmentsFragment) obj;
                Intrinsics.checkNotNullParameter(messagesThreadAttachmentsFragment, "this$0");
                // The attachment adapter comes from a getter, so unlike the other adapter kinds
                // there is no unset-field check here.
                messagesThreadAttachmentsFragment.getAttachmentAdapter().submitList((PagedList) it);
                return;
            case 14:
                ListAdapter membersAdapter = (MembersListAdapter) obj;
                // The checked name is "$adapter" because the owner here is the adapter passed to
                // the constructor.
                Intrinsics.checkNotNullParameter(membersAdapter, "$adapter");
                membersAdapter.submitList((List) it);
                return;
            case 15:
                MessagesListFragment messagesListFragment = (MessagesListFragment) obj;
                Intrinsics.checkNotNullParameter(messagesListFragment, "this$0");
                AssignmentsAdapter messagesAdapter = messagesListFragment.adapter;
                if (messagesAdapter != null) {
                    // The fragment's adapter field is declared as AssignmentsAdapter, and it takes
                    // the PagedList directly.
                    messagesAdapter.submitList((PagedList) it);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            default:
                SelectionDialog.Companion companion = SelectionDialog.Companion;
                SelectionDialog selectionDialog = (SelectionDialog) obj;
                Intrinsics.checkNotNullParameter(selectionDialog, "this$0");
                // A null list throws NullPointerException before any callback runs.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                List list = (List) it;
                // For [a, b], labelProvider gets a, then callback gets [a, b] and the dialog is
                // dismissed once. An empty list instead runs dismissListener and dismisses, then
                // still calls callback with an empty list.
                if (!list.isEmpty()) {
                    Function1 onSingleSelection = selectionDialog.labelProvider;
                    if (onSingleSelection != null) {
                        onSingleSelection.invoke(CollectionsKt.first(list));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("labelProvider");
                        throw null;
                    }
                } else {
                    Function0 onNoFilterSelected = selectionDialog.dismissListener;
                    if (onNoFilterSelected == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dismissListener");
                        throw null;
                    }
                    onNoFilterSelected.invoke();
                    selectionDialog.dismiss();
                }
                Function1 onMultiSelection = selectionDialog.callback;
                if (onMultiSelection == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                // Sized to the list's length. Each element is cast to IdName, so a list holding
                // other types throws ClassCastException part-way, after labelProvider or
                // dismissListener has already run.
                ArrayList selected = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator listIterator = list.iterator();
                while (listIterator.hasNext()) {
                    selected.add((IdName) listIterator.next());
                }
                onMultiSelection.invoke(selected);
                // Closes the dialog after the callbacks; on an empty list it is closed a second
                // time, after the no-filter callback above.
                selectionDialog.dismiss();
                return;
        }
    }
}
