/*
 * Reports a successful accelerated connection through NetWokeAgent, sending the game, server and
 * connect IP, a fixed "ss" value and the current network type. A failed report is sent again only
 * when the failure is a network error caused by an unknown host.
 */
package com.zaldelia.cntun.speedup

import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.netwoke.result.NetworkFailedResult
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.utils.CommonUtil

import java.net.UnknownHostException

object SpeedupNetRequest {
    /**
     * 连接加速成功后的上报
     */
    fun connectSuccess(gameId: String, serverId: String, connectIp: String) {
        var requestCount = 0
        NetWokeAgent.postConnectSuccess(
            gameId,
            serverId,
            connectIp,
            "ss",
            CommonUtil.getNetwork(),
            object : SimpleJsonResponseHandler() {
                override fun success() {
                    requestCount = 0
                }

                override fun failed(r: FailedResult) {
                    // The base failure handling runs first, before this handler decides whether to
                    // retry.
                    super.failed(r)
                    if (requestCount < 3) {
                        // Non-network failures, and network failures with any other exception, are
                        // not retried.
                        if ((r as? NetworkFailedResult)?.exception is UnknownHostException) {
                            ++requestCount
                            // Each retry is a full new call with the same arguments and a new
                            // response handler.
                            connectSuccess(gameId, serverId, connectIp)
                        }
                    }
                }

                override fun showToast(): Boolean = false
            })
    }

}
