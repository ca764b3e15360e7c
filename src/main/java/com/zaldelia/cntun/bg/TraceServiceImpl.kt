/*
 * Runs a background work service that, once started, ticks every 3 seconds on an RxJava interval
 * and periodically reports the current connection details. startWork stores the subscription in
 * the shared companion sDisposable, which isWorkRunning inspects to tell whether work is live. The
 * companion flag sShouldStopService is what shouldStopService returns. stopService, called
 * directly or through stopWork, sets that flag, disposes the timer and cancels the scheduled job
 * alarm; nothing here sets the flag back to false.
 */
package com.zaldelia.cntun.bg

import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.utils.TencentLogUtils
import com.xdandroid.hellodaemon.AbsWorkService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TraceServiceImpl :  AbsWorkService() {

    companion object {

        /**
         * Companion state is shared by every instance, so stopping from anywhere affects the
         * running service.
         */
        var sShouldStopService = false

        var sDisposable: Disposable? = null
        fun stopService() {
            println("取消任务========")
            sShouldStopService = true
            sDisposable?.dispose()
            AbsWorkService.cancelJobAlarmSub()
        }
    }

    private var pingString = ""
    private var loseString = ""
    private var numberPing = 0
    private var pingSumTemp = 0L
    private var pingMinTemp = 5000L
    private var pingMaxTemp = 0L
    private var pingAvrTemp = 0L


    //是否 任务完成, 不再需要服务运行?
    override fun shouldStopService(intent: Intent?, flags: Int, startId: Int): Boolean {
        return sShouldStopService
    }
    //任务是否正在运行?
    override fun isWorkRunning(intent: Intent?, flags: Int, startId: Int): Boolean {
        return sDisposable != null && !sDisposable!!.isDisposed
    }

    //服务是否异常
    override fun onServiceKilled(rootIntent: Intent?) {

    }

    //每3秒计时一次, 每到第40次上报一次连接信息
    override fun startWork(intent: Intent?, flags: Int, startId: Int) {
        System.out.println("检查磁盘中是否有上次销毁时保存的数据")

        sDisposable = Observable.interval(3, TimeUnit.SECONDS)
            .doOnDispose {
            }.doOnError{
                e: Throwable -> Log.d("TraceServiceImpl",e.message?:"")
            }
            .subscribe {
                it ->
                if (it>0&&it%40L==0L){

                    updateConnectInfoLog();
                }

            }
   }

    override fun stopWork(intent: Intent?, flags: Int, startId: Int) {
        stopService()
    }

    /**
     * 解析 connect_log, 将
     *  mode ++协议++地址++端口++ server_id
     *  上报
     */
    private fun updateConnectInfoLog(){
        val gameId =DataStore.xmgameidLog

        val serverId=DataStore.bestServerNodeId

        var  connect_log=DataStore.xmtraceconnectlog

        var  mode=DataStore.xmSSModel

        println("postConnectLog params========game_id:$gameId ; server_id: $serverId"+";connect_log$connect_log;mode:$mode")

        val result = Regex("([tcudp]{3})\\://([\\d|\\.]+)\\:(\\d+)").find(connect_log)
        if (result == null) {
            Log.e(TraceServiceImpl::class.java.simpleName,"match connect log failed");
            return;
        }
        // Only the first match is reported, with the protocol uppercased, UDP in that example.
        TencentLogUtils.logUdpAndTcp(mode,result.groups[1]!!.value.uppercase(Locale.getDefault()),result.groups[2]!!.value, result.groups[3]!!.value,serverId)
    }

    override fun onBind(intent: Intent?, alwaysNull: Void?): IBinder? {
    return null
    }
}
