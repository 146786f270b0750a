package app.courses.model

/**
 * A class the signed-in user takes part in (rooms mode).
 */
data class CourseInfo(val id: Long, val name: String)
