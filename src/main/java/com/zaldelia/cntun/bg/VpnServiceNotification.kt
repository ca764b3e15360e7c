/*
 * Keeps a VPN service in the foreground with a notification that shows upload and download speeds
 * and opens Panda2Activity when tapped. Construction posts it immediately. Each trafficUpdated
 * call rewrites the text and posts it again under the same id, replacing the previous one. destroy
 * removes it with stopForeground.
 */
package com.zaldelia.cntun.bg

import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import android.text.format.Formatter
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zaldelia.cntun.R
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity

class VpnServiceNotification(
    private val service: VpnService,
    profileName: String,
    channel: String,
    visible: Boolean = false) {
    //通知的构造方法
    private val builder = NotificationCompat.Builder(service,channel)
        .setWhen(0)

        .setColor(ContextCompat.getColor(service, R.color.material_primary_500))
        .setTicker(service.getString(R.string.forward_success))
        .setContentTitle(profileName)
        .setSmallIcon(R.mipmap.golinklogo)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setPriority(if (visible) NotificationCompat.PRIORITY_LOW else NotificationCompat.PRIORITY_MIN)

   /**
    * Runs after builder is initialised, because property initialisers and init blocks execute in
    * declaration order.
    */
   init {
    builder.setContentIntent(PendingIntent.getActivity(service, 0,
        Intent().setClass(service,Panda2Activity::class.java), PendingIntent.FLAG_IMMUTABLE))
    show()
   }
    //显示上下行流量的通知
    fun trafficUpdated(up: Long, down: Long) {
         // Both byte counts are formatted as file sizes and wrapped in the speed string before
         // filling the traffic template.
         builder.apply {
            var  uploadl=up
            var  downloadl=down
            Log.d("通知更新了","trafficUpdated ："+uploadl+" ;down: "+downloadl);
         setContentText(service.getString(R.string.traffic,
             service.getString(R.string.speed, Formatter.formatFileSize(service, up)),
             service.getString(R.string.speed, Formatter.formatFileSize(service, down))))
         }
       show()
    }
    /**
     * Id 1 is fixed, so repeated calls update one notification rather than adding new ones.
     */
    private fun show() = service.startForeground(1, builder.build())
    fun destroy() = service.stopForeground(true)
}
