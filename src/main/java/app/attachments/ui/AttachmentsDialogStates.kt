package app.attachments.ui

/** What the attachment picker sheet shows: the upload's progress, or that it closes. */
enum class AttachmentsDialogStates {
    LoadingState,
    CloseState;

    /**
     * Enum constants are single instances, so every holder of LoadingState shares this flag.
     */
    var isLoading = false
}

class AttachmentsDialogState(val state: AttachmentsDialogStates)
