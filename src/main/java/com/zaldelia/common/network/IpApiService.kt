/*
 * A Retrofit interface whose single suspend call fetches the "ip" path relative to the base URL
 * and decodes the response.
 */
package com.zaldelia.common.network

import com.zaldelia.cntun.model.IpResponse

import retrofit2.http.GET

interface IpApiService {

    @GET("ip")
    suspend fun getIpInfo(): IpResponse
}
