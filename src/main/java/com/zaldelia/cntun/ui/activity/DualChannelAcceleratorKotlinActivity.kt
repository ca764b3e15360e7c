/*
 * Registers two network callbacks, one for a Wi-Fi request and one for a cellular request, but
 * only after a button press finds both network-state permissions granted. If either permission is
 * missing, the request dialog's result retries the same registration. The callbacksRegistered flag
 * is read and written by the button path, the permission-result path and onDestroy, so
 * registration happens at most once and unregistration only follows a successful registration.
 */
package com.zaldelia.cntun.ui.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zaldelia.cntun.databinding.ActivityDualchannelBinding

/**
 * Watches Wi-Fi and cellular networks through two callbacks of one class and only logs what it sees,
 * under the "Core" tag.
 */
class DualChannelAcceleratorKotlinActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before setContentView, so it is usable only from onCreate onward.
     */
    lateinit var binding: ActivityDualchannelBinding
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Created in onCreate, while cellularCallback is built with the instance; both exist before
     * registerNetworkCallbacks can run, because that method is reached only through the button
     * listener or the permission result.
     */
    private lateinit var networkCallback: NetworkCallbackImpl
    private val cellularCallback = NetworkCallbackImpl()
    /**
     * Set only after both callbacks are registered, so onDestroy never unregisters callbacks that
     * were not registered.
     */
    private var callbacksRegistered = false
    /**
     * Both permission requests use this one code, so onRequestPermissionsResult handles the result
     * of either request the same way.
     */
    private val PERMISSION_REQUEST_CODE = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDualchannelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = NetworkCallbackImpl()

        // Registration starts only here; when the check returns false, it is retried from
        // onRequestPermissionsResult.
        binding.buttonChannel.setOnClickListener {
            if (checkAndRequestPermissions()) {
                registerNetworkCallbacks()
            }
        }
    }

    /**
     * Returns true only when both permissions are already granted; each missing one gets its own
     * request, e.g. with only CHANGE_NETWORK_STATE missing, one dialog for it is shown and false
     * is returned.
     */
    private fun checkAndRequestPermissions(): Boolean {
        var permissionGranted = true
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_NETWORK_STATE),
                PERMISSION_REQUEST_CODE
            )
            permissionGranted = false
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CHANGE_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CHANGE_NETWORK_STATE),
                PERMISSION_REQUEST_CODE
            )
            permissionGranted = false
        }

        return permissionGranted
    }

    private fun registerNetworkCallbacks() {
        // This early return makes repeated clicks, and a click followed by a permission result,
        // register only once.
        if (callbacksRegistered) return
        val wifiRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        val cellularRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // Below this version only an error is logged and the flag stays false, so later calls try
        // again and onDestroy does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each request has its own callback object of the same class, so its handlers test the
            // transport themselves.
            connectivityManager.registerNetworkCallback(wifiRequest, networkCallback)
            connectivityManager.registerNetworkCallback(cellularRequest, cellularCallback)
            callbacksRegistered = true
        } else {
            Log.e("Core", "Unsupported Android version")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with any other request code are left to the superclass.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Each result covers only the permission that request named; an empty grantResults
            // array also passes all, so it leads to registration as well.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                registerNetworkCallbacks()
            } else {
                Toast.makeText(this, "Permissions not granted", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same version test as registration, so unregister is called only on the branch
        // that registered.
        if (callbacksRegistered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            connectivityManager.unregisterNetworkCallback(cellularCallback)
        }
    }

    /**
     * Inner class, so the handlers can use the activity's connectivityManager to look up
     * capabilities.
     */
    private inner class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.d("Core", "Network available: $network")
            // On older versions only the network line above is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // A null capabilities result logs nothing further.
                networkCapabilities?.let {
                    // Wi-Fi is tested first, so a network with both transports is logged as Wi-Fi.
                    if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.d("Core", "WiFi network available")
                    } else if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Log.d("Core", "Cellular network available")
                    } else {
                        Log.d("Core", "Unknown network type")
                    }
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.d("Core", "Network lost: $network")
        }

        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, capabilities)
            Log.d("Core", "Network capabilities changed: $network")
            // Unlike onAvailable, other transports get no extra line here.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.d("Core", "WiFi capabilities changed")
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Log.d("Core", "Cellular capabilities changed")
            }
        }
    }
}
