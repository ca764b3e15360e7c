/*
 * Lists saved accelerate log files in a RecyclerView, newest first, and opens
 * AccelerateLogDetailActivity for a tapped row, passing that file's absolute path. The file list
 * is built once, lazily, when the adapter first asks for it. Building it also deletes every file
 * past the newest MAX_COUNT. The switch mirrors AccelerateLogUtil.enable and writes back to it.
 * Views are found through lazy properties, so setContentView in onCreate must run before any of
 * them is touched.
 */
package com.belvitec.sharedcommon.log

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvitec.sharedcommon.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

/**
 * 显示加速日志列表
 *
 */
class AccelerateLogListActivity : AppCompatActivity() {

    companion object {
        /**
         * Number of newest log files kept; older ones are deleted from disk when fileList is
         * built.
         */
        private const val MAX_COUNT = 50
    }

    private val switch by lazy { findViewById<SwitchCompat>(R.id.switch_button) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val adapter by lazy {
        // The adapter is also the click listener set on every inflated row root.
        object : RecyclerView.Adapter<LogViewHolder>(), View.OnClickListener {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_accelerate_log, parent, false)
                root.setOnClickListener(this)
                return LogViewHolder(root)
            }

            override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
                // These stay "unknown" when the file name does not match the pattern.
                var game = "unknown"
                var zone = "unknown"
                var time = "unknown"
                val file = fileList[position]
                val name = file.name
                // find() takes the first match anywhere in the name. For "a_b_c_9.txt" no match
                // starts at index 0, so the match starts at "b" and the fields become game "b",
                // zone "c", time "9".
                val pattern = Pattern.compile("([^_]+)_([^_]+)_([^_]+).txt")
                val matcher = pattern.matcher(name)
                try {
                    if (matcher.find()) {
                        game = matcher.group(1)!!
                        zone = matcher.group(2)!!
                        time = matcher.group(3)!!
                        // The third part is read as epoch milliseconds; if it is not numeric,
                        // toLong throws and the raw text is shown.
                        try {
                            val date = Date(time.toLong())
                            time = format.format(date)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                holder.itemView.findViewById<TextView>(R.id.game).text = game
                holder.itemView.findViewById<TextView>(R.id.area).text = zone
                holder.itemView.findViewById<TextView>(R.id.time).text = time
            }

            override fun getItemCount(): Int {
                return fileList.size
            }

            override fun onClick(v: View) {
                // The row's adapter position maps the clicked view back to its entry in fileList.
                val position = recyclerView.getChildAdapterPosition(v)
                val path = fileList[position].absolutePath

                val intent = Intent(this@AccelerateLogListActivity, AccelerateLogDetailActivity::class.java)
                // The detail screen reads the file path from the "path" extra.
                intent.putExtra("path", path)
                startActivity(intent)
            }

        }
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.adapter = adapter
            it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            it.layoutManager = LinearLayoutManager(this)
        }
    }

    private val fileList by lazy {
        AccelerateLogUtil.accelerateLogDir.listFiles()
                .sortedWith(Comparator { first, second -> second.lastModified().compareTo(first.lastModified()) }) //time in descending order
                .toMutableList().also {
                    if (it.size > MAX_COUNT) {
                        // Removing from the end down to MAX_COUNT keeps earlier indices valid;
                        // with 53 files, indices 52, 51 and 50 are removed and deleted, leaving
                        // 50.
                        for (index in it.size - 1 downTo MAX_COUNT) {
                            val file = it.removeAt(index)
                            file.delete()
                        }
                    }
                }
    }

    /**
     * Formats the parsed timestamps in onBindViewHolder with the device's default time zone.
     */
    private val format by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accelerate_log_list)
        setSupportActionBar(toolbar)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.title = "加速日志"
        }
        initSwitch()
        initRecyclerView()
    }

    private fun initSwitch() {
        switch.isChecked = AccelerateLogUtil.enable
        // Each toggle is written straight to preferences through AccelerateLogUtil.enable.
        switch.setOnCheckedChangeListener { _, isChecked ->
            AccelerateLogUtil.enable = isChecked
        }
    }

    private fun initRecyclerView() {
        // Reading the property runs its lazy initializer, which attaches the adapter, divider and
        // layout manager.
        recyclerView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    class LogViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
