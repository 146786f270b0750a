package app.binding.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * An activity with a bound layout: injected, then its intent read, its view model bound and its
 * views set up.
 */
abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: T

    abstract fun getLayoutId(): Int

    abstract fun bindViewModel()

    open fun handleIntent() {}

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, which restores fragments that may need what the
        // activity has injected.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData used in the layout update the views while the activity is active.
        binding.lifecycleOwner = this
        handleIntent()
        // Runs after handleIntent, so the view model can use what the intent carried.
        bindViewModel()
        setupViews()
    }
}
