package feeds

/** A language the app can be shown in: its code and its name. */
class GroupSummary(id: Long = 0L, displayName: String = "", @JvmField val language: String = "") : IdName(id, displayName)
