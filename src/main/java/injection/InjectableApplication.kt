package injection

import dagger.android.HasAndroidInjector

/**
 * An application that injects its activities, fragments and services.
 */
interface InjectableApplication : HasAndroidInjector
