/*
 * Handles connectivity-change broadcasts. It reports through StopConnectEvent whether the network
 * is gone, and shows or cancels a no-network dialog.
 */
package com.zaldelia.cntun.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.zaldelia.cntun.event.StopConnectEvent
import com.zaldelia.cntun.ui.widget.dialog.NonetDialog

import org.greenrobot.eventbus.EventBus

/**
 * 当网络发生变化的时候 ，执行的操作
 */
class NetworkChang : BroadcastReceiver(){
    /**
     * One dialog per receiver instance, created on the first loss and reused after that.
     */
    private var nonetDialog : NonetDialog ?= null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent!!.action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            val connectiveManager: ConnectivityManager = context!!
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Null when there is no active network, which takes the same branch as an unavailable
            // one.
            val networkInfo: NetworkInfo? = connectiveManager.getActiveNetworkInfo()

            if (networkInfo != null && networkInfo.isAvailable) {
                // false means connectivity is back. The dialog, if one was ever created, is
                // dismissed.
                EventBus.getDefault().post(StopConnectEvent(false))
                nonetDialog?.cancel()
            }else{
                EventBus.getDefault().post(StopConnectEvent(true))
                if (nonetDialog == null){
                    nonetDialog = NonetDialog(context)
                }
               // Dialogs need a live Activity window. With any other context, or with a finishing
               // Activity, the dialog is created but never shown.
               if (context is Activity){
                   if (!context.isFinishing ){
                       nonetDialog?.show()
                   }
               }
            }

        }
    }
}
