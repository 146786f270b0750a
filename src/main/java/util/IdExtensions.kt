package util

/** Whether this is a record's id: ids start at 1; 0 and -1 stand for none. */
fun Long.isValidId(): Boolean = this > 0L
