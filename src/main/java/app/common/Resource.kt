package app.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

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

typealias ResourceLoading<T> = Resource.Loading<T>

/** Loading, then what [load] gives (off the main thread), or its failure as an error. */
fun <T> resourceFlow(load: suspend () -> T): Flow<Resource<T>> = flow<Resource<T>> {
    // Loading goes out before load() starts, so observers can show progress.
    emit(Resource.Loading())
    emit(
        try {
            Resource.ResourceSuccess(load())
        } catch (e: Exception) {
            // A failure without a message gives an empty one. The code stays 0, so this flow never
            // reports -1.
            Resource.ResourceError(e.message ?: "")
        }
    )
}.flowOn(Dispatchers.IO)
