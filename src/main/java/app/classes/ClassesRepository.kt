package app.classes

import app.auth.AuthRepository
import androidx.lifecycle.MutableLiveData
import app.courses.model.CourseInfo
import kotlinx.coroutines.flow.MutableStateFlow
import posts.PostCountUpdate
import posts.PostType
import remote.ApiClient
import java.net.URLEncoder

/**
 * The signed-in user's classes (rooms mode), or those of the selected ward, and the current one.
 */
class ClassesRepository(private val api: ApiClient, private val authRepository: AuthRepository) {
    val streamsSettings = MutableStateFlow(StreamsSettings(true))

    // The user's classes and the one picked in the classes menu; empty until sign-in fills them.
    val courses = MutableStateFlow<List<CourseInfo>>(emptyList())
    @JvmField
    val currentCourse = MutableStateFlow<CourseInfo?>(null)
    val selectedSection get() = currentCourse

    /** The ward whose classes are shown (a parent's); null for the user's own. */
    var selectedWardId: String? = null

    fun setCurrentCourse(course: CourseInfo) {
        currentCourse.value = course
    }

    fun selectWard(wardId: String) {
        selectedWardId = wardId
        loadClasses(wardId)
    }

    /** Loads the classes; the current class stays if it is still one of them, else the first is current. */
    fun loadClasses(wardId: String?): List<CourseInfo> {
        val query = if (wardId.isNullOrEmpty()) "" else "?wardId=" + URLEncoder.encode(wardId, "UTF-8")
        val array = api.getArray("classes$query", authRepository.token)
        val list = (0 until array.length()).map { array.getJSONObject(it).run { CourseInfo(getLong("id"), getString("name")) } }
        courses.value = list
        currentCourse.value = list.firstOrNull { it == currentCourse.value } ?: list.firstOrNull()
        return list
    }

    /** The counts of new posts the server told, of any class and list; each list keeps its own class's. */
    val postCountUpdates = MutableLiveData<PostCountUpdate>()

    /** How many posts of the class's list [type] are newer than the post [newestId] (all of them without one). */
    fun newPostCount(classId: Long, type: PostType, newestId: String?): PostCountUpdate {
        val after = URLEncoder.encode(newestId ?: "", "UTF-8")
        val json = api.getObject("classes/$classId/new-count?type=${type.value}&after=$after", authRepository.token)
        return PostCountUpdate(json.getInt("count"), classId, type)
    }

    data class StreamsSettings(private val enabled: Boolean) {
        fun isEnabled() = enabled
    }
}
