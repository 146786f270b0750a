package app.dining

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import dining.databinding.DiningListItemBinding

/**
 * A row of the dining list. It is its binding's lifecycle owner, started while the row is
 * attached, so the row follows the picked day and restyles when another one is picked.
 */
class DiningViewHolder(val binder: DiningListItemBinding) : RecyclerView.ViewHolder(binder.root), LifecycleOwner {

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    /**
     * registry must be initialized above this block. Kotlin runs initializers in order, so moving
     * it below would hand the binding a null lifecycle.
     */
    init {
        registry.currentState = Lifecycle.State.CREATED
        binder.lifecycleOwner = this
    }

    fun onAttach() {
        // STARTED makes the binding's LiveData observers active, so an attached row updates.
        registry.currentState = Lifecycle.State.STARTED
    }

    fun onDetach() {
        registry.currentState = Lifecycle.State.CREATED
    }
}
