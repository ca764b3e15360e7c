/*
 * Decides whether the app runs in an emulator by combining EasyProtectorLib's check with a test
 * for an x86 ABI. Either check being positive gives true, and each result is logged.
 */
package com.zaldelia.cntun.common.utils

import android.content.Context
import android.os.Build

import com.lahm.library.EasyProtectorLib

object EmulatorUtil {
    fun isEmulator(context: Context): Boolean {
        var isEmulator = EasyProtectorLib.checkIsRunningInEmulator(context) {
            LogUtils.i(it)
        }

        if (isEmulator) {
           LogUtils.i("模拟器")
        } else {
            LogUtils.i("真机")
        }

        val abis = Build.SUPPORTED_ABIS

        //检测手机系统是否为x86
        if (abis.contains("x86")) {
            isEmulator = true
            LogUtils.i("x86系统")
        }
        return isEmulator
    }
}
