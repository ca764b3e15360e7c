/*
 * Looks up IP information over HTTP and tries a second client when the first request fails. Both
 * clients take their base URL from the system property cntun.server when it is set, and otherwise
 * from a built-in default.
 */
package com.zaldelia.common.network

import com.zaldelia.cntun.model.IpResponse
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IpRepository {

    /**
     * The primary client is built once per repository and reused for every call, while the
     * fallback client is rebuilt after each failure.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("cntun.server") ?: "https://api.primary.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val service = retrofit.create(IpApiService::class.java)

    suspend fun getIpInfo(): IpResponse? {
        return try {
            service.getIpInfo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // 尝试另一个接口
            try {
                val fallbackRetrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("cntun.server") ?: "https://api.fallback.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                val fallbackService = fallbackRetrofit.create(IpApiService::class.java)
                fallbackService.getIpInfo()
            } catch (e2: CancellationException) {
                throw e2
            } catch (e2: Exception) {
                e2.printStackTrace()
                // When both attempts fail, callers get null instead of an exception.
                null
            }
        }
    }
}
