/*
 * Shows help-and-feedback items in two swipeable tabs, each holding a ProcessingListFragment built
 * with a different numeric argument. The class overrides BaseNavbarActivity hooks:
 * getChlidLayoutId gives the layout, nabBarTitle gives the title, and initChildView sets up the
 * content. initChildView styles the status bar, makes the commit button open
 * CommitFeedbackActivity, and then builds the pager. setViewPager fills mFragments, hands them to
 * MyPagerAdapter, and binds the SlidingTabLayout to the same CustomerViewPager, so tabs and pages
 * line up by index.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.ui.adapter.CustomerViewPager
import com.zaldelia.cntun.ui.fragment.ProcessingListFragment

class ProcessingListActivity : BaseNavbarActivity() {
    companion object {
        /**
         * This launcher passes no extras, so the screen always opens with the same two tabs.
         */
        fun toProcessingListActivity(context: Context) {
            val intent = Intent(context, ProcessingListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)
        findViewById<Button>(R.id.btn_commit).setOnClickListener {

            CommitFeedbackActivity.toCommitFeedbackActivity(this)
        }
        setViewPager()

    }

    override fun nabBarTitle(): String {
        return resources.getString(R.string.title_help_feedback)
    }

    private fun setViewPager() {

        // The order of adds fixes the tab order: index 0 pairs with mTitles[0] and index 1 with
        // mTitles[1].
        mFragments.add(ProcessingListFragment.newInstance(1))
        mFragments.add(ProcessingListFragment.newInstance(3))

        val pagerAdapter: MyPagerAdapter = MyPagerAdapter(supportFragmentManager)

        findViewById<CustomerViewPager>((R.id.viewpager)).setAdapter(pagerAdapter)
        // Runs after setAdapter so the tab strip is bound to a pager that already has its pages;
        // the tab labels come from mTitles.
        findViewById<SlidingTabLayout>(R.id.sliding_tabs).setViewPager(findViewById<CustomerViewPager>((R.id.viewpager)), mTitles)
        findViewById<CustomerViewPager>((R.id.viewpager)).setCurrentItem(0)

    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_processing_list
    }

    /**
     * The entry count must match mFragments, because getPageTitle indexes this array by the same
     * position that getCount allows.
     */
    private val mTitles:Array<String> = arrayOf<String>("处理中","已关闭");
    private val mFragments:ArrayList<Fragment> = ArrayList<Fragment>()
    /**
     * Hands out the prebuilt fragments from mFragments instead of creating them in getItem; fm!!
     * throws if given null.
     */
    private inner class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return mFragments.size
        }
        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
