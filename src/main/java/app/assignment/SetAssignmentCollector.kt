/*
 * Turns each Resource from the assignment flow into screen state on SubmitAssignmentViewModel. On
 * success it maps the AssignmentDto into an AssignmentUI, with the teacher, submission and content
 * nested inside, and retitles link attachments. It then writes assignmentState, submissionState,
 * the submit type, canSubmit and the title, in that order. On error it ends loading and posts a
 * loading error. It sets LiveData through value, so emit has to run on the main thread.
 */
package app.assignment

import app.binding.util.formatDate
import app.binding.util.formatDateNoZone
import app.binding.util.formatTimeOfDay
import app.binding.util.formatTimeOfDayNoZone
import app.attachments.model.AttachmentType2 as AttachmentType
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ContentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.SubmitAssignmentType
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.springdale.R
import kotlinx.coroutines.flow.FlowCollector
import links.resolveLink
import model.AssignmentDto
import app.common.Resource
import submission.SubmissionState

class SetAssignmentCollector(
    private val viewModel: SubmitAssignmentViewModel,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is Resource.ResourceSuccess<*>) {
            // A success whose data is not an AssignmentDto throws ClassCastException here, which
            // leaves emit and reaches the caller's collect.
            val data = value.data as AssignmentDto
            val mapper = viewModel.mapper
            // The labels are looked up in the application's resources on every success, so they
            // follow the current configuration.
            val label_due_date = viewModel.application.getString(R.string.due_date)
            val label_created_date = viewModel.application.getString(R.string.created_date)
            val label_turned_in_date = viewModel.application.getString(R.string.turned_in_date)

            // The attachments list joins two sources: mapped attachments first, then one entry per
            // attachmentUrls item, so 2 attachments and 1 URL give 3 entries.
            val assignmentUi = AssignmentUI(
                id = data.id,
                schoolId = data.schoolId,
                teacher = data.teacher.let { TeacherUI(it.id, it.firstName, it.lastName, it.email, it.imageUrl) },
                classTitle = data.classTitle,
                dueDate = data.dueDate,
                dueTime = data.dueTime,
                assignedDate = data.assignedDate,
                attachments = mapper.mapAttachments(data.attachments) + data.attachmentUrls.map { mapper.attachmentMapper.map(it) },
                attachmentUrls = data.attachmentUrls,
                gradeSubcategoryId = data.gradeSubcategoryId,
                gradeSectionId = data.gradeSectionId,
                scoreInPercent = data.scoreInPercent,
                extraCredit = data.extraCredit,
                labelDueDate = label_due_date,
                dueTimePretty = data.dueDateTime.formatDate(),
                dueDateTimePretty = data.dueDateTime.formatTimeOfDay(),
                dueTimeMillis = data.dueTimeMillis,
                labelAssignedDate = label_created_date,
                assignedDateTimePretty = data.assignedDateTime.formatDateNoZone(),
                assignedDateTimePrettyTime = data.assignedDateTime.formatTimeOfDayNoZone(),
                assignedDateTimeMillis = data.assignedDateTimeMillis,
                canLike = data.requiresSubmission,
                title = data.title,
                instructions = data.description,
                fileRequired = data.fileRequired,
                submitAssignmentUI = data.submission.let {
                    // fullName joins the first and last names with one space, so "A" and "B" give
                    // "A B".
                    SubmissionUI(
                        it.id,
                        it.assignmentId,
                        it.studentId,
                        it.status,
                        it.graded,
                        it.turnedIn,
                        it.score,
                        it.maxScore,
                        it.letterGrade,
                        it.teacherComment,
                        label_turned_in_date,
                        it.turnedInDate.formatDateNoZone(),
                        it.turnedInDate.formatTimeOfDayNoZone(),
                        it.turnedInDate,
                        it.updatedAt,
                        it.content.let {
                            // The content's attachments only pass through mapAttachments; they get
                            // no URL entries and no link retitling.
                            ContentUI(
                                it.id,
                                it.text,
                                it.createdAt,
                                it.updatedAt,
                                it.authorId,
                                it.authorName,
                                mapper.mapAttachments(it.attachments)
                            )
                        },
                        fullName = it.firstName + " " + it.lastName
                    )
                }
            )

            // Links get their resolved title, other attachments keep theirs
            viewModel.assignmentState.value = assignmentUi.copy(
                attachments = assignmentUi.attachments.map {
                    // Only the title changes here; copy keeps every other field of each
                    // attachment, and the list order stays the same.
                    it.copy(title = if (it.type == AttachmentType.LINK) (it.link.resolveLink()) else it.title)
                }
            )


            // This is the baseline that updateHasChanges compares edits against. Only the id and
            // text are set here, so attachments keep SubmissionState's default until submitForm
            // replaces it with what was sent.
            viewModel.submissionState = SubmissionState(
                submissionId = data.submission.id,
                text = data.submission.content.text,
            )
            // requiresSubmission picks Submit (Resubmit once turned in), otherwise MarkAsDone; the
            // same flag also sets canLike above.
            if (data.requiresSubmission) viewModel.submitTypeMutable.value = (if (data.submission.turnedIn) SubmitAssignmentType.Resubmit else SubmitAssignmentType.Submit) else viewModel.submitTypeMutable.value =
                SubmitAssignmentType.MarkAsDone

            val isTurnedIn = data.submission.turnedIn
            val isGraded = data.submission.graded
            // isReleased() on the current user state picks between the view-only branch and the
            // submit branches below, and it is read once per emission.
            val isParentTrueOrRelease = viewModel.authRepository.userState.value.isReleased()

            // In the released case canSubmit is not touched and keeps its earlier value. Otherwise
            // it follows turnedIn, so commentsVisible opens only after a turn-in.
            if (isParentTrueOrRelease.not()) {
                viewModel.canSubmitMutable.value = isTurnedIn
            }

            // Worked cases: released gives view_assignment; not released and not turned in gives
            // submit_assignment; turned in and graded gives view_assignment; turned in but not
            // graded gives resubmit_assignment.
            viewModel.titleState.value =
                viewModel.application.getString(
                    if (isParentTrueOrRelease) {
                        R.string.view_assignment
                    } else {
                        if (isTurnedIn.not()) R.string.submit_assignment
                        else {
                            if (isGraded) R.string.view_assignment
                            else R.string.resubmit_assignment
                        }
                    }
                )
        }
        // A Resource that is neither success nor error fails both checks, and emit leaves all
        // state unchanged.
        if (value is Resource.ResourceError<*>) {
            value.data
            viewModel.isLoadingMutable.value = false
            viewModel.errorMutable.value = R.string.loading_error
        }

    }

}
