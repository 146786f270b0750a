package app.classsection

import app.base.BaseViewHolder
import app.binding3.ClassSectionMenuItemBinding

/** A row of the class section menu. */
class ClassSectionMenuViewHolder(val binding: ClassSectionMenuItemBinding) : BaseViewHolder(binding.root)
