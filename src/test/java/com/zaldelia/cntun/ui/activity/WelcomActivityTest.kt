/*
 * Starts the launcher activity as the home screen would and works its agreement dialog. The two
 * links in the dialog text must open the protocol and privacy pages. Agreeing must clear the
 * stored dialog flag and lead to SMS log-in. Refusing must finish the activity and leave the flag
 * set. Because the flag is stored, a second start in the same test shows no dialog.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.nextStarted
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.cntun.ui.widget.dialog.ProtocolDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: the launcher's agreement dialog, then log-in for a new user. */
@RunWith(RobolectricTestRunner::class)
class WelcomActivityTest {
    /**
     * The MAIN action, LAUNCHER category and explicit class name mirror a start from the device
     * launcher.
     */
    private fun start(): WelcomActivity = TestSupport.launch(
        WelcomActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(TestSupport.app, WelcomActivity::class.java.name)
    )

    /**
     * Gives the agreement dialog's view. It gives null when no such fragment is present, and also
     * when there are several, since singleOrNull returns null for both.
     */
    private fun dialogOf(a: WelcomActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<ProtocolDialogFragment>().singleOrNull()?.view

    /**
     * Takes the next started intent off the queue, so each start is seen by only one call.
     */
    private fun startedClass() = nextStarted()?.component?.className

    @Test
    fun agreeingStoresTheFlagAndANewUserGoesToSmsLogIn() {
        val dialog = dialogOf(start())!!
        val content = dialog.findViewById<TextView>(R.id.web_content)
        // The spans come in text order. The first must open the protocol page and the second the
        // privacy policy.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(content)
        assertEquals(ProtocolWebActivity::class.java.name, startedClass())
        links[1].onClick(content)
        assertEquals(PrivacyPolicyWebActivity::class.java.name, startedClass())

        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
        assertFalse(CacheUtil.showProcolDialog)
        var next: String? = null
        // The log-in start is polled because it happens asynchronously. The consumed class is kept
        // in next, since a further call would take a later start.
        waitFor("log-in screen") { next = startedClass(); next != null }
        // the one-key log-in stand-in answers "unavailable", so the app falls back to SMS log-in
        assertEquals(LoginPhoneActivity::class.java.name, next)

        // a second start with the flag stored shows no dialog
        val again = start()
        // Runs pending main-thread work, so a dialog that was going to be shown would be added
        // before the check.
        TestSupport.idle()
        assertEquals(null, dialogOf(again))
    }

    @Test
    fun refusingFinishesTheApp() {
        val a = start()
        dialogOf(a)!!.findViewById<TextView>(R.id.btn_exit).performClick()
        assertTrue(a.isFinishing)
        assertTrue(CacheUtil.showProcolDialog)
    }
}
