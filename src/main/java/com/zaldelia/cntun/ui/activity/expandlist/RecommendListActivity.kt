/*
 * Hosts a RecommendListFragment for the type given in the intent extra, which defaults to 10 when
 * absent. The activity sets a white nav bar with dark icons and text, and picks the title from the
 * same type.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.ui.widget.NavBarView

class RecommendListActivity : BaseNavbarActivity() {
    private var type = 0


    override fun initChildView(savedInstanceState: Bundle?) {
        // Read before nabBarTitle is needed, since the title depends on this value.
        type = intent.getIntExtra(TYPE,10)
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.white)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_black)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_black)
        StatusBarUtils.setStatusTextColor(true, this)
        StatusBarUtils.setStatusBarColor(this, R.color.transparent)
        // A restored fragment keeps its type in its arguments.
        if (savedInstanceState == null) initView()
    }

    /**
     * 页面视图初始化
     */
    private fun initView() {
        // Runs only on first creation, so the restored fragment is not duplicated in the
        // container.
        supportFragmentManager.beginTransaction().add(
            R.id.container,
            RecommendListFragment.newInstance(type)
        ).commit();
    }

    companion object {
        /**
         * Puts the type under the same key that initChildView reads.
         */
        fun toRecommendGameActivity(activity: Activity,type:Int) {
            var intent = Intent(activity, RecommendListActivity::class.java)
            intent.putExtra(TYPE,type)
            activity.startActivity(
                intent
            )
        }

        private val TYPE = "type"
    }

    override fun nabBarTitle(): String {
        // Types 2, 9 and 10 have titles, and any other type gives an empty title.
        return  when(type){
            2-> "最新游戏"
            9-> "全部游戏"
            10-> "最热游戏"
            else ->""
        }

    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_base_container
    }
}
