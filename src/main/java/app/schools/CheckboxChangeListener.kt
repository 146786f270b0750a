package app.schools

import app.base.BaseViewHolder
import app.databinding3.SchoolsMenuItemBinding

/** One row of the schools menu. */
class CheckboxChangeListener(val binding: SchoolsMenuItemBinding) : BaseViewHolder(binding.root)
