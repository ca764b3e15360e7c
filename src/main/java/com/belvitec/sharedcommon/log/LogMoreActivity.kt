/*
 * Shows a live, filtered copy of the device log in a scrolling text view, plus helpers that build
 * share intents and copy a log file into the download area. onCreate sets up the toolbar and calls
 * initLogDetail, which starts a thread that launches logcat and schedules reads on a Timer. Each
 * read appends the buffered lines containing "GoLog" to a shared StringBuilder and posts the whole
 * text to the view. onDestroy queues a last task on that same timer, so cancelling, closing the
 * reader and destroying the process run after any read in progress.
 */
package com.belvitec.sharedcommon.log

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.SPUtils
import com.belvitec.sharedcommon.R
import com.quaratia.downloadmanager.DownloadManager
import com.quaratia.downloadmanager.file.AndroidFileFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Timer

import kotlin.concurrent.schedule
import kotlin.concurrent.scheduleAtFixedRate

class LogMoreActivity : AppCompatActivity() {

    /**
     * Created on the background thread, not in onCreate, which is why onDestroy checks
     * isInitialized before touching it.
     */
    private lateinit var bgTimer: Timer
    /**
     * Holds every matching line since the screen opened and is never trimmed, so the displayed
     * text only grows.
     */
    private lateinit var logBuilder: StringBuilder
    private var bgThread: Thread? = null
    /**
     * Kept as fields so onDestroy can close the stream and destroy the logcat process it started.
     */
    private var logProcess: Process? = null
    private var logReader: BufferedReader? = null

    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    /**
     * The first access sets scrolling and the copy-on-long-press listener; returning false for
     * empty text leaves the long press unconsumed.
     */
    private val detail by lazy {
        findViewById<TextView>(R.id.detail).apply {
            movementMethod = ScrollingMovementMethod()
            setOnLongClickListener {
                val content = text
                if (!content.isNullOrEmpty()) {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", content))
                    Toast.makeText(this@LogMoreActivity, "已复制至剪切板", Toast.LENGTH_SHORT).show()
                    true
                } else {
                    false
                }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_more)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = "日志详情"
        }

        initLogDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::bgTimer.isInitialized) {
            // Runs on the timer thread after any read in progress, then stops further reads.
            bgTimer.schedule(0) {
                bgTimer.cancel()
                try {
                    logReader?.close()
                } catch (e: IOException) {
                    println(e)
                }
                logProcess?.destroy()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.log_more_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // Passes the displayed log text, a label built from the "game_individual" preference
            // plus "-SDK", and the "area_individual" preference.
            R.id.item_save -> AccelerateLogUtil.logAccelerateConfig(
                detail.text.toString(),
                "${SPUtils.getInstance().getString("game_individual")}-SDK",
                SPUtils.getInstance().getString("area_individual")
            )
        }
        // The super result is returned even for handled items, so default handling still sees
        // them.
        return super.onOptionsItemSelected(item)
    }

    private fun shareFile() {
        val filePath = intent.getStringExtra("path")
        startActivity(
            Intent.createChooser(
                createShareIntent(filePath!!),
                "分享"
            )
        )
    }

    private fun createShareIntent(filePath: String): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The grant flags let the receiving app open the content URI without its own storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val uri = getUriForFile(this, File(filePath))
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = getMimeType(filePath)
        return shareIntent
    }

    /**
     * 得到文件后缀名
     */
    private fun getSuffix(filePath: String): String? {
        // For "/logs/run.txt" this yields "txt"; for "/logs/run" the default "" is returned and
        // mapped to null.
        val suffix = filePath.substringAfterLast(".", "")
        return if (suffix.isEmpty()) null else suffix
    }

    /**
     * 根据扩展名查找类型
     */
    fun getMimeType(path: String): String {
        val extension = getSuffix(path)
        if (extension == null) {
            return "file/*"
        } else {
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            return if (type.isNullOrEmpty()) "file/*" else type
        }
    }

    fun getUriForFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.shared_common.fileprovider",
                file
            )
        } else Uri.fromFile(file)
    }

    private fun exportFile() {
        val filePath = intent.getStringExtra("path")!!
        val fileName = filePath.substringAfterLast("/")
        // For a source path "/x/logs/a.txt" the target becomes "<app label>/log/a.txt" under the
        // download area.
        val downloadPath = "${getAppName()}/log/$fileName"
        DownloadManager.init(applicationContext)
        val downloadFile = AndroidFileFactory.createDownloadFile(downloadPath)
        downloadFile.createIfNotExist()
        // The copy runs on the io scheduler and the toast on the main thread.
        Observable.just(filePath)
            .observeOn(Schedulers.io())
            .map {
                val file = File(it)
                val outputStream = downloadFile.getOutputStream()
                val inputStream = FileInputStream(file)
                inputStream.use { input ->
                    outputStream.use { output ->
                        val buffer = ByteArray(1024)
                        var len: Int
                        // Copies in 1024-byte chunks until read returns -1; the nested use blocks
                        // close both streams even if the copy throws.
                        while (input.read(buffer).also { len = it } != -1) {
                            output.write(buffer, 0, len)
                        }
                    }
                }
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { downloadLogPath ->
                Toast.makeText(this@LogMoreActivity, "已导出至Sdcard/Download/$downloadPath", Toast.LENGTH_LONG).show()
            }
    }

    private fun getAppName(): String {
        val packageManager: PackageManager = this.packageManager
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
            packageName,
            0
        )
        val name: CharSequence = packageManager.getApplicationLabel(applicationInfo)

        return name.toString()
    }

    private fun initLogDetail() {
        // This thread only starts logcat and the timer and then ends; all later reads run on the
        // timer's own thread.
        bgThread = object : Thread() {

            override fun run() {
                try {
                    logBuilder = StringBuilder()
                    bgTimer = Timer()
                    val process = Runtime.getRuntime().exec("logcat")
                    logProcess = process
                    val bufferedReader = BufferedReader(
                        InputStreamReader(process.inputStream)
                    )
                    logReader = bufferedReader

                    fun readAndDisplay() {
                        // ready() limits reading to output already buffered, so the timer thread
                        // does not block in readLine waiting for new log lines.
                        while (bufferedReader.ready()) {
                            val logLine = bufferedReader.readLine()
                            // Lines without "GoLog" are dropped and never shown.
                            if (logLine.contains("GoLog")) {
                                logBuilder.append(logLine + "\n")
                            }
                        }
                        // Widget updates must happen on the UI thread, and each update replaces
                        // the view's text with the full accumulated log.
                        runOnUiThread {
                            detail?.text = logBuilder.toString()
                        }
                    }

                    // A one-shot read at 1 s plus a repeating one starting at 0 s gives reads at
                    // 0, 1, 5, 10 s and so on; one Timer runs its tasks one at a time, so they
                    // never share the reader concurrently.
                    bgTimer.schedule(1000) { readAndDisplay() }
                    bgTimer.scheduleAtFixedRate(0, 5000) { readAndDisplay() }
                } catch (e: IOException) {
                    println(e)
                }
            }
        }
        bgThread?.start()
    }
}
