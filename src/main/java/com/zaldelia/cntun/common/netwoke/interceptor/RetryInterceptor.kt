/*
 * Only an IOException leads to another attempt. Any response is returned at once, whatever its
 * status.
 */
package com.zaldelia.cntun.common.netwoke.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 网络异常时重试，最多重试 maxRetry 次
 */
class RetryInterceptor(private val maxRetry: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var retry = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                // With maxRetry 2 there are three attempts, and the third failure makes retry 3
                // and rethrows. A maxRetry of 0 or less allows one attempt.
                if (++retry > maxRetry) throw e
            }
        }
    }
}
