/*
 * Starts the app process: it initializes Firebase, turns on analytics and crash collection with a
 * fixed SKU tag, builds the dependency graph by hand, and keeps the injector and two services
 * taken from it. It then starts network monitoring and installs lifecycle hooks. Every
 * FragmentActivity gets fragment callbacks, destroying MainActivity launches session cleanup on
 * the application scope, an activity-state listener joins the dispatcher registry, and the process
 * lifecycle observer is attached. The lateinit fields are valid only after onCreate has assigned
 * them.
 */
package com.branelor.app.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.launch
import com.branelor.app.main.activity.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import connectivity.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.config.AppModule
import app.config.ApplicationComponent
import di.ComponentModule
import features.FeatureModule
import fragments.AppFragmentLifecycleCallbacks
import injection.InjectableApplication
import kotlinx.coroutines.SupervisorJob
import modules.ApplicationModule
import network.NetworkModule
import registry.DispatcherRegistry
import remote.RemoteModule
import services.ServiceModule
import session.AppCoroutineContext
import sources.SourceModule
import state.ApplicationStateBinder
import storage.StorageModule
import viewmodels.ViewModelModule

class BlackHatApplication : Application(), InjectableApplication {

    /**
     * SupervisorJob keeps one failing child, such as a cleanup that throws, from cancelling the
     * scope, so later launches still run. Nothing here cancels the scope, so it lasts as long as
     * the process.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    lateinit var sessionManager: AppCoroutineContext
    lateinit var networkMonitor: NetworkMonitor
    lateinit var appLifecycleObserver: AppLifecycleObserver

    /**
     * Returns the lateinit field, so a call before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate() {
        super.onCreate()

        // Firebase is initialized first so the analytics and Crashlytics instances fetched below
        // have a default app to attach to.
        FirebaseApp.initializeApp(this)

        FirebaseAnalytics.getInstance(this).apply {
            setAnalyticsCollectionEnabled(true)
            val bundle = Bundle().apply {
                putString("APP_SKU", "1082AR")
            }
            // Default event parameters are added to every analytics event logged after this call.
            setDefaultEventParameters(bundle)
        }

        FirebaseCrashlytics.getInstance().apply {
            setCrashlyticsCollectionEnabled(true)
            setCustomKey("school_sku", "1082AR")
        }

        // The component is built directly from module instances with the numeric arguments shown;
        // RemoteModule and ComponentModule each appear twice with different arguments.
        val applicationComponent = ApplicationComponent(
            ComponentModule(0),
            ApplicationStateBinder(),
            SourceModule(1),
            RemoteModule(2),
            AppModule(0),
            RemoteModule(0),
            StorageModule(0),
            ServiceModule(0),
            FeatureModule(),
            ViewModelModule(),
            ComponentModule(2),
            ApplicationModule(2),
            NetworkModule(1),
            this
        )
        dispatchingAndroidInjector = applicationComponent.dispatchingAndroidInjector()
        sessionManager = applicationComponent.sessionManagerProvider.get()
        networkMonitor = applicationComponent.networkMonitorProvider.get()

        appLifecycleObserver = AppLifecycleObserver()

        // Monitoring starts only after networkMonitor has been pulled from the component above.
        networkMonitor.startMonitoring()

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    val listener: FragmentManager.FragmentLifecycleCallbacks = AppFragmentLifecycleCallbacks()
                    // Passing true also registers the callbacks for nested child fragment
                    // managers, and each activity gets its own callbacks instance.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(listener, true)
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is MainActivity) {
                    // Cleanup runs on Dispatchers.Default inside the process-wide scope, so it
                    // outlives the destroyed activity; it fires on every MainActivity destruction,
                    // including recreation.
                    applicationScope.launch {
                        sessionManager.sessionCleanup()
                    }
                }
            }
        })

        DispatcherRegistry.instance.listeners.add(ActivityStateListener())

        // The observer is attached last, to the process-wide lifecycle rather than to any single
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }
}
