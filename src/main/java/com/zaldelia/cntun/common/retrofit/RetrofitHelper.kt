/*
 * Builds one lazily created Retrofit instance on HttpURLConstant.HOST_URL and exposes the
 * ApiV4Service created from it. Its OkHttp client resolves hosts through Tencent HttpDNS and falls
 * back to system DNS. It uses 10-second connect, read and write timeouts, and runs the retry,
 * logging, token-expiry and params interceptors in that order.
 */
package com.zaldelia.cntun.common.retrofit

import com.zaldelia.cntun.api.ApiV4Service
import com.zaldelia.cntun.common.netwoke.interceptor.ParamsInterceptor
import com.zaldelia.cntun.common.netwoke.interceptor.RetryInterceptor
import com.zaldelia.cntun.common.netwoke.interceptor.TokenExpiredInterceptor
import com.zaldelia.cntun.httpagent.HttpURLConstant
import com.tencent.msdk.dns.MSDKDnsResolver

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.fastjson.FastJsonConverterFactory

object RetrofitHelper {

    /**
     * Built on the first access of v4Service, so the client and its DNS resolver are created only
     * once.
     */
    private val v4Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(HttpURLConstant.HOST_URL)
            .client(getV4Client())
            .addConverterFactory(FastJsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }


    /**
     * Renaming the getter keeps it from clashing on the JVM with getV4Service() below, which would
     * otherwise have the same signature.
     */
    @get:JvmName("v4Service")
    val v4Service by lazy {
        v4Retrofit.create(ApiV4Service::class.java)
    }

    private fun getV4Client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        //tencent httpdns
        builder.dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                val ipStrs = MSDKDnsResolver.getInstance().getAddrByName(hostname)
                val ips = ipStrs.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (ips.isEmpty()) {
                    return Dns.SYSTEM.lookup(hostname)
                }
                val addresses = ArrayList<InetAddress>(ips.size)
                for (ip in ips) {
                    // Entries equal to "0" are skipped without adding an address.
                    if ("0" == ip) {
                        continue
                    }
                    var inetAddress: InetAddress
                    try {
                        inetAddress = InetAddress.getByName(ip)
                    } catch (e1: UnknownHostException) {

                        // If an entry cannot be parsed, the hostname itself is resolved by the
                        // platform and all its addresses are added. An UnknownHostException here
                        // is not caught and leaves lookup.
                        val inetAddressList = InetAddress.getAllByName(hostname)
                        addresses.addAll(inetAddressList)
                        continue
                    }

                    addresses.add(inetAddress)
                }
                // If every entry was skipped, system DNS answers instead of an empty list being
                // returned.
                return if (addresses.isEmpty()) Dns.SYSTEM.lookup(hostname) else addresses
            }
        })


        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        // OkHttp runs application interceptors in the order they are added, so the retry
        // interceptor wraps logging, token handling and params.
        builder.addInterceptor(RetryInterceptor(3))
        builder.addInterceptor(HttpLoggingInterceptor())
        builder.addInterceptor(TokenExpiredInterceptor())
        builder.addInterceptor(ParamsInterceptor())
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }

    /**
     * Java-style accessor that returns the same lazily built service.
     */
    fun getV4Service(): ApiV4Service {
        return v4Service
    }
}
