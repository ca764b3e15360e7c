/*
 * Wraps a context in its device-protected storage context and reports itself as the application
 * context.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import android.content.ContextWrapper

class DeviceContext(context: Context) : ContextWrapper(context.createDeviceProtectedStorageContext()) {
    override fun getApplicationContext(): Context = this
}
