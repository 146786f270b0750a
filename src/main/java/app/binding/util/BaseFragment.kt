package app.binding.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.classes.menu.ObserverDispatcher
import javax.inject.Inject

/**
 * A screen: inflates its layout's binding, binds its view model, then sets up its views; the
 * view model's navigation requests are carried out here.
 */
abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that span throws.
     */
    private var _binding: T? = null

    val binding: T
        get() = _binding!!

    fun requireBinding(): T = binding

    abstract fun getLayoutId(): Int

    /**
     * Each screen overrides this or viewModelBase, since each default returns the other.
     */
    open fun getBaseViewModel(): AssignmentDetailsViewModel = viewModelBase

    /** The same view model, under the name some screens override. */
    open val viewModelBase: AssignmentDetailsViewModel
        get() = getBaseViewModel()

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    open fun bindViewModel() {}

    /** Set-up that runs once per screen (not per view), when it is created. */
    open fun onPrepare() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepare()
    }

    open fun onBindViewModel() {}

    /** Set-up that runs once the views are bound, after [setupViews]. */
    open fun onViewCreated() {}

    open fun setupAdapters() {}

    open fun setupViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Uses the view's lifecycle, not the fragment's, so bound LiveData stops with the view
        // while the screen sits on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        onBindViewModel()
        setupAdapters()
        setupViews()
        onViewCreated()
        // Registered last, after the views are set up. Event keeps a navigation from repeating
        // when a recreated view observes again.
        getBaseViewModel().uiEvents.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    /** Opens [link] (a web address or an email) in the app that views it. */
    fun openLinkAction(link: String) {
        // With no app to view the link, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views, so the fragment holds none while it sits on the back stack.
        _binding = null
    }

    companion object {
        const val defaultValue = 0
    }
}
