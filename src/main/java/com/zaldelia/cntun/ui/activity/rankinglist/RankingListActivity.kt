/*
 * Hosts the ranking list screen. toRankingListActivity starts it from another activity, and
 * initViews then puts a RankingListFragment into the container layout, which does all the loading
 * and display.
 */
package com.zaldelia.cntun.ui.activity.rankinglist

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity

class RankingListActivity : RxBaseActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // earlier fragment itself, so adding one here would stack a second copy.
        if (savedInstanceState == null) {
            val beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.add(R.id.container, RankingListFragment.newInstance()).commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_base_container
    }

    override fun initToolBar() {

    }

    companion object {
        fun toRankingListActivity(activity: Activity) {
            val intent = Intent(activity, RankingListActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
