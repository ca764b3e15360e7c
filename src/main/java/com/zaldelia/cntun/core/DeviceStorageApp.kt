package com.zaldelia.cntun.core

import android.app.Application
import android.content.Context

/**
 * Use device storage, by delegating all calls from a given [context].
 */
class DeviceStorageApp(context: Context) : Application() {
	init {
		// Routes files and preferences to device-protected storage, which is readable before the
		// user first unlocks.
		attachBaseContext(context.createDeviceProtectedStorageContext())
	}

	/**
	 * Returns itself so code asking for the application context stays on device storage.
	 */
	override fun getApplicationContext(): DeviceStorageApp = this
}
