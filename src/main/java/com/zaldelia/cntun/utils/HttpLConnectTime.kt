/*
 * Times one HTTPS request to a fixed host and keeps the result in pingValue. testConnection builds
 * the connection and runs the request in a coroutine held in running, so cancelTest and invalidate
 * can stop it.
 */
package com.zaldelia.cntun.utils

import android.os.Build

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object HttpLConnectTime {

    /**
     * Milliseconds taken by the last request that got a response; an IOException leaves the
     * earlier value.
     */
    var pingValue = 0L
    private var running: Job? = null


    fun testConnection() {
        // Cancels the earlier job first, so only one measurement is pending at a time.
        cancelTest()
        val url = URL("https", "dnet.mb.qq.com", "/rsp204")
        val conn = url.openConnection() as HttpURLConnection
        conn.setRequestProperty("Connection", "close")   //防止打开KeepAlive连接
        conn.instanceFollowRedirects = false             //防止302 / 3xx后重定向到/200
        conn.useCaches = false
        running = GlobalScope.launch(Dispatchers.Main.immediate) {
            conn.useCancellable { currentUrl ->
                try {
                    val start = System.currentTimeMillis()
                    // Reading responseCode sends the request and waits for the status line, so a
                    // start of 1000 and an end of 1045 gives 45.
                    val rspCode = currentUrl.responseCode
                    val time = System.currentTimeMillis() - start
                    pingValue=time
                    println("uuu=======222222-------${pingValue}")

                } catch (ex: IOException) {

                } finally {
                    currentUrl.disconnect()
                }


            }
        }
    }

     private fun cancelTest() {
        running?.cancel()
        running = null
    }

     fun invalidate() {
        cancelTest()
    }



    private fun URLConnection.getResponseLength(): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentLengthLong
        } else {
            //contentLength是int型，如果接口返回超过2GB的数据，会返回-1
            contentLength.toLong()
        }
    }
}
