package app.rooms.mapping;

import androidx.arch.core.util.Function;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;

import com.branelor.app.documents.provider.domain.models.DocumentsFolder;
import forms.FormsViewModel;
import formsdata.FormQuery;
import formsdata.FormsRepository;
import kotlin.jvm.internal.Intrinsics;
import app.common.Resource;
import app.callbacks.StaffViewModel;
import staffdata.FolderQuery;
import staffdata.StaffRepository;

import java.util.Objects;

/**
 * Shared function object; {@code kind} selects which mapping {@link #apply(Object)} performs on {@code target}.
 */
public final class RoomsFunction implements Function<Object, Object> {
    public final int kind;
    public final Object target;

    /**
     * This is only created by the kind 1 branch, so it can write the requested folder id back onto
     * the loaded folder.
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

    /**
     * Runs the mapping chosen by kind on obj; each branch casts obj and target to the types its
     * constructor stored, so passing an argument of another type throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        int selectedKind = this.kind;
        switch (selectedKind) {
            case 1:
                StaffViewModel staffViewModel = (StaffViewModel) this.target;
                Long folderId = (Long) obj;
                Intrinsics.checkNotNullParameter(staffViewModel, "this$0");
                StaffRepository repository = staffViewModel.repository;
                Intrinsics.checkNotNullExpressionValue(folderId, "folderID");
                Objects.requireNonNull(repository);
                // Each folder id gets its own flow and a new kind 2 function, so the id that the
                // kind 2 branch writes back is the one that was queried.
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
                    folder.setId(targetFolderId);
                }
                return resource;
            // kind 4 is the only kind that no other case handles
            default:
                FormsViewModel formsViewModel = (FormsViewModel) this.target;
                String formKey = (String) obj;
                Intrinsics.checkNotNullParameter(formsViewModel, "this$0");
                FormsRepository formsRepository = formsViewModel.repository;
                Intrinsics.checkNotNullExpressionValue(formKey, "it");
                Objects.requireNonNull(formsRepository);
                // Each form key builds a new FormQuery, and its flow is exposed as LiveData with
                // the default context and timeout.
                return FlowLiveDataConversions.asLiveData(new FormQuery(formsRepository, formKey).getFlow());
        }
    }
}
