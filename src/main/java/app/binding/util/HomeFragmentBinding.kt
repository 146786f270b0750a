package app.binding.util

/** A screen or dialog that holds its layout's binding. */
interface HomeFragmentBinding<T> {
    /**
     * T is unbounded, so ViewBinding and data binding classes both fit.
     */
    val binding: T
}
