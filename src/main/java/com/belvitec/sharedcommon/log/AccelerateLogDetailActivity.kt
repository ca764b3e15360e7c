/*
 * Shows one log file, whose path comes from the launching intent's "path" extra, and lets the user
 * copy, share or export it. onCreate sets up the toolbar and then calls initLogDetail, which reads
 * the whole file on an IO thread and puts the text into the scrolling detail view on the main
 * thread. The toolbar menu leads to shareFile, which wraps the file in a send intent with a MIME
 * type taken from its suffix, and to exportFile, which copies the bytes to a download file under a
 * folder named after the app. Each of these reads the same extra and throws a NullPointerException
 * through !! if it is absent.
 */
package com.belvitec.sharedcommon.log

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.belvitec.sharedcommon.R
import com.quaratia.downloadmanager.DownloadManager
import com.quaratia.downloadmanager.file.AndroidFileFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class AccelerateLogDetailActivity : AppCompatActivity() {

    /**
     * Resolved lazily so findViewById runs only after setContentView in onCreate; its first access
     * is the setSupportActionBar call.
     */
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }

    /**
     * First touched from initLogDetail's main-thread callback; the movement method lets long text
     * scroll inside the TextView, and a long press copies all of its text to the clipboard.
     */
    private val detail: TextView by lazy {
        findViewById<TextView>(R.id.detail).apply {
            movementMethod = ScrollingMovementMethod()

            setOnLongClickListener(){
                val text = (it as TextView).text

                // Returning false for empty text leaves the long press unconsumed, so nothing is
                // copied and no toast appears.
                if (text == null || text.isEmpty()) {
                    return@setOnLongClickListener false
                }

                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Label", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this@AccelerateLogDetailActivity, "已复制至剪切板", Toast.LENGTH_SHORT).show()
                return@setOnLongClickListener true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accelerate_log_detail)

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = "日志详情"
        }

        initLogDetail()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.accelerate_detail_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.export -> {
                exportFile()
            }
            R.id.share -> {
                shareFile()
            }
        }
        // Every item, handled here or not, is still passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    private fun shareFile() {
        val filePath = intent.getStringExtra("path")!!
        val intent = createShareIntent(filePath)
        startActivity(Intent.createChooser(intent, "分享"))
    }

    private fun createShareIntent(path: String): Intent {
        return Intent().apply {
            action = Intent.ACTION_SEND
            // The grant flags let the receiving app open the Uri in EXTRA_STREAM without holding
            // its own file permission.
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, getUriForFile(this@AccelerateLogDetailActivity, File(path)))
            type = getMimeType(path)
        }
    }

    /**
     * 文件后缀，无后缀时返回 null
     */
    private fun getSuffix(filePath: String): String? {
        // Takes the text after the last dot, so "/logs/a.txt" gives "txt"; a path with no dot
        // gives the empty default, which is turned into null below.
        val suffix = filePath.substringAfterLast(".", "")
        return if (suffix.isEmpty()) null else suffix
    }

    fun getMimeType(path: String): String {
        val suffix = getSuffix(path) ?: return "file/*"
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)
        return if (mimeType.isNullOrEmpty()) "file/*" else mimeType
    }

    fun getUriForFile(context: Context, file: File): Uri {
        // From Android N a FileProvider content Uri is built; its authority is the package name
        // plus ".shared_common.fileprovider" and must match a declared provider, or getUriForFile
        // throws. Older versions get a plain file Uri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".shared_common.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    private fun exportFile() {
        val filePath = intent.getStringExtra("path")!!
        // For example, "/data/x/run.log" with the app label "Demo" gives the destination
        // "Demo/log/run.log".
        val fileName = filePath.substringAfterLast("/")
        val destination = "${getAppName()}/log/${fileName}"
        DownloadManager.init(applicationContext)
        val downloadFile = AndroidFileFactory.createDownloadFile(destination)

        downloadFile.createIfNotExist()

        // just emits on the subscribing thread, and observeOn moves the copy in map onto an IO
        // thread.
        Observable.just(filePath)
            .observeOn(Schedulers.io())
            .map {
                val tmpFile = File(it)
                val outputStream = downloadFile.outputStream

                // use closes both streams even if a read or write throws; each chunk is written
                // only up to the count read, and -1 marks end of file.
                tmpFile.inputStream().use { input ->
                    outputStream.use { output ->
                        val buffer = ByteArray(1024)
                        var size: Int = 0
                        do {
                            size = input.read(buffer)
                            if (size != -1) {
                                output.write(buffer, 0, size)
                            }
                        } while (size != -1)
                    }
                }

                return@map it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread after the copy; any exception from the copy skips this
                // toast and is only logged.
                Toast.makeText(this@AccelerateLogDetailActivity, "已导出至Sdcard/Download/$destination", Toast.LENGTH_LONG).show()
            }, {
                Log.e("Debug", "export accelerate log failed", it)
            })
    }

    /**
     * The label PackageManager reports for this app, used as the top folder of the export path.
     */
    private fun getAppName(): String {
        val packageManager = packageManager
        val applicationInfo = packageManager.getApplicationInfo(this.packageName, 0)
        val appName = packageManager.getApplicationLabel(applicationInfo)
        return appName.toString()
    }

    private fun initLogDetail() {
        val filePath = intent.getStringExtra("path")!!
        val file = File(filePath)
        // subscribeOn runs readText on an IO thread, which reads the whole file into one string
        // before it is shown; a read failure is only logged and leaves the view empty.
        Observable.just(file)
            .map {
                return@map it.readText()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("Debug", "accelerate log: $it")
                detail.text = it
            }, {
                Log.e("Debug", "get accelerate log failed", it)
            })
    }
}
