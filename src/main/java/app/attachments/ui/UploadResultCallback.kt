package app.attachments.ui

import app.common.Resource
import app.common.ResourceError
import app.common.ResourceSuccess
import com.branelor.springdale.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic flow-collector callback used at the end of simpler attachment-add
 * pipelines.
 *
 * - On [ResourceSuccess]: shows a success message via [AttachmentsViewModel.showSuccess].
 * - On [ResourceError]: shows an error message via [AttachmentsViewModel.showError].
 */
class UploadResultCallback(
    private val viewModel: AttachmentsViewModel
) : FlowCollector<Resource<Any>> {
    /**
     * Loading or any other state is ignored here, unlike the other callbacks, which call
     * resetState.
     */
    override suspend fun emit(value: Resource<Any>) {
        (value as? ResourceSuccess)?.let {
            // The two casts are exclusive, so at most one message is shown per emission.
            viewModel.showSuccess(R.string.success_message)
        }
        (value as? ResourceError)?.let {
            viewModel.showError(R.string.error_message)
        }
    }
}
