/*
 * Builds a DispatchingAndroidInjector from a class-keyed map of ready injectors: each injector is
 * wrapped in a provider whose factory returns that same injector, and no string-keyed factories
 * are passed.
 */
package di

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/**
 * Builds the dispatching injector from one injector per injected class.
 */
class ComponentModule(private val variant: Int) {
    fun provideDispatchingAndroidInjector(injectors: Map<Class<*>, AndroidInjector<*>>): DispatchingAndroidInjector<Any> {
        val factories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = injectors.mapValues { (_, injector) ->
            Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { injector as AndroidInjector<Any> } }
        }
        return DispatchingAndroidInjector_Factory.newInstance<Any>(factories, emptyMap())
    }
}
