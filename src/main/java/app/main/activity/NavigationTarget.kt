package app.main.activity

/**
 * Where a deep link (a notification's content) leads in rooms mode; the payload is the content id.
 */
sealed class NavigationTarget(val payload: String) {
    class Streams(payload: String) : NavigationTarget(payload)
    class Assignments(payload: String) : NavigationTarget(payload)
    /**
     * threadId is kept apart from the payload, although openDeepLinkContent passes the same value
     * for both.
     */
    class Messages(payload: String, val threadId: String) : NavigationTarget(payload)
}
