/*
 * Watches the repository's current course and, for each one, loads its class info on the IO
 * dispatcher, then publishes the HTML description and the teacher list. collectLatest cancels a
 * load still running when the course changes, so an older result cannot overwrite a newer one.
 * contentVisible is false during a load, and titleVisible follows whether the class has any
 * teacher.
 */
package app.teachers.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.binding.util.AssignmentDetailsViewModel
import app.classes.ClassesRepository
import app.courses.model.CourseInfo
import app.teachers.model.Teacher
import app.teachers.model.TeacherList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The current class's info: its description (HTML) and its teachers, read again when another
 * class is picked. [link] is the address a tapped teacher opens (an email).
 */
class TeacherDetailViewModel(classesRepository: ClassesRepository) : AssignmentDetailsViewModel() {

    val courseInfo: LiveData<CourseInfo> = classesRepository.currentCourse.filterNotNull().asLiveData()
    val description = MutableLiveData<String>()
    val teachers = MutableLiveData<TeacherList>()
    val titleVisible = MutableLiveData(false)
    val contentVisible = MutableLiveData(false)
    val link = MutableLiveData<String>()

    init {
        viewModelScope.launch {
            classesRepository.currentCourse.filterNotNull().collectLatest { course ->
                contentVisible.value = false
                try {
                    val (html, list) = withContext(Dispatchers.IO) { classesRepository.classInfo(course.id) }
                    description.value = html
                    teachers.value = list
                    titleVisible.value = list.teachers.isNotEmpty()
                    contentVisible.value = true
                } catch (e: Exception) {
                    // On failure the teacher list becomes empty, while description keeps whatever
                    // value it held before.
                    teachers.value = TeacherList(emptyList())
                }
            }
        }
    }

    fun openEmail(teacher: Teacher) {
        // The view observes link to open the address; LiveData dispatches even when the same
        // teacher is tapped twice and the value is equal.
        link.value = "mailto:" + teacher.email
    }
}
