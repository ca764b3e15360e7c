package com.zaldelia.cntun.bg

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.File

/**
 * Plays the device's side of VpnService.Builder (its address parsing is Android-only): keeps the
 * tunnel settings it is given; establish() hands out the tunnel's descriptor. Registered for every
 * test in robolectric.properties.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder
    val settings = mutableListOf<String>()

    @Implementation
    fun addAddress(address: String, prefix: Int) = add("address $address/$prefix")

    @Implementation
    fun addRoute(address: String, prefix: Int) = add("route $address/$prefix")

    @Implementation
    fun addDnsServer(address: String) = add("dns $address")

    /** As on a device, only an installed package can be let through. */
    @Implementation
    fun addAllowedApplication(pkg: String): VpnService.Builder {
        RuntimeEnvironment.getApplication().packageManager.getApplicationInfo(pkg, 0)
        return add("app $pkg")
    }

    @Implementation
    fun establish(): ParcelFileDescriptor {
        last = this
        val tun = File(RuntimeEnvironment.getApplication().cacheDir, "tun")
        val pfd = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE)
        // the descriptor number the device gives the tunnel (the JVM keeps the real one private)
        return object : ParcelFileDescriptor(pfd) {
            override fun getFd() = TUN_FD

            override fun close() {
                settings += "closed"
            }
        }
    }

    private fun add(setting: String): VpnService.Builder {
        settings += setting
        return builder
    }

    companion object {
        const val TUN_FD = 42

        /** the settings of the last tunnel established */
        var last: ShadowVpnBuilder? = null
    }
}
