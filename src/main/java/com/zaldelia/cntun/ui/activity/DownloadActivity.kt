/*
 * Hosts the download and update list fragments in a ViewPager and runs a shared edit mode across
 * them. The mFragments list is the state that the pager adapter, the edit buttons and the delete
 * action all read. mTitles supplies the tab labels by the same position. The delete label changes
 * when GameDownLoadUpdateCheckedEvent arrives over EventBus. An InstalledReceiver calls back into
 * updateView and deleteCache, and updateView turns install changes into AppAddEvent posts.
 * onCreate registers both EventBus and the receiver, and onDestroy unregisters both again.
 */
package com.zaldelia.cntun.ui.activity

import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseDownloadUpdateFragment
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.download.InstalledReceiver
import com.zaldelia.cntun.event.AppAddEvent
import com.zaldelia.cntun.event.GameDownLoadUpdateCheckedEvent
import com.zaldelia.cntun.ui.fragment.DownloadFragment
import com.zaldelia.cntun.ui.fragment.UpdateFragment
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.utils.VersionUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_download.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadActivity : RxBaseActivity(), InstalledReceiver.Action {
    private val installedReceiver = InstalledReceiver()
    /**
     * The adapter reads tab titles by position, so mFragments must never hold more entries than
     * this array.
     */
    private val mTitles = arrayOf("下载游戏", "更新游戏")
    private val mFragments = ArrayList<BaseDownloadUpdateFragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_download
    }

    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)
        // Starts the delete label with a checked count of 0 until the first checked-count event
        // arrives.
        tv_del.text = resources.getString(R.string.title_del, 0)
        setViewPager()
    }

    override fun initToolBar() {
        iv_nav_bar_back.setOnClickListener { onBackPressed() }
        // Edit mode is entered only if the first fragment has data. It then shows the operation
        // bar, hides this button and switches every fragment into editing. With no data it shows a
        // toast chosen by the first fragment's type instead.
        tv_set.setOnClickListener { v ->
            val downloadFragment = mFragments[0]
            val size: Int = downloadFragment.dataSize()
            if (size > 0) {
                // 先获取size，在判断，在改变页面状态
                ll_operation.visibility = View.VISIBLE
                v.visibility = View.GONE
                for (fragment in mFragments) {
                    fragment.setEditor(true)
                }
            } else {
                if (downloadFragment is DownloadFragment) {
                    ToastUtil.shortToast("当前暂无下载")
                } else if (downloadFragment is UpdateFragment) {
                    ToastUtil.shortToast("当前暂无更新")
                }
            }
        }
        // Leaves edit mode after asking only the first fragment to cancel its selected downloads.
        tv_del.setOnClickListener {
            ll_operation.visibility = View.GONE
            tv_set.visibility = View.VISIBLE
            mFragments[0].cancelDownload()
            for (fragment in mFragments) {
                fragment.setEditor(false)
            }
        }
        // Leaves edit mode without deleting anything.
        tv_cancel.setOnClickListener {
            ll_operation.visibility = View.GONE
            tv_set.visibility = View.VISIBLE
            for (fragment in mFragments) {
                fragment.setEditor(false)
            }
        }
    }

    private fun setViewPager() {
        // After the activity is recreated, the FragmentManager still holds the old
        // DownloadFragment. FragmentPagerAdapter shows that existing instance and does not call
        // getItem for it. Reusing it here keeps mFragments[0] the same fragment the user sees, so
        // edit and delete calls reach it.
        val restored = supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().firstOrNull()
        mFragments.add(restored ?: DownloadFragment.newInstance())
        viewpager.setAdapter(MyPagerAdapter(supportFragmentManager))
        viewpager.setCurrentItem(0)

    }

    /**
     * Runs on the main thread because it writes to a view. A checkedSum of 3, for example, formats
     * 3 into the title_del string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCheckedEvent(event: GameDownLoadUpdateCheckedEvent) {
        tv_del.text = resources.getString(R.string.title_del, event.checkedSum)
    }

    private inner class MyPagerAdapter internal constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // 安装、卸载、覆盖安装广播
        installedReceiver.addAction(this)
        VersionUtil.registerReceiver(this, installedReceiver, IntentFilter())
    }

    /**
     * Events tagged 1 are ignored. Any other tag posts the package name as an AppAddEvent.
     */
    override fun updateView(tag: Int, pkgName: String) {
        if (tag != 1) EventBus.getDefault().post(AppAddEvent(pkgName))
    }

    override fun deleteCache(pkgName: String) = VersionUtil.deleteCache(this, pkgName)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(installedReceiver)
    }
}
