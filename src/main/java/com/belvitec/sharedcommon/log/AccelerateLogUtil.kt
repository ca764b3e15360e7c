/*
 * Stores an on/off flag in SharedPreferences and writes accelerate configuration text to files in
 * an app-private directory. init must be called before any other member, because sp and
 * accelerateLogDir lazily read the lateinit applicationContext. Each file is named
 * game_area_millis.txt, the form the log list screen parses back into game, zone and time.
 */
package com.belvitec.sharedcommon.log

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

object AccelerateLogUtil {

    private const val KEY_ENABLE = "enable"

    private lateinit var applicationContext: Context

    private val sp: SharedPreferences by lazy { applicationContext.getSharedPreferences("AccelerateLogUtil", Context.MODE_PRIVATE) }

    /**
     * The directory is created on first access if it does not exist.
     */
    val accelerateLogDir by lazy {
        File(applicationContext.filesDir.path + "/accelerate_log").also {
            if (!it.exists())
                it.mkdirs()
        }
    }

    /**
     * Defaults to true when never set; the setter uses commit, so the write finishes before it
     * returns.
     */
    var enable: Boolean
        get() = sp.getBoolean(KEY_ENABLE, true)
        set(value) {
            sp.edit().putBoolean(KEY_ENABLE, value).commit()
        }

    fun init(context: Context) {
        applicationContext = context.applicationContext
    }

    /**
     * 保存加速配置字符串到本地
     * @param string 配置文本
     * @param game 游戏名
     * @param area 区服
     */
    fun logAccelerateConfig(string: String, game: String, area: String) {
        // Nothing is written while logging is disabled.
        if (!enable) return
        val timestamp = System.currentTimeMillis().toString()
        val fileName = "${game}_${area}_${timestamp}.txt"
        // observeOn moves the file write onto the IO scheduler; write errors are only printed.
        Observable.just(accelerateLogDir.path + "/" + fileName)
                .observeOn(Schedulers.io())
                .subscribe({
                    val file = File(it)
                    // use closes the writer and then the stream, even if write throws.
                    FileOutputStream(file).use { stream ->
                        OutputStreamWriter(stream).use { writer ->
                            writer.write(string)
                        }
                    }
                }, {
                    it.printStackTrace()
                })

    }
}
