package core

/**
 * A screen shown as a bottom sheet.
 */
interface BottomSheetHost
