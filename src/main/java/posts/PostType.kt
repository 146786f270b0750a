package posts

/**
 * A class's post types: the streams' tabs (all, announcements, assignments, as [tabText] names
 * them), and the lists a [PostCountUpdate] counts new posts for (the stream, the classwork).
 */
enum class PostType(val tabText: String?) {
    /**
     * The server name is the lowercase constant: ANNOUNCEMENT sends "announcement", while its tab
     * reads "Announcements".
     */
    ALL("All"),
    ANNOUNCEMENT("Announcements"),
    ASSIGNMENT("Assignments"),
    POST(null),
    STREAM(null),
    CLASSWORK(null);

    /** The name the server reads and writes. */
    val value: String get() = name.lowercase()
}
