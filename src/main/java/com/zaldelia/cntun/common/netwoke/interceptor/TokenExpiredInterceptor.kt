/*
 * Checks each response for HTTP 401 and, when it sees one, posts a task to the main thread that
 * calls every registered listener. The response itself is returned unchanged.
 */
package com.zaldelia.cntun.common.netwoke.interceptor

import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 登录过期拦截器：服务器以 HTTP 401 表示 token 失效，在主线程通知监听者
 */
class TokenExpiredInterceptor : Interceptor {

    fun interface TokenExpiredListener {
        fun onTokenExpired()
    }

    companion object {
        /**
         * One list is shared by all instances. Copy-on-write lets listeners be added from other
         * threads while the main thread iterates.
         */
        val listeners = CopyOnWriteArrayList<TokenExpiredListener>()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) {
            Handler(Looper.getMainLooper()).post { listeners.forEach { it.onTokenExpired() } }
        }
        return response
    }
}
