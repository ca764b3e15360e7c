/*
 * Shows every game category as a tab over a ViewPager. The base activity supplies the layout and
 * title through getChlidLayoutId and nabBarTitle. initChildView styles the nav bar and status bar
 * and then calls initView. initView builds one fragment per title and wraps both lists in
 * MyPagerAdapter. The SlidingTabLayout is then bound to the pager.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.ui.widget.NavBarView

class AllGamesActivity : BaseNavbarActivity() {
    companion object{
        fun toAllGamesActivity(activity: Activity){
            activity.startActivity(Intent(activity, AllGamesActivity::class.java))
        }
    }
    private var pagerAdapter : MyPagerAdapter? = null
    /**
     * Starts with nine titles, and initView appends a tenth, so the pager ends up with ten pages.
     */
    private val mTitles = arrayListOf("热门手游", "最新游戏", "预约手游", "国服手游", "日服手游", "韩服手游", "港澳台服", "海外手游", "全部手游")
    private val mFragments = ArrayList<Fragment>()

    private fun initView(){
        mTitles.add("日韩手游")
        // Each page gets a one-based category number i+1, from 1 to 10. Only index 2, the third
        // title, gets AppointmentListFragment (with 3); all others get RecommendListFragment.
        for(i in 0 until mTitles.size){
            if(i == 2){
                mFragments.add(AppointmentListFragment.newInstance(i+1))
            }else{
                mFragments.add(RecommendListFragment.newInstance(i+1))
            }
        }
        pagerAdapter = MyPagerAdapter(supportFragmentManager,mTitles,mFragments)
        findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
        // The adapter is set on the pager first because the tab layout builds its labels from the
        // adapter's getPageTitle.
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.vp))
    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_all_game
    }

    override fun nabBarTitle(): String {
        return "全部游戏"
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        // Gives a white nav bar with a black back icon and black title, plus dark status-bar text
        // over a transparent status bar.
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.white)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_black)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_black)
        StatusBarUtils.setStatusTextColor(true,this)
        StatusBarUtils.setStatusBarColor(this,R.color.transparent)
        initView()
    }

    /**
     * getCount comes from the fragment list while getPageTitle indexes the title list, so both
     * lists must be the same length (ten here). A null FragmentManager throws at fm!!.
     */
    private class MyPagerAdapter : FragmentPagerAdapter {
        var mTitles : ArrayList<String>
        var mFragments : List<Fragment>
        constructor(
            fm: FragmentManager?, titles: ArrayList<String>, fragments: List<Fragment>) : super(
            fm!!
        ) {
            this.mTitles = titles
            this.mFragments = fragments
        }

        override fun getItem(position: Int): Fragment{
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): String {
            return mTitles[position]
        }
    }

}
