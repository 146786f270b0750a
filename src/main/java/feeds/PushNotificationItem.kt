package feeds

/** A school's push notification group; with id 0, the header row naming the school. */
class PushNotificationItem(id: Long, displayName: String, @JvmField val schoolId: Long) : IdName(id, displayName)
