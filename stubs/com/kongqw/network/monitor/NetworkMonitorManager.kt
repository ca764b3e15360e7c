// Stands in for NetworkMonitor (com.kongqw.network.monitor): the app only calls init and registers no observer, so there is nothing to dispatch
package com.kongqw.network.monitor

import android.app.Application

object NetworkMonitorManager {
    fun getInstance() = this

    fun init(application: Application) {}
}
