package extensions

/** Whether this is a resource id (one with its package's byte set), not 0 or a plain number. */
fun Int.isValidResId(): Boolean = this != 0 && (this ushr 24) != 0
