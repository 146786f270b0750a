/*
 * Tracks whether the device has a default network and publishes it in isOffline. startMonitoring
 * seeds the flag from activeNetwork, then a default network callback sets it on each gain or loss.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Follows the device's default network; [isOffline] is true while there is none.
 */
class NetworkMonitor(context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    val isOffline = MutableStateFlow(false)

    fun startMonitoring() {
        // Read first so collectors see the current state before any callback arrives.
        isOffline.value = connectivityManager.activeNetwork == null
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isOffline.value = false
            }

            override fun onLost(network: Network) {
                isOffline.value = true
            }
        })
    }
}
