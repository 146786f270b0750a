package extensions

/** Plain values for the nullable fields of a server response. */
object NullDefaults {
    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false
}
