package classes

/**
 * The rooms sections a notification or the class section menu can lead to.
 */
enum class PostCategory { ASSIGNMENT, MESSAGE, STREAMS, CLASS_INFO, LOGIN }
