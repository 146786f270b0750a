package app.sections

import androidx.recyclerview.widget.RecyclerView
import app.databinding3.SectionItemBindingBase

/** One row of the sections menu. */
class SectionsMenuViewHolder(val binding: SectionItemBindingBase) : RecyclerView.ViewHolder(binding.root)
