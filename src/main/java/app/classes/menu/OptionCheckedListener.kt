package app.classes.menu

import ward.WardItem

/**
 * The ward picked in the ward picker: its classes are shown in the classes menu.
 */
class OptionCheckedListener(private val fragment: ClassesMenuFragment) : (WardItem) -> Unit {
    /**
     * The view model loads the picked ward's classes.
     */
    override fun invoke(ward: WardItem) {
        fragment.viewModel.selectWard(ward)
    }
}
