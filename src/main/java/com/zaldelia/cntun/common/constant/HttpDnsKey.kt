/*
 * String constants named for an HTTP DNS server IP, account id and token.
 */
package com.zaldelia.cntun.common.constant

object HttpDnsKey {
    const val HTTPDNS_IP_KEY = "119.29.29.99"
    const val HTTPDNS_ID_KEY = "YOUR_HTTPDNS_ID"
    const val HTTPDNS_TOKEN_KEY = "YOUR_HTTPDNS_TOKEN"
}
