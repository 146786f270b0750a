/*
 * Acts as one androidx Function whose kind field, fixed by the constructor, decides which
 * conversion apply performs on its input using the stored target. The conversions turn a folder id
 * or a form key into LiveData backed by a repository query flow, choose a school list by a flag,
 * and map lists of message, participant and recipient records to UI models in input order. Folder
 * loading chains two instances: the kind 1 branch maps the query's LiveData through a new kind 2
 * instance that writes the requested folder id onto each loaded result. Each branch casts the
 * target and the input to its own types, so they must match the kind.
 */
package app.rooms.mapping;

import androidx.arch.core.util.Function;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.branelor.app.documents.provider.domain.models.DocumentsFolder;
import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment;
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType;
import forms.FormsViewModel;
import formsdata.FormQuery;
import formsdata.FormsRepository;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import messagedto.AssignmentDto;
import messagedto.MessageDto;
import messages.MessagesRepository;
import app.messagethread.MessageThreadMapper;
import app.recipients.AssignmentItem;
import app.recipients.AssignmentRef;
import app.recipients.RecipientUi;
import app.common.Resource;
import app.schools.SchoolViewModel;
import app.callbacks.StaffViewModel;
import staffdata.FolderQuery;
import staffdata.StaffRepository;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.springdale.R;
import extensions.NullDefaults;
import kotlin.collections.EmptyList;
import participantdto.ParticipantResponse;
import participants.ParticipantPageMapper;
import recipientmodels.RecipientModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shared function object; {@code kind} selects which mapping {@link #apply(Object)} performs on {@code target}.
 */
public final class RoomsFunction implements Function<Object, Object> {
    /**
     * Selects the branch in apply. Each constructor pairs one value with a matching target type,
     * and any value without its own case falls through to the forms branch.
     */
    public final int kind;
    /**
     * Cast in apply to the type that the kind expects. A mismatched pairing fails with a
     * ClassCastException only when apply runs, not at construction.
     */
    public final Object target;

    /**
     * The kind 1 branch creates this kind 2 instance with the folder id it was given, so each
     * folder query maps its results with its own id.
     */
    public RoomsFunction(Long folderId) {
        this.kind = 2;
        this.target = folderId;
    }

    public RoomsFunction(StaffViewModel staffViewModel) {
        this.kind = 1;
        this.target = staffViewModel;
    }

    public RoomsFunction(FormsViewModel formsViewModel) {
        this.kind = 4;
        this.target = formsViewModel;
    }

    public RoomsFunction(MessagesRepository messagesRepository) {
        this.kind = 6;
        this.target = messagesRepository;
    }

    public RoomsFunction(ParticipantPageMapper participantPageMapper) {
        this.kind = 7;
        this.target = participantPageMapper;
    }

    public RoomsFunction(MessageThreadViewModel staffListViewModel) {
        this.kind = 8;
        this.target = staffListViewModel;
    }

    public RoomsFunction(SchoolViewModel schoolViewModel) {
        this.kind = 3;
        this.target = schoolViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList;
        int selectedKind = this.kind;
        switch (selectedKind) {
            case 0:
                ((SupportSQLiteDatabase) obj).execSQL((String) this.target);
                return null;
            case 1:
                StaffViewModel staffViewModel = (StaffViewModel) this.target;
                Long folderId = (Long) obj;
                // Fails fast if the instance was built with a null target, before any repository
                // is touched.
                Intrinsics.checkNotNullParameter(staffViewModel, "this$0");
                StaffRepository repository = staffViewModel.repository;
                Intrinsics.checkNotNullExpressionValue(folderId, "folderID");
                Objects.requireNonNull(repository);
                // The query's flow becomes LiveData, and each Resource it emits passes through a
                // kind 2 instance. For example, a folderId of 7 yields results whose folder id is
                // set to 7.
                return Transformations.map(FlowLiveDataConversions.asLiveData(new FolderQuery(repository, folderId.longValue()).getFlow()), new RoomsFunction(folderId)::apply);
            case 2:
                Long targetFolderId = (Long) this.target;
                Resource resource = (Resource) obj;
                DocumentsFolder folder = (DocumentsFolder) resource.getData();
                // The requested folder id is written onto the loaded folder; loading and errors
                // carry no folder and are returned unchanged.
                if (folder != null) {
                    folder = (DocumentsFolder) resource.getData();
                    Intrinsics.checkNotNullExpressionValue(targetFolderId, "folderID");
                    // The folder returned by getData is changed through setId, and the same
                    // Resource object is returned rather than a new one.
                    folder.setId(targetFolderId);
                }
                return resource;
            case 3:
                SchoolViewModel schoolViewModel = (SchoolViewModel) this.target;
                Boolean showMySchools = (Boolean) obj;
                Intrinsics.checkNotNullParameter(schoolViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(showMySchools, "showMySchools");
                // True maps the mySchools LiveData and false maps allSchools. The choice is made
                // per emitted flag value, so each new flag produces a new mapped LiveData.
                return showMySchools.booleanValue() ? Transformations.map(schoolViewModel.mySchools, DropdownClickListener.INSTANCE::apply) : Transformations.map(schoolViewModel.allSchools, OptionCheckedListener.INSTANCE::apply);
            case 6:
                MessagesRepository messagesRepository = (MessagesRepository) this.target;
                List<MessageDto> messages = (List) obj;
                Intrinsics.checkNotNullParameter(messagesRepository, "this$0");
                Intrinsics.checkNotNullExpressionValue(messages, "it");
                // collectionSizeOrDefault uses the input's size as the initial capacity when it is
                // a collection, and 10 otherwise. A list of 3 messages gets capacity 3.
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));
                for (MessageDto messageDto : messages) {
                    MessageThreadMapper messageThreadMapper = messagesRepository.mapper;
                    Intrinsics.checkNotNullExpressionValue(messageDto, "m");
                    // This check runs once per message, so an empty list returns an empty result
                    // without touching the mapper.
                    Objects.requireNonNull(messageThreadMapper);
                    String messageId = messageDto.id;
                    String body = messageDto.body;
                    String createdAt = messageDto.createdAt;
                    String threadId = messageDto.threadId;
                    int messageKind = messageDto.kind;
                    RecipientUi participantItem = messageThreadMapper.toParticipantItem(messageDto.participant);
                    AssignmentDto assignmentDto = messageDto.assignment;
                    // A message without an assignment has no type and links to none.
                    ParticipantType participantType = assignmentDto == null ? null : assignmentDto.type;
                    AssignmentRef assignmentRef = null;
                    // The mapper's enum switch table turns the participant type into a case index;
                    // only index 1 (staff) produces an AssignmentRef, and every other type leaves it null.
                    int typeIndex = participantType == ParticipantType.STAFF ? 1 : 0;
                    if (typeIndex == 1) {
                        // An assignment of type STAFF with id a1 and name Room 4 becomes
                        // AssignmentRef(a1, Room 4). An assignment of any other type, or no
                        // assignment, leaves the reference null.
                        assignmentRef = new AssignmentRef(assignmentDto.id, assignmentDto.name);
                    }
                    List<MessageAttachment> attachments = messageDto.attachments;
                    ArrayList attachmentItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(attachments, 10));
                    // Attachments keep their order, with one mapped item per attachment.
                    for (MessageAttachment messageAttachment : attachments) {
                        attachmentItems.add(messageThreadMapper.fromMessageAttachment(messageAttachment));
                    }
                    // The 0L and false are fixed defaults given to the AssignmentItem constructor.
                    arrayList.add(new AssignmentItem(0L, messageId, body, threadId, messageKind, createdAt, participantItem, assignmentRef, attachmentItems, false));
                }
                return arrayList;
            case 7:
                ParticipantPageMapper participantPageMapper = (ParticipantPageMapper) this.target;
                List<ParticipantResponse> responses = (List) obj;
                Intrinsics.checkNotNullParameter(participantPageMapper, "this$0");
                Intrinsics.checkNotNullExpressionValue(responses, "page");
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(responses, 10));
                for (ParticipantResponse participantResponse : responses) {
                    // Checked on each entry rather than once up front, so an empty page never
                    // reaches this check and returns an empty list.
                    Objects.requireNonNull(participantPageMapper.mapper);
                    // A null entry is not skipped. It still yields a RecipientModel whose strings
                    // are empty, lists are empty, role is "0", selection is false and numbers are
                    // 0.
                    String participantId = participantResponse == null ? null : participantResponse.id;
                    if (participantId == null) {
                        participantId = "";
                    }
                    // Each missing string defaults to "" and each missing list to the shared empty
                    // list, so the model holds no nulls. The role is converted to a string after
                    // defaulting, so role 3 becomes "3".
                    arrayList.add(new RecipientModel(participantId,
                            participantResponse == null || participantResponse.firstName == null ? "" : participantResponse.firstName,
                            participantResponse == null || participantResponse.lastName == null ? "" : participantResponse.lastName,
                            participantResponse == null || participantResponse.avatarUrl == null ? "" : participantResponse.avatarUrl,
                            participantResponse == null || participantResponse.email == null ? "" : participantResponse.email,
                            String.valueOf(NullDefaults.orZero(participantResponse == null ? null : Integer.valueOf(participantResponse.role))),
                            participantResponse == null || participantResponse.fullName == null ? "" : participantResponse.fullName,
                            participantResponse == null || participantResponse.schools == null ? (List) EmptyList.INSTANCE : participantResponse.schools,
                            participantResponse == null || participantResponse.classes == null ? (List) EmptyList.INSTANCE : participantResponse.classes,
                            participantResponse == null || participantResponse.groups == null ? (List) EmptyList.INSTANCE : participantResponse.groups,
                            participantResponse == null || participantResponse.title == null ? "" : participantResponse.title,
                            NullDefaults.orFalse(participantResponse == null ? null : Boolean.valueOf(participantResponse.isSelected)),
                            NullDefaults.orZero(participantResponse == null ? null : Integer.valueOf(participantResponse.roleId)),
                            participantResponse == null || participantResponse.participantType == null ? "" : participantResponse.participantType,
                            NullDefaults.orZero(participantResponse == null ? null : Integer.valueOf(participantResponse.sortOrder))));
                }
                return arrayList;
            // kind 8 maps the recipient search's people pages to its rows.
            case 8:
                MessageThreadViewModel staffListViewModel = (MessageThreadViewModel) this.target;
                List<RecipientModel> recipients = (List) obj;
                Intrinsics.checkNotNullParameter(staffListViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(recipients, "page");
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recipients, 10));
                for (RecipientModel recipientModel : recipients) {
                    Intrinsics.checkNotNullExpressionValue(recipientModel, "it");
                    String recipientId = recipientModel.id;
                    String email = recipientModel.email;
                    String role = recipientModel.role;
                    String title = recipientModel.title;
                    boolean selected = recipientModel.isSelected;
                    int roleId = recipientModel.roleId;
                    List<String> groups = recipientModel.groups;
                    List<String> schools = recipientModel.schools;
                    List<String> classes = recipientModel.classes;
                    String participantTypeName = recipientModel.participantType;
                    // Only the exact staff and student strings select those labels. Any other
                    // value, including null or the empty string that the participant mapping uses
                    // for a missing type, falls back to the guardian label.
                    int participantLabel = Intrinsics.areEqual(participantTypeName, "PARTICIPANT_TYPE_STAFF") ? R.string.staff_participant : Intrinsics.areEqual(participantTypeName, "PARTICIPANT_TYPE_STUDENT") ? R.string.student_participant : R.string.guardian_participant;
                    int sortOrder = recipientModel.sortOrder;
                    String fullName = recipientModel.fullName;
                    // The row takes fullName but not firstName, lastName or avatarUrl, and it
                    // replaces the raw type string with the label's resource id.
                    arrayList.add(new RecipientUi(recipientId, email, role, title, selected, roleId, groups, schools, classes, participantLabel, fullName, sortOrder));
                }
                return arrayList;
            // kind 4 is the only kind that no other case handles
            default:
                FormsViewModel formsViewModel = (FormsViewModel) this.target;
                // The input must be a String form key. Each key creates a new FormQuery with its
                // own LiveData.
                String formKey = (String) obj;
                Intrinsics.checkNotNullParameter(formsViewModel, "this$0");
                FormsRepository formsRepository = formsViewModel.repository;
                Intrinsics.checkNotNullExpressionValue(formKey, "it");
                Objects.requireNonNull(formsRepository);
                // Unlike the folder branch, the form flow is returned as LiveData without a
                // further mapping step.
                return FlowLiveDataConversions.asLiveData(new FormQuery(formsRepository, formKey).getFlow());
        }
    }
}
