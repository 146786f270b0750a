/*
 * Boolean test helpers, where a null Boolean reads as false.
 */
package app.extensions

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.isTrue(): Boolean = this == true

fun Int.isNonZero(): Boolean = this != 0
