package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.CopyOnWriteArrayList

/** Runs its callbacks when the device's (non-VPN) network changes. */
class ConnectionNotifier {
    private val callbacks = CopyOnWriteArrayList<() -> Unit>()

    fun add(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun clear() = callbacks.clear()

    fun fire() = callbacks.forEach { it() }

    /** Fires on every network that comes up or goes away, leaving out the VPN's own network. */
    fun register(connectivityManager: ConnectivityManager) {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = fire()
            override fun onLost(network: Network) = fire()
        })
    }
}
