package app.databinding3

/** The main_activity binding's base, under the name its binding class uses. */
typealias ClassesSchoolsMenuBindingBase = MainActivityBinding
