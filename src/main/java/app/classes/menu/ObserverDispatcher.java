package app.classes.menu;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.h0_2;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ListAdapter;

import app.binding.util.BaseFragment;
import app.binding.util.Event;
import app.binding.util.UiEvents;

import classinfo.TeacherList;

import classwork.ClassworkViewModel;

import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;
import com.branelor.springdale.R;

import el.IntProgressionIterator;
import el.IntRange;

import events.EventsAdapter;

import filters.FilterViewModel;

import formdata.FormEntry;

import forms.FormsViewModel;

import feeds.IdName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import lists.AssignmentsAdapter;
import lists.EventsListUpdate;

import members.MembersAdapter;

import nk.Pair;

import ok.IntIterator;

import permissions.PermissionsManager;

import posts.PostCountUpdate;
import posts.PostType;

import resource.Resource;

import app.schools.SchoolViewModel;
import app.schools.SelectSchoolsFragment;

import app.search.ui.SelectionDialog;

import sheets.SheetViewModel;

import streams.StreamsViewModel;

import yk.Function0;
import yk.Function1;

import zk.Intrinsics;

// One observer class for many owners; id selects which owner's update runs.
public final class ObserverDispatcher implements Observer {
    /**
     * Fixed by whichever constructor ran; each owner type maps to one value from 0 to 17, and 17
     * falls to the default branch.
     */
    public final int id;
    /**
     * Cast back to the owner type matching id in onChanged; a mismatch would throw
     * ClassCastException.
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

    public ObserverDispatcher(FormsV2ListFragment formsV2ListFragment) {
        this.id = 9;
        this.this$0 = formsV2ListFragment;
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

    public ObserverDispatcher(MessagesListFragment messagesListFragment) {
        this.id = 15;
        this.this$0 = messagesListFragment;
    }

    public ObserverDispatcher(StreamsViewModel streamsViewModel) {
        this.id = 16;
        this.this$0 = streamsViewModel;
    }

    public ObserverDispatcher(MembersAdapter membersAdapter) {
        this.id = 14;
        this.this$0 = membersAdapter;
    }

    public ObserverDispatcher(ClassesMenuFragment classesMenuFragment) {
        this.id = 0;
        this.this$0 = classesMenuFragment;
    }

    public ObserverDispatcher(ClassworkViewModel classworkViewModel) {
        this.id = 4;
        this.this$0 = classworkViewModel;
    }

    public ObserverDispatcher(SelectionDialog selectionDialog) {
        this.id = 17;
        this.this$0 = selectionDialog;
    }

    public ObserverDispatcher(FormsViewModel formsViewModel) {
        this.id = 10;
        this.this$0 = formsViewModel;
    }

    public ObserverDispatcher(FilterViewModel filterViewModel) {
        this.id = 5;
        this.this$0 = filterViewModel;
    }

    public ObserverDispatcher(EventsAdapter eventsAdapter) {
        this.id = 8;
        this.this$0 = eventsAdapter;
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
        // Each branch casts the observed value to the type its owner's data source emits, so the
        // observer must be attached to the matching source.
        int index = this.id;
        Object obj = this.this$0;
        switch (index) {
            case 0:
                int defaultPosition = ClassesMenuFragment.DEFAULT_POSITION;
                ClassesMenuFragment classesMenuFragment = (ClassesMenuFragment) obj;
                Intrinsics.e(classesMenuFragment, "this$0");
                ListAdapter menuAdapter = classesMenuFragment.adapter;
                if (menuAdapter != null) {
                    menuAdapter.submitList((List) it);
                    return;
                } else {
                    // An adapter still null when data arrives fails here rather than silently
                    // dropping the list; the owner must set it before observing.
                    Intrinsics.l("adapter");
                    throw null;
                }
            case 1:
                SchoolViewModel schoolViewModel = (SchoolViewModel) obj;
                Intrinsics.e(schoolViewModel, "this$0");
                schoolViewModel.schools.j((List) it);
                return;
            case 2:
                int defaultFlags = SelectSchoolsFragment.DEFAULT_FLAGS;
                SelectSchoolsFragment selectSchoolsFragment = (SelectSchoolsFragment) obj;
                Intrinsics.e(selectSchoolsFragment, "this$0");
                ListAdapter schoolsAdapter = selectSchoolsFragment.adapter;
                if (schoolsAdapter == null) {
                    Intrinsics.l("adapter");
                    throw null;
                }
                schoolsAdapter.submitList((List) it);
                return;
            case 3:
                int historyStable = SubmissionHistoryFragment.$stable;
                SubmissionHistoryFragment submissionHistoryFragment = (SubmissionHistoryFragment) obj;
                Intrinsics.e(submissionHistoryFragment, "this$0");
                ListAdapter historyAdapter = submissionHistoryFragment.adapter;
                if (historyAdapter != null) {
                    historyAdapter.submitList((List) it);
                    return;
                } else {
                    Intrinsics.l("adapter");
                    throw null;
                }
            case 4:
                ClassworkViewModel classworkViewModel = (ClassworkViewModel) obj;
                PostCountUpdate classworkUpdate = (PostCountUpdate) it;
                Intrinsics.e(classworkViewModel, "this$0");
                // Only forwards updates for the section currently selected and only of classwork
                // type; stream updates are left to case 16.
                if (classworkUpdate != null
                        && Intrinsics.a(classworkUpdate.sectionId, classworkViewModel.sectionsRepository.selectedSection.getValue().id)
                        && classworkUpdate.type == PostType.CLASSWORK) {
                    classworkViewModel.newCommentOnClasswork.j(classworkUpdate);
                    return;
                }
                return;
            case 5:
                FilterViewModel filterViewModel = (FilterViewModel) obj;
                // Both range bounds must be set; if either is null no filters are applied.
                Integer rangeStart = filterViewModel.rangeStart.d();
                if (rangeStart != null) {
                    Integer rangeEnd = filterViewModel.rangeEnd.d();
                    if (rangeEnd != null) {
                        // The range is inclusive at both ends, so start 2 and end 4 applies
                        // filters at positions 2, 3 and 4; start above end applies none.
                        Iterator rangeIterator = new IntRange(rangeStart, rangeEnd).iterator();
                        while (((IntProgressionIterator) rangeIterator).r) {
                            int position = ((IntIterator) rangeIterator).b();
                            Intrinsics.d(it, "filters");
                            FilterViewModel.applyFilters(filterViewModel, position, (List) it);
                        }
                    }
                    return;
                }
                return;
            case 6:
                int sectionMenuStable = ClassSectionMenuFragment.$stable;
                ClassSectionMenuFragment classSectionMenuFragment = (ClassSectionMenuFragment) obj;
                Intrinsics.e(classSectionMenuFragment, "this$0");
                ListAdapter sectionMenuAdapter = classSectionMenuFragment.adapter;
                if (sectionMenuAdapter != null) {
                    sectionMenuAdapter.submitList((List) it);
                    return;
                } else {
                    Intrinsics.l("adapter");
                    throw null;
                }
            case 7:
                int baseDefault = BaseFragment.defaultValue;
                BaseFragment baseFragment = (BaseFragment) obj;
                Intrinsics.e(baseFragment, "this$0");
                Event event = (Event) it;
                // A null event or one whose content is empty is ignored.
                if (event == null) {
                    return;
                }
                // Content is read through the event, so what comes back on a repeat delivery
                // depends on Event.getContent.
                UiEvents uiEvents = (UiEvents) event.getContent();
                if (uiEvents == null) {
                    return;
                }
                if (uiEvents instanceof UiEvents.NavigateDirections) {
                    NavController navController = NavHostFragment.findNavController(baseFragment);
                    NavDirections directions = ((UiEvents.NavigateDirections) uiEvents).directions;
                    // Navigates with an empty shared-element map, so no shared-element transition
                    // is set up.
                    navController.navigate(directions.getActionId(), directions.getArguments(), null, new FragmentNavigator.Extras(new LinkedHashMap<View, String>()));
                    return;
                } else if (uiEvents instanceof UiEvents.NavigateBack) {
                    NavHostFragment.findNavController(baseFragment).j();
                    return;
                } else {
                    return;
                }
            case 8:
                EventsAdapter eventsAdapter = (EventsAdapter) obj;
                Intrinsics.e(eventsAdapter, "this$0");
                // Loading and error states leave the current events untouched; only a success
                // replaces them.
                if (it instanceof Resource.ResourceSuccess) {
                    ((h0_2) eventsAdapter.events).l(((Resource) it).getData());
                    return;
                }
                return;
            case 9:
                int zeroValue = FormsV2ListFragment.ZERO_VALUE;
                FormsV2ListFragment formsV2ListFragment = (FormsV2ListFragment) obj;
                Intrinsics.e(formsV2ListFragment, "this$0");
                AssignmentsAdapter formsAdapter = formsV2ListFragment.adapter;
                if (formsAdapter != null) {
                    formsAdapter.submitData((EventsListUpdate) it);
                    return;
                } else {
                    Intrinsics.l("adapter");
                    throw null;
                }
            case 10:
                FormsViewModel formsViewModel = (FormsViewModel) obj;
                Intrinsics.e(formsViewModel, "this$0");
                FormEntry formEntry = (FormEntry) it;
                // Clearing the form clears the selected id too; otherwise the id is boxed as Long.
                formsViewModel.selectedFormId.j(formEntry != null ? Long.valueOf(formEntry.id) : null);
                return;
            case 11:
                int staffStable = StaffDetailBottomSheet.$stable;
                StaffDetailBottomSheet staffDetailBottomSheet = (StaffDetailBottomSheet) obj;
                Intrinsics.e(staffDetailBottomSheet, "this$0");
                Intent intent = (Intent) it;
                if (intent == null) {
                    return;
                }
                // A dial intent runs straight away only when CALL_PHONE is already granted;
                // otherwise only the permission is requested and the sheet stays open.
                if (Intrinsics.a(intent.getAction(), "android.intent.action.CALL")) {
                    PermissionsManager permissionsManager = staffDetailBottomSheet.permissionsManager;
                    if (permissionsManager == null) {
                        Intrinsics.l("permissionsManager");
                        throw null;
                    }
                    if (permissionsManager.hasPermission(staffDetailBottomSheet.q0(), "android.permission.CALL_PHONE")) {
                        staffDetailBottomSheet.B0(intent);
                        SheetViewModel.dismiss(staffDetailBottomSheet.getViewModel(), null, 1);
                        return;
                    }
                    PermissionsManager requestingManager = staffDetailBottomSheet.permissionsManager;
                    if (requestingManager != null) {
                        // 154 is the request code the permission result will carry back to this
                        // sheet.
                        requestingManager.requestPermission(staffDetailBottomSheet, 154, "android.permission.CALL_PHONE");
                        return;
                    } else {
                        Intrinsics.l("permissionsManager");
                        throw null;
                    }
                } else if (Intrinsics.a(intent.getAction(), "android.intent.action.VIEW")) {
                    NavController webNavController = NavHostFragment.findNavController(staffDetailBottomSheet);
                    // A missing url extra becomes an empty string so the bundle always holds the
                    // key.
                    String stringExtra = intent.getStringExtra("url");
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                    // The web view opens in-app with an empty title rather than leaving the app.
                    webNavController.navigate(R.id.webview_fragment_nav_graph, n.d_2.a(new Pair<>("url", stringExtra), new Pair<>("title", "")), null, null);
                    SheetViewModel.dismiss(staffDetailBottomSheet.getViewModel(), null, 1);
                    return;
                } else {
                    // Any other action is passed on as-is, and the sheet then closes.
                    staffDetailBottomSheet.B0(intent);
                    SheetViewModel.dismiss(staffDetailBottomSheet.getViewModel(), null, 1);
                    return;
                }
            case 12:
                int classInfoStable = ClassInfoFragment.$stable;
                ClassInfoFragment classInfoFragment = (ClassInfoFragment) obj;
                Intrinsics.e(classInfoFragment, "this$0");
                TeacherList teacherList = (TeacherList) it;
                ListAdapter classInfoAdapter = classInfoFragment.adapter;
                if (classInfoAdapter != null) {
                    // Only the teachers list of the update is shown; a null update would throw
                    // here.
                    classInfoAdapter.submitList(teacherList.teachers);
                    return;
                } else {
                    Intrinsics.l("adapter");
                    throw null;
                }
            case 13:
                int attachmentsStable = MessagesThreadAttachmentsFragment.$stable;
                MessagesThreadAttachmentsFragment messagesThreadAttachmentsFragment = (MessagesThreadAttachmentsFragment) obj;
                Intrinsics.e(messagesThreadAttachmentsFragment, "this$0");
                // attachmentAdapter is used without a null check, unlike the other adapters.
                messagesThreadAttachmentsFragment.attachmentAdapter.submitData((EventsListUpdate) it);
                return;
            case 14:
                ListAdapter membersAdapter = (MembersAdapter) obj;
                int membersStable = MessagesThreadMembersFragment.$stable;
                // This owner is the adapter itself, so the list goes straight to it.
                Intrinsics.e(membersAdapter, "$adapter");
                membersAdapter.submitList((List) it);
                return;
            case 15:
                int requestCode = MessagesListFragment.REQUEST_CODE;
                MessagesListFragment messagesListFragment = (MessagesListFragment) obj;
                Intrinsics.e(messagesListFragment, "this$0");
                AssignmentsAdapter messagesAdapter = messagesListFragment.adapter;
                if (messagesAdapter != null) {
                    messagesAdapter.submitData((EventsListUpdate) it);
                    return;
                } else {
                    Intrinsics.l("adapter");
                    throw null;
                }
            case 16:
                StreamsViewModel streamsViewModel = (StreamsViewModel) obj;
                Intrinsics.e(streamsViewModel, "this$0");
                PostCountUpdate streamUpdate = (PostCountUpdate) it;
                // Same filter as case 4, but only for stream-type updates.
                if (streamUpdate != null
                        && Intrinsics.a(streamUpdate.sectionId, streamsViewModel.sectionsRepository.selectedSection.getValue().id)
                        && streamUpdate.type == PostType.STREAM) {
                    streamsViewModel.newCommentOnStream.j(streamUpdate);
                    return;
                }
                return;
            default:
                SelectionDialog.Companion companion = SelectionDialog.Companion;
                SelectionDialog selectionDialog = (SelectionDialog) obj;
                Intrinsics.e(selectionDialog, "this$0");
                Intrinsics.d(it, "it");
                List list = (List) it;
                // A non-empty selection passes its single-selection result on; an empty one runs
                // the no-filter callback and closes the dialog.
                if (!list.isEmpty()) {
                    Function1 onSingleSelection = selectionDialog.onSingleSelection;
                    if (onSingleSelection != null) {
                        onSingleSelection.invoke(ok.n_2.U(list));
                    } else {
                        Intrinsics.l("onSingleSelection");
                        throw null;
                    }
                } else {
                    Function0 onNoFilterSelected = selectionDialog.onNoFilterSelected;
                    if (onNoFilterSelected == null) {
                        Intrinsics.l("onNoFilterSelected");
                        throw null;
                    }
                    onNoFilterSelected.invoke();
                    selectionDialog.E0();
                }
                // Runs for empty and non-empty lists alike, so multi-selection always receives the
                // full list, possibly empty.
                Function1 onMultiSelection = selectionDialog.onMultiSelection;
                if (onMultiSelection == null) {
                    Intrinsics.l("onMultiSelection");
                    throw null;
                }
                // 10 is only the starting size used when the list's own size is unknown.
                ArrayList selected = new ArrayList(ok.j_2.H(list, 10));
                Iterator listIterator = list.iterator();
                while (listIterator.hasNext()) {
                    selected.add((IdName) listIterator.next());
                }
                onMultiSelection.invoke(selected);
                // Closes the dialog after the callbacks; on an empty list it is closed a second
                // time, after line 512.
                selectionDialog.E0();
                return;
        }
    }
}
