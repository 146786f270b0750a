package app.common

/**
 * The state of a value loaded from the server: loading, loaded with its data, or failed with a
 * message and a code (-1 means the session is no longer valid).
 */
sealed class Resource<out T>(open val data: T? = null) {
    class Loading<out T>(override val data: T? = null) : Resource<T>(data)

    class ResourceSuccess<out T>(override val data: T) : Resource<T>(data)

    class ResourceError<out T>(val message: String, val code: Int = 0, override val data: T? = null) : Resource<T>(data)
}

typealias ResourceSuccess<T> = Resource.ResourceSuccess<T>

typealias ResourceError<T> = Resource.ResourceError<T>
