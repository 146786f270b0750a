package app.schools

import app.common.recycler.BaseViewHolder
import app.databinding3.SchoolsMenuItemBinding

/** One row of the schools menu. */
class CheckboxChangeListener(override val binding: SchoolsMenuItemBinding) : BaseViewHolder(binding)
