/*
 * Before each fragment attaches, it takes the application's dispatching injector and injects the
 * fragment if that injector has a factory for its class.
 */
package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Injects each fragment that has an injector, before it attaches.
 */
class AppFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // The cast needs an application that implements HasAndroidInjector; any other application
        // throws ClassCastException here.
        val injector = (context.applicationContext as HasAndroidInjector).androidInjector()
        (injector as DispatchingAndroidInjector<Any>).maybeInject(f)
    }
}
