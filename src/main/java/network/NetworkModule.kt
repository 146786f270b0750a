/*
 * Builds a new NetworkMonitor from the given context on each call.
 */
package network

import android.content.Context
import connectivity.NetworkMonitor

/**
 * Provides the network monitor.
 */
class NetworkModule(private val variant: Int) {
    fun provideNetworkMonitor(context: Context) = NetworkMonitor(context)
}
