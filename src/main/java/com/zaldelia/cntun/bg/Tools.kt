/*
 * Helpers that pass every installed package name to LocalGameAction as a LocalGameLite row, and
 * read client.json from the app assets as text.
 */
package com.zaldelia.cntun.bg

import android.content.Context
import android.util.Log

import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.modelite.LocalGameLite
import com.zaldelia.cntun.utils.LogToFile

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

public object Tools {
    /**
     * 获取系统安装的所有包名,并写入本地游戏表
     */
    fun PramsePackages(ctx: Context): Boolean {
        // Flag 0 asks for no extra package details; only packageName is read below.
        val packs = ctx.packageManager.getInstalledPackages(0)
        val sb = StringBuilder()
        packs.forEach {
            Log.i("...", it.packageName)
            // A new row is built for each package, so rows are never shared between inserts.
            var local = LocalGameLite()
            local?.pkgname = it.packageName
            LocalGameAction.localGameInsert(local)
            sb.append(it.packageName).append("\n")
        }

        // All names are logged together, one per line, after the loop.
        LogToFile.d("PramsePackages", sb.toString())
        return true
    }
    @Throws(IOException::class)
    fun Getclientjson(ctx: Context): String {
        val inputSteam = ctx.assets.open("client.json")
        val reader = BufferedReader(InputStreamReader(inputSteam))
        // use closes the reader and the asset stream even if readText throws; decoding uses the
        // default charset.
        return reader.use { it.readText() }
    }
}
