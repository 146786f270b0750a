package app.schools

import app.schools.dynamic.models.AthleticsHeader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A check box click in the subscribe dialog: follows or leaves the school, in the view model's
 * scope.
 */
class SelectSchoolJob(
    private val viewModel: SchoolViewModel,
    private val school: AthleticsHeader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the call runs in the invoking coroutine, and toggleSubscription
     * swallows failures.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.toggleSubscription(school)
    }
}
