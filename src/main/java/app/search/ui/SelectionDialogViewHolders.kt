package app.search.ui

import app.base.BaseViewHolder
import selectionbinding.SelectionDialogListHeaderBinding
import selectionbinding.SelectionDialogListItemBinding
import selectionbinding.SelectionDialogRadioListItemBinding

/** The selection dialog's rows: a check box, a radio button, or a header. */
class ListItemViewHolder(val binding: SelectionDialogListItemBinding) : BaseViewHolder(binding.root)

/**
 * Each row kind keeps its own binding type, so the adapter casts nothing when binding.
 */
class RadioListItemViewHolder(val binding: SelectionDialogRadioListItemBinding) : BaseViewHolder(binding.root)

class HeaderViewHolder(val binding: SelectionDialogListHeaderBinding) : BaseViewHolder(binding.root)
