package app.teachers.model

/**
 * A teacher of a class (its class info): name and email.
 */
data class Teacher(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val email: String,
)
