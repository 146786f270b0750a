package app.classes

import app.courses.model.CourseInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in user's classes (rooms mode): their streams and the selected one.
 */
class ClassesRepository {
    val streams = MutableStateFlow<List<String>>(emptyList())
    val streamsSettings = MutableStateFlow(StreamsSettings(false))
    val selectedStream = MutableStateFlow<String?>(null)

    // The user's classes and the one picked in the classes menu; empty until sign-in fills them.
    val courses = MutableStateFlow<List<CourseInfo>>(emptyList())
    @JvmField
    val currentCourse = MutableStateFlow<CourseInfo?>(null)

    fun setCurrentCourse(course: CourseInfo) {
        currentCourse.value = course
    }

    fun selectStream(stream: String) {
        selectedStream.value = stream
    }

    data class StreamsSettings(private val enabled: Boolean) {
        fun isEnabled() = enabled
    }
}
