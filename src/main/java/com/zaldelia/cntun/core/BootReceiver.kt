/*
 * Lets the app react to boot broadcasts only while the persist-across-reboot setting is on. The
 * companion enabled property reads and writes this receiver's component state through
 * PackageManager. onReceive turns the receiver off when the setting is off, so later broadcasts
 * stop reaching it.
 */
package com.zaldelia.cntun.core

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.UserManager
import androidx.core.content.ContextCompat

class BootReceiver : BroadcastReceiver() {
    companion object {

        /**
         * Lazy, so Core.app is read only on the first use of enabled.
         */
        private val componentName by lazy { ComponentName(Core.app, BootReceiver::class.java) }
        /**
         * Reads true only for an explicitly enabled state; the manifest default counts as false.
         * Writing uses DONT_KILL_APP, so the running process survives the change.
         */
        var enabled: Boolean
            get() = Core.app.packageManager.getComponentEnabledSetting(componentName) ==
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            set(value) = Core.app.packageManager.setComponentEnabledSetting(
                componentName,
                if (value) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (!DataStore.persistAcrossReboot) {
            enabled = false
            return
        }
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> if (DataStore.directBootAware) {}
            Intent.ACTION_LOCKED_BOOT_COMPLETED -> if (DataStore.directBootAware) {}
            else ->  if (!DataStore.directBootAware && Build.VERSION.SDK_INT >= 24) {
                if (ContextCompat.getSystemService(Core.app, UserManager::class.java)?.isUserUnlocked == false) {
                }

            }

        }

    }
}
