/*
 * Inflates the layout named by getLayoutId into a data binding in onCreateView, then calls
 * setupViews from onViewCreated, so binding is always set before setupViews reads it; no lifecycle
 * owner is given to the binding.
 */
package app.binding.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A screen with a bound layout and no view model.
 */
abstract class PlainBindingFragment<T : ViewDataBinding> : Fragment() {
    lateinit var binding: T

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated unattached; the fragment manager adds the returned root to container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
