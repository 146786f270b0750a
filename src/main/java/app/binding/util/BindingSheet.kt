package app.binding.util

/** A bottom sheet that shows a bound layout. */
interface BindingSheet
