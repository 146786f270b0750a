package app.classes

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in user's classes (rooms mode): their streams and the selected one.
 */
class ClassesRepository {
    val streams = MutableStateFlow<List<String>>(emptyList())
    val streamsSettings = MutableStateFlow(StreamsSettings(false))
    val selectedStream = MutableStateFlow<String?>(null)

    fun selectStream(stream: String) {
        selectedStream.value = stream
    }

    data class StreamsSettings(private val enabled: Boolean) {
        fun isEnabled() = enabled
    }
}
