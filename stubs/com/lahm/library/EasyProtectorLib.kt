// Stands in for EasyProtector (com.lahm.library): emulator check from the Build fields
package com.lahm.library

import android.content.Context
import android.os.Build

fun interface EmulatorCheckCallback {
    fun findEmulator(emulatorInfo: String)
}

object EasyProtectorLib {
    /**
     * Only Build fields decide here; EasyProtector also checks other signs such as sensors.
     */
    fun checkIsRunningInEmulator(context: Context, callback: EmulatorCheckCallback?): Boolean {
        val info = "hardware=${Build.HARDWARE};fingerprint=${Build.FINGERPRINT};model=${Build.MODEL};product=${Build.PRODUCT}"
        callback?.findEmulator(info)
        return Build.HARDWARE in setOf("goldfish", "ranchu", "vbox86") || Build.FINGERPRINT.startsWith("generic") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") || Build.PRODUCT.startsWith("sdk")
    }
}
