package app.schools

import androidx.recyclerview.widget.RecyclerView
import app.databinding3.SchoolCheckBoxBindingBase

/** One check box row of the subscribe dialog. */
class EventsAdapterUpdate(val binding: SchoolCheckBoxBindingBase) : RecyclerView.ViewHolder(binding.root)
