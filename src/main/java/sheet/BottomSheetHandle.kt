package sheet

/** The binding of a bottom sheet's drag handle. */
interface BottomSheetHandle
