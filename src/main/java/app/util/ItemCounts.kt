package app.util

/** The rows a list of [size] items takes: one each. */
fun itemCountFor(size: Int): Int = size
