package app.teachers.model

/**
 * The teachers of a class.
 */
data class TeacherList(@JvmField val teachers: List<Teacher>)
