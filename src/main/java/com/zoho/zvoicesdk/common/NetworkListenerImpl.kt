package com.zoho.zvoicesdk.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.network.WebSocketListener

object NetworkListenerImpl {

    private val log = Logger("NetworkListenerImpl")

    /**
     * The single network callback instance of this object.
     * `private`: It's an internal implementation detail of this object.
     * `val`: It cannot be reassigned after initialization.
     */
    private val networkReceiver = NetworkReceiver()

    /**
     * Starts following the device's network (the session does at its start): the callback goes to the
     * connectivity service once, kept as the platform utilities' callback, which their cleanup unregisters.
     */
    fun registerNetworkCallback() {
        if (com.zoho.zvoicesdk.network.PlatformUtils.networkCallback != null) return
        val context = ZohoVoiceSDK.instance?.configurations?.context ?: return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(networkReceiver)
        com.zoho.zvoicesdk.network.PlatformUtils.networkCallback = networkReceiver
    }

    /** Stops following the device's network (the session does at its destroy), through the platform utilities. */
    fun cleanup() = com.zoho.zvoicesdk.network.PlatformUtils.cleanup()

    /**
     * Returns the current network state based on the active network.
     *
     * This function retrieves the active network, checks its capabilities, and returns a string
     * describing the network state: "WiFi", "Cellular", "Ethernet", "No network", "Unknown",
     * or "No context" when the SDK has no context.
     */
    fun getNetworkState(): String {
        val context = ZohoVoiceSDK.instance?.configurations?.context
            ?: return "No context"

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)

        // A null active network or capabilities is reported as "No network"; transports are
        // checked in order, so a network with both WiFi and cellular reports "WiFi".
        return if (capabilities == null) {
            "No network"
        } else {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                else -> "Unknown"
            }
        }
    }

    /**
     * Checks if device is online with actual internet connectivity.
     *
     * This function retrieves the active network, checks its capabilities, and verifies if the device
     * has internet access and is connected to a WiFi, Cellular, or Ethernet network.
     */
    fun isOnline(): Boolean {
        val context = ZohoVoiceSDK.instance?.configurations?.context
            ?: return false

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)

        // Null capabilities, as when there is no active network, count as offline.
        val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        val hasTransport = capabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false

        return hasInternet && hasTransport
    }

    /**
     * Shared by all callbacks; null means no capability update has been seen yet, so the first
     * update always notifies.
     */
    private var lastHasInternet: Boolean? = null
    private var lastNetwork: Network? = null

    class NetworkReceiver : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Recomputed on every capability update for this network; the online state (internet
            // and validated) is compared against the last value.
            val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            // Only trigger if there's a status change
            if ((hasInternet && validated) != lastHasInternet) {
                lastHasInternet = hasInternet && validated

                // Listeners are read from the SDK's "network" entry; toList() iterates over a
                // snapshot, and any element that is not a WebSocketListener throws at the cast.
                ZohoVoiceSDK.instance?.content?.let { data ->
                    (data["network"] as List<*>?)?.toList()?.forEach {
                        val listener = it as WebSocketListener

                        // Online needs both the internet capability and validation, so a network
                        // with internet but not yet validated reports offline here.
                        val isOnline = hasInternet && validated

                        if (isOnline) {
                            listener.onOnline()
                        } else {
                            listener.onOffline()
                        }
                    }
                }
            }
        }

        override fun onAvailable(network: Network) {
            // Only trigger if this is a new network connection
            if (network != lastNetwork) {
                lastNetwork = network

                ZohoVoiceSDK.instance?.content?.let { data ->
                    (data["network"] as List<*>?)?.toList()?.forEach {
                        val listener = it as WebSocketListener
                        listener.onOnline()
                    }
                }
            }
        }

        override fun onLost(network: Network) {
            // Only trigger if the lost network was our current active network
            if (network == lastNetwork) {
                lastNetwork = null

                ZohoVoiceSDK.instance?.content?.let { data ->
                    (data["network"] as List<*>?)?.toList()?.forEach {
                        val listener = it as WebSocketListener
                        listener.onOffline()
                    }
                }
            }
        }
    }
}

// The network callback as the platform utilities name it.
typealias NetworkReceiver = NetworkListenerImpl.NetworkReceiver
