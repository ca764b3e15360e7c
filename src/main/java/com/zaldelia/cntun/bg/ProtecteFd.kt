package com.zaldelia.cntun.bg

import android.net.VpnService

import inter.IProtected

class ProtecteFd(private val vpnService: VpnService) : IProtected {//protect 和 vpn 连一起
    override fun protect(fd: Long):Boolean {

        // The Long descriptor is narrowed to Int for VpnService.protect; this method returns
        // the result of protect.
        return vpnService.protect(fd.toInt())
    }

}
