/*
 * Turns a null Int into 0 and returns any other value unchanged.
 */
package utils

fun Int?.orZero(): Int = this ?: 0
