package com.zaldelia.cntun.ui.mvvm.panda

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.alibaba.fastjson.JSONObject
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.patch.ApkRemovingPatch
import com.zaldelia.cntun.ui.activity.HomeActivity
import org.greenrobot.eventbus.EventBus

/** What the acceleration tests share: a signed-in user with installed games, on the home screen. */
object Accelerate {
    /** Signs [phone] in (certified or not, [more] for other stored state), installs [pkgs] and opens the home screen. */
    fun home(d: AppDriver, phone: String, certified: Boolean, vararg pkgs: String, more: (JSONObject) -> Unit = {}): JSONObject {
        // screens and services that earlier tests left open must not hear this test's events
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        EventBus.getDefault().register(ApkRemovingPatch)
        TestSupport.signIn(phone)
        val user = LocalBackend.USERS[phone]!!
        if (certified) user["user_certify"] = "1"
        more(user)
        pkgs.forEach(AppDriver::install)
        d.start(Intent(TestSupport.app, HomeActivity::class.java))
        d.run(3000)
        return user
    }

    /** The row of my games (tab 0) showing [game]. */
    fun row(d: AppDriver, game: String): View {
        val list = d.find("rv_accelerate") as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.grid_tv).text == game }
    }

    /** Taps "加速" on [game]'s row and runs until the server answered. */
    fun tap(d: AppDriver, game: String) {
        row(d, game).findViewById<View>(R.id.action_bt).performClick()
        d.run(2000)
    }

    /** The server's connection of this device (the only one of the user in these tests). */
    fun connection(user: JSONObject): JSONObject? =
        backend.ConnectApi.CONNECTIONS[user.getString("user_id")]?.values?.singleOrNull()
}
