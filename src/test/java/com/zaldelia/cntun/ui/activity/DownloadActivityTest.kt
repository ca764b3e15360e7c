/*
 * Drives the game download flow under Robolectric. A store search starts a download, and the
 * profile bubble and the downloads list then show it. The installer intent serves the stored file,
 * and an install broadcast or a cancel removes it. device runs before every test: it points
 * DownloadManager at this test's games folder and links that folder into the device-style storage
 * path. Screens opened through open are recorded so close can destroy them newest first. profile
 * must run before downloads, because downloads clicks a view inside profileView, and
 * downloadFromStore returns only once the download reports "over".
 */
package com.zaldelia.cntun.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.App
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.download.DownloadManager
import com.zaldelia.cntun.modelaction.GameDownloadAction
import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.modelite.LocalGameLite
import com.zaldelia.cntun.observer.ObservableCenter
import com.zaldelia.cntun.ui.fragment.MyFragment
import com.zaldelia.cntun.ui.fragment.UpdateFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/** Job: game downloads, from a store game to the installer, and their cancelling. */
@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {
    /**
     * Package of the store game; it names the stored file and the installed PackageInfo and goes
     * in the install broadcast's URI.
     */
    private val pkg = "com.petbattle.cute"
    /**
     * Controllers of every screen opened through open, in opening order; close walks them reversed
     * so later screens go before the ones beneath them.
     */
    private val started = mutableListOf<ActivityController<out Activity>>()
    /**
     * Set in device to "<pkg>_2.apk" in the games folder, e.g. "com.petbattle.cute_2.apk"; tests
     * write it, read it and wait for it to be deleted.
     */
    private lateinit var file: File
    /**
     * Set by each test from profile(); downloads() reads it, so calling downloads() first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileView: View

    /**
     * setup() takes the screen through create, start and resume. The default intent just targets
     * cls, and downloads passes the intent the profile click started so the screen gets its
     * extras.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().also { started.add(it) }.get()

    @Before
    fun device() {
        // Boots the app before app is used below.
        AppDriver.boot()
        // DownloadManager keeps the folder of the device it first met (an earlier test's)
        val games = app.getExternalFilesDir("games")!!.apply { mkdirs() }
        // Reassigned in every test, so this test's download lands in this test's folder.
        DownloadManager.FILE_PATH = games.path
        file = File(games, "${pkg}_2.apk")
        // a device's getExternalFilesDir is <storage>/Android/data/<pkg>/files, where VersionUtil.deleteCache looks
        val onDevice = File(Environment.getExternalStorageDirectory(), "Android/data/com.zaldelia.cntun/files/games")
        // Creates the folders above the link; createSymbolicLink throws if its parent does not
        // exist.
        onDevice.parentFile!!.mkdirs()
        // After this, a path under the device storage and the games folder name the same files, so
        // the package written by DownloadManager is seen there too.
        Files.createSymbolicLink(onDevice.toPath(), games.toPath())
    }

    @After
    fun close() {
        // pause, stop, destroy follows the lifecycle order for each screen.
        started.reversed().forEach { it.pause().stop().destroy() }
        // the process's observers outlive this test's screens (MyFragment never leaves them)
        ObservableCenter.getObserverable().deleteObservers()
    }

    /** The profile screen of MyFragment (ProfileFragment's twin, hosted by no screen), with its download bubble. */
    private fun profile(): View {
        val host = open(FragmentActivity::class.java)
        // commitNow attaches the fragment and builds its view at once, so findViewById below finds
        // layout_mine.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MyFragment()).commitNow()
        return host.findViewById(R.id.layout_mine)
    }

    /** Searches the store for the game and taps its button; returns once the package is stored. */
    private fun downloadFromStore() {
        val search = open(GameSearchActivity::class.java)
        val et = search.findViewById<EditText>(R.id.etSearch)
        // The term is part of the game name the downloads row later shows.
        et.setText("萌宠")
        // Only ACTION_DOWN of enter is sent; that is what starts the search here.
        et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val rv = search.findViewById<RecyclerView>(R.id.rv_game)
        // Polls until the first result row is laid out, since the search answer arrives later.
        waitFor("search results") { rv.childCount > 0 }
        rv.getChildAt(0).findViewById<TextView>(R.id.action_bt).performClick()
        // firstOrNull keeps the check null-safe while setGameDowns is still empty.
        waitFor("the download to end") { App.app.setGameDowns.values.firstOrNull()?.info?.downloadStatus == "over" }
    }

    private fun downloads(): Activity {
        // Paces the tap before clicking the profile's download entry.
        AppDriver.paceTap()
        profileView.findViewById<View>(R.id.tv_download_action).performClick()
        // nextStarted gives the intent the click started; !! fails the test if the click started
        // nothing.
        return open(DownloadActivity::class.java, TestSupport.nextStarted()!!)
    }

    /**
     * First attached row of the download list; null when the list is empty.
     */
    private fun row(a: Activity) = a.findViewById<RecyclerView>(R.id.download_rv).getChildAt(0)

    @Test
    fun aStoreGameDownloadsFromTheServerAndGoesToTheInstaller() {
        TestSupport.signIn("13800008001")
        profileView = profile()
        waitFor("the user") { profileView.findViewById<TextView>(R.id.profile_username).text.toString() == "138****8001" }
        // part of the package from an earlier try; the server sends it whole again
        file.writeText("petbattle")
        downloadFromStore()
        // The file now holds the server's whole package, not the partial bytes written above.
        assertEquals("petbattle cute 2 game package", file.readText())
        // The profile bubble counts one download.
        assertEquals("1", profileView.findViewById<TextView>(R.id.down_size_tv).text.toString())

        val list = downloads()
        // Lets the list load and bind its row before it is read.
        TestSupport.idle()
        val row = row(list)
        assertEquals("萌宠大作战", row.findViewById<TextView>(R.id.tv_app_name).text)
        assertEquals("下载完成", row.findViewById<TextView>(R.id.traffic_tv).text)
        row.findViewById<TextView>(R.id.action_bt).performClick()
        val install = TestSupport.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.zaldelia.cntun.install_provider", install.data!!.authority)
        // Reading the content URI through the app's resolver gives the same bytes as the stored
        // file.
        assertEquals(file.readText(), app.contentResolver.openInputStream(install.data!!)!!.reader().readText())

        // the system installs it and tells the app: the downloads screen's InstalledReceiver rescans and cleans up
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; versionCode = 2 })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        // Waits, because the receiver's clean-up runs after the broadcast.
        waitFor("the package to be removed") { !file.exists() }
        assertTrue(LocalGameAction.localGameQuery(pkg))
        assertTrue(App.app.setGameDowns.isEmpty())
        // The empty-list placeholder shows once the only download is gone.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.layout_null_data).visibility)
    }

    @Test
    fun anOlderInstalledVersionIsUpdatedFromItsDownload() {
        TestSupport.signIn("13800008003")
        profileView = profile()
        downloadFromStore()
        // versionCode 1 is older than the downloaded version 2, so the game counts as updatable.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; versionCode = 1 })
        // The local record lets UpdateFragment list the game.
        LocalGameAction.localGameInsert(LocalGameLite().apply { pkgname = pkg })
        val host = open(FragmentActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, UpdateFragment.newInstance()).commitNow()
        TestSupport.idle()
        val row = row(host)
        assertEquals("下载完成", row.findViewById<TextView>(R.id.traffic_tv).text)
        row.findViewById<TextView>(R.id.action_bt).performClick()
        var install: Intent? = null
        // install is assigned inside the lambda, so the loop stops on the first started intent.
        waitFor("the installer") { install = TestSupport.nextStarted(); install != null }
        assertEquals("com.zaldelia.cntun.install_provider", install!!.data!!.authority)
        // setListPaths maps the package to the downloaded file's name.
        assertEquals(file.name, App.app.setListPaths[pkg])
    }

    @Test
    fun cancellingOneAndCancellingAllDeleteTheDownloads() {
        TestSupport.signIn("13800008002")
        profileView = profile()
        downloadFromStore()
        val list = downloads()
        list.findViewById<View>(R.id.tv_set).performClick()
        row(list).findViewById<CheckBox>(R.id.checkBox_select).performClick()
        // The delete label counts the selected rows, one here.
        assertEquals("删除(1)", list.findViewById<TextView>(R.id.tv_del).text)
        list.findViewById<View>(R.id.tv_del).performClick()
        waitFor("the package to be deleted") { !file.exists() }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.layout_null_data).visibility)
        // Lets the profile bubble catch up; with no downloads left it is hidden.
        TestSupport.idle()
        assertEquals(View.GONE, profileView.findViewById<View>(R.id.down_size_tv).visibility)

        // clearing the cache in the settings cancels every download
        downloadFromStore()
        // The second download writes the same file again.
        assertTrue(file.exists())
        val settings = open(MoreSettingActivity::class.java)
        settings.findViewById<View>(R.id.tv_clean_cache_start).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the package to be deleted") { !file.exists() }
        // gameDownloadQueryAll returns the count of stored download records, which must be zero
        // after the clean-up.
        assertEquals(0, GameDownloadAction.gameDownloadQueryAll())
        assertEquals(View.VISIBLE, downloads().findViewById<View>(R.id.layout_null_data).visibility)
    }
}
