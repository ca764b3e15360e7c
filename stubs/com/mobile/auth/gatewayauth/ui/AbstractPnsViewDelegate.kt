// Stands in for Aliyun one-key login's AbstractPnsViewDelegate (com.mobile.auth.gatewayauth.ui): hook for a custom auth-page view
package com.mobile.auth.gatewayauth.ui

import android.view.View

abstract class AbstractPnsViewDelegate {
    abstract fun onViewCreated(view: View?)
}
