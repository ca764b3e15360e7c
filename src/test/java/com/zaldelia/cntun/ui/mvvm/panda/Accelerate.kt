package com.zaldelia.cntun.ui.mvvm.panda

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.alibaba.fastjson.JSONObject
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.bg.ShadowVpnBuilder
import org.junit.Assert.assertTrue

/** What the acceleration tests share: a signed-in user with installed games, on the home screen. */
object Accelerate {
    /** Signs [phone] in (certified or not, [more] for other stored state), installs [pkgs] and opens the home screen. */
    fun home(d: AppDriver, phone: String, certified: Boolean, vararg pkgs: String, more: (JSONObject) -> Unit = {}): JSONObject {
        ShadowVpnBuilder.last = null
        TestSupport.signIn(phone)
        val user = LocalBackend.USERS[phone]!!
        if (certified) user["user_certify"] = "1"
        more(user)
        pkgs.forEach(AppDriver::install)
        TestSupport.home(d).until { assertTrue((d.find("rv_accelerate") as RecyclerView).childCount > 0) }
        return user
    }

    /** The row of my games (tab 0) showing [game]. */
    fun row(d: AppDriver, game: String) = (d.find("rv_accelerate") as RecyclerView).children.first { it.findViewById<TextView>(R.id.grid_tv).text == game }

    /** Taps "加速" on [game]'s row and runs until the view [then] shows (the server answered). */
    fun tap(d: AppDriver, game: String, then: String) {
        row(d, game).findViewById<View>(R.id.action_bt).performClick()
        d.until { d.find(then) }
    }

    /** The server's connection of this device (the only one of the user in these tests). */
    fun connection(user: JSONObject): JSONObject? = backend.ConnectApi.CONNECTIONS[user.getString("user_id")]?.values?.singleOrNull()
}
