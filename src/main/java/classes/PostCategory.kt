package classes

/**
 * The rooms sections a notification or the class section menu can lead to.
 */
enum class PostCategory { ASSIGNMENT, MESSAGE, STREAM, STREAMS, CLASS_INFO, LOGIN }
