/*
 * Exercises the manifest's background components directly: the boot and connectivity receivers
 * through broadcasts delivered to whatever the package manager resolves, the backup agent by
 * building it, and TraceServiceImpl by starting it under a virtual clock. NetworkProbe listens on
 * the default EventBus so the StopConnectEvent posted on network changes can be read back. The
 * launched screen serves as the context for the receiver that shows NonetDialog.
 */
package com.zaldelia.cntun.core

import android.content.BroadcastReceiver
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.appcompat.app.AppCompatActivity
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.bg.TraceServiceImpl
import com.zaldelia.cntun.event.StopConnectEvent
import com.zaldelia.cntun.receiver.NetworkChang
import com.zaldelia.cntun.ui.widget.dialog.NonetDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Keeps isStop from the last StopConnectEvent; null means none has arrived.
 */
class NetworkProbe {
    var stop: Boolean? = null

    @Subscribe
    fun on(e: StopConnectEvent) {
        stop = e.isStop
    }
}

/** Job: the manifest's background parts do their work when the system delivers to them. */
@RunWith(RobolectricTestRunner::class)
class BackgroundPartsTest {
    /** Delivers [intent] to the receivers the manifest declares for it, as the system does. */
    private fun deliver(intent: Intent): Int {
        // setPackage limits resolution to this app; the returned count shows whether a disabled
        // receiver was resolved at all.
        val found = app.packageManager.queryBroadcastReceivers(intent.setPackage(app.packageName), 0)
        // Each receiver is a fresh instance from its no-argument constructor, and onReceive runs
        // synchronously on the test thread.
        found.forEach { (Class.forName(it.activityInfo.name).newInstance() as BroadcastReceiver).onReceive(app, intent) }
        return found.size
    }

    @Test
    fun bootNetworkBackupAndTraceServiceDoTheirWork() {
        val screen = TestSupport.launch(AppCompatActivity::class.java)
        // boot: without auto-connect the receiver switches itself off
        assertEquals(0, deliver(Intent(Intent.ACTION_BOOT_COMPLETED)))
        // Enabling the component makes it resolvable; with auto-connect still off, its work ends
        // by disabling itself again.
        BootReceiver.enabled = true
        assertEquals(1, deliver(Intent(Intent.ACTION_BOOT_COMPLETED)))
        assertFalse(BootReceiver.enabled)

        // network: listeners learn it dropped; a screen's receiver shows NonetDialog until it is back
        val probe = NetworkProbe().also { EventBus.getDefault().register(it) }
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // No active network: the manifest receiver, given the application context, posts stop=true
        // but shows no dialog.
        cm.setActiveNetworkInfo(null)
        assertEquals(1, deliver(Intent(ConnectivityManager.CONNECTIVITY_ACTION)))
        assertEquals(true, probe.stop)
        assertNull(ShadowDialog.getLatestDialog())
        // This instance gets the activity as context, so it can show NonetDialog, and it hides
        // that same dialog once a connected wifi network is active.
        val receiver = NetworkChang()
        receiver.onReceive(screen, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val dialog = ShadowDialog.getLatestDialog() as NonetDialog
        assertTrue(dialog.isShowing)
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        receiver.onReceive(screen, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertFalse(dialog.isShowing)
        assertEquals(false, probe.stop)

        // backup: the declared agent is created by the system
        assertEquals(ConfigBackupHelper::class.java.name, app.applicationInfo.backupAgentName)
        Robolectric.buildBackupAgent(ConfigBackupHelper::class.java).create()

        // keep-alive service: every 40th tick of 3 s logs the last connection
        val clock = TestScheduler()
        // Rx timers on the computation scheduler now run on the TestScheduler, so time moves only
        // through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            DataStore.xmtraceconnectlog = "connect udp://10.8.0.2:7000 ok"
            DataStore.xmSSModel = "vpn"
            DataStore.bestServerNodeId = 3
            val service = Robolectric.buildService(TraceServiceImpl::class.java).create().startCommand(0, 1).get()
            assertTrue(service.isWorkRunning(null, 0, 1))
            // 123 s holds 41 ticks of 3 s, so the 40th tick, at 120 s, has already written the log
            // line.
            clock.advanceTimeBy(123, TimeUnit.SECONDS)
            val log = File(app.filesDir, "log/log.txt").readText()
            assertTrue(log, log.contains("connect mode=vpn proto=UDP ip=10.8.0.2 port=7000 server=3"))
            TraceServiceImpl.stopService()
            assertFalse(service.isWorkRunning(null, 0, 1))
        } finally {
            // Resets the scheduler hooks and clears the stop flag left by stopService, so later
            // tests start the service normally.
            RxJavaPlugins.reset()
            TraceServiceImpl.sShouldStopService = false
        }
    }
}
