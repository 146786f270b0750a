package provider

/** Gives one value on request. */
interface ValueProvider {
    /**
     * The return type is Any, so the value is never null.
     */
    fun get(): Any
}
