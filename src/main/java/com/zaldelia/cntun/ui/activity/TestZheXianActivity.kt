/*
 * Plots live latency on a line chart. Every 500 ms it pings the gateway, or the local IPv4 address
 * when the gateway is not a valid IP. It also measures a TCP ping to a configured server; both
 * measurements run off the main thread. Results are added on the UI thread to dataset 0 (ICMP) and
 * dataset 1 (TCP), which createSet and createSet1 create on the first tick. initViews fixes the
 * left axis to 0–400 with a limit line at 200, and the chart keeps at most 20 x units visible
 * while following the newest point.
 */
package com.zaldelia.cntun.ui.activity

import android.graphics.Color
import android.os.Bundle
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.utils.TcpingUtil
import com.zaldelia.cntun.utils.UseNetIP
import com.stealthcopter.networktools.IPTools
import com.stealthcopter.networktools.Ping
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TestZheXianActivity : RxBaseActivity() {
    private val mEntriesLocal : ArrayList<Entry> = ArrayList()
    private val mEntriesServer : ArrayList<Entry> = ArrayList()
    private var corrX = 1
    /**
     * Holds the 500 ms polling subscription; onDestroy disposes it so ticks stop with the
     * activity.
     */
    var  sDisposable: Disposable? = null
    private var numberLose:Int = 0

    override fun initToolBar() {

    }

    override fun initViews(savedInstanceState: Bundle?) {

        findViewById<LineChart>(R.id.linechart).description.isEnabled = false

        // disabling the other interaction with the graph
        findViewById<LineChart>(R.id.linechart).isTouchEnabled = false
        // enable dashed grid lines
        val leftAxis = findViewById<LineChart>(R.id.linechart).axisLeft
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        val rightAxis = findViewById<LineChart>(R.id.linechart).axisRight
        // Only the left axis scales the data; the right axis is hidden.
        rightAxis.isEnabled = false

        val xAxis = findViewById<LineChart>(R.id.linechart).xAxis
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.enableGridDashedLine(10f, 10f, 0f)

        findViewById<LineChart>(R.id.linechart).setNoDataTextColor(resources.getColor(R.color.text_black))

        findViewById<LineChart>(R.id.linechart).animateY(2000)
        leftAxis.textColor = ColorTemplate.getHoloBlue()
        // Latency is drawn on a fixed 0 to 400 range instead of an auto-scaled one.
        leftAxis.axisMaximum = 400f
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawGridLines(true)
        leftAxis.isGranularityEnabled = true
        val line = findViewById<LineChart>(R.id.linechart).xAxis
        // The x axis is hidden after being styled, so x values serve only as sample positions.
        line.isEnabled = false

        findViewById<LineChart>(R.id.linechart).axisLeft.setDrawAxisLine(false)

        val data  = LineData()
        data.setValueTextColor(Color.WHITE)
        // A dashed reference line at 200 on the left axis, with an empty label.
        val lineLimit = LimitLine(200f, "")
        lineLimit.lineWidth = 4f
        lineLimit.enableDashedLine(10f, 10f, 0f)
        lineLimit.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        lineLimit.textSize = 10f
        leftAxis.addLimitLine(lineLimit)
        // An empty LineData is attached up front, so each tick can cast the chart's data to
        // LineData.
        findViewById<LineChart>(R.id.linechart).data = data


        // Observable.interval emits on RxJava's computation scheduler by default, so each tick
        // starts off the main thread.
        sDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .doOnDispose {
            }
            .subscribe {

                // ping target: local IPv4 address, replaced by the gateway when it is valid
                var gateYu = ""
                val localhost = IPTools.getLocalIPv4Address()
                if(localhost != null) {
                   gateYu = localhost.hostAddress
                }
                if(UseNetIP.isIP(UseNetIP.getGateWay())) {
                    gateYu = UseNetIP.getGateWay()

                }

                val data = findViewById<LineChart>(R.id.linechart).data as LineData
                // Datasets are created on the first tick only; index 0 holds the ICMP line and
                // index 1 the TCP line.
                var set = data.getDataSetByIndex(0)
                if (set == null) {
                    set = createSet()
                    data.addDataSet(set)
                }
                var set1 = data.getDataSetByIndex(1)
                if (set1 == null) {
                    set1 = createSet1()
                    data.addDataSet(set1)
                }

                doAsync {

                    // A single echo with a 50 ms timeout, run inside doAsync so it does not block
                    // the UI.
                    val pingNet = Ping.onAddress(gateYu).setTimeOutMillis(50).setTimes(1).doPing()
                    // Host and port come from the cntun.server system property, parsed as a URI;
                    // the fallback address and port 8888 apply only when the property is unset.
                    val server = System.getProperty("cntun.server")?.let { java.net.URI(it) }
                    val tcPing = TcpingUtil.tcpingInt(server?.host ?: "203.0.113.10", server?.port ?: 8888)
                    uiThread {
                        // The TCP point's x is the ICMP set's count. Example: on the first tick
                        // both sets are empty, so the TCP point goes to x 0; set1 then has 1
                        // entry, so the ICMP point goes to x 1 - 1 = 0. On the second tick both
                        // use x 1, as long as each ping yields a value.
                        data.addEntry(Entry(set.entryCount.toFloat(), tcPing.pingTime.toFloat()), 1)
                        // Takes the text before the first '/' of the ping result as a number; if
                        // that text is missing or not numeric, no ICMP point is added this tick.
                        val first = pingNet.result?.split("/")?.get(0)?.toFloatOrNull()
                        if (first != null) {
                            // Rounds to two decimals, e.g. 12.3456 becomes "12.35" and then 12.35;
                            // Locale.US keeps the dot so toFloat can parse it back.
                            val rValue = String.format(java.util.Locale.US, "%.2f", first).toFloat()
                            data.addEntry(Entry(set1.entryCount.toFloat() - 1, rValue), 0)
                        }
                        // Both the data object and the chart are notified before the view moves,
                        // so the new points are drawn.
                        data.notifyDataChanged()
                        findViewById<LineChart>(R.id.linechart).notifyDataSetChanged()
                        // At most 20 x units stay visible; moving to the total entry count of both
                        // sets scrolls to the right end.
                        findViewById<LineChart>(R.id.linechart).setVisibleXRangeMaximum(20f)
                        findViewById<LineChart>(R.id.linechart).moveViewToX(data.entryCount.toFloat() )

                    }
                }

            }



    }

    /**
     * ICMP line style with no circles or value labels; it also hides the chart legend.
     */
    private fun createSet(): LineDataSet {
        val set = LineDataSet(null, null)
        set.color = Color.parseColor("#5E97FF")
        set.setDrawValues(false)
        set.setDrawCircles(false)
        val l = findViewById<LineChart>(R.id.linechart).legend
        l.isEnabled = false
        return set
    }

    /**
     * TCP line style, set up like createSet but in another colour, and it also hides the legend.
     */
    private fun createSet1(): LineDataSet {
        val set1 = LineDataSet(null, null)
        set1.color = Color.parseColor("#00FFFF")
        set1.setCircleColor(Color.WHITE)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        val t = findViewById<LineChart>(R.id.linechart).legend
        t.isEnabled = false
        return set1
    }

    override fun onDestroy() {
        // Stops the 500 ms ticks so no new pings are scheduled after the activity is gone.
        sDisposable?.dispose()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_zhexian
}
