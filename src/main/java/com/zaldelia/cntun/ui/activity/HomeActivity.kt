/*
 * Runs the three-tab home screen: a CustomerViewPager holds the accelerate, game-home and profile
 * fragments, and bottom buttons, ImmediatelyAddEvent and string tags from ObservableCenter all
 * switch pages through check(), which also moves the tab highlight. On creation it registers with
 * EventBus, ends a game acceleration recorded from the previous session, fetches the order IP list
 * into App and caches the client IP from an IO coroutine. initViews must have run before check()
 * is called, because check() dereferences viewPager and the imgs/tvws arrays that initFragments
 * fills. The EventBus and observer registrations are both undone in onDestroy.
 */
package com.zaldelia.cntun.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.core.ConnectUtils
import com.zaldelia.cntun.event.AppRemovedEvent
import com.zaldelia.cntun.event.GameStopEvent
import com.zaldelia.cntun.event.ImmediatelyAddEvent
import com.zaldelia.cntun.event.VPNConnectStatusChangeEvent
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.observer.ObservableCenter
import com.zaldelia.cntun.ui.adapter.CustomerViewPager
import com.zaldelia.cntun.ui.adapter.GameHomeAdapter
import com.zaldelia.cntun.ui.fragment.GameAccelerateFragment
import com.zaldelia.cntun.ui.fragment.GameHomeFragment
import com.zaldelia.cntun.ui.fragment.ProfileFragment
import com.zaldelia.cntun.ui.mvvm.VipPurchaseEvent
import com.zaldelia.cntun.utils.ConstantUtil
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.common.network.IpRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Observable
import java.util.Observer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : RxBaseActivity(), Observer {

    /**
     * True between onResume and onPause.
     */
    private var isFront = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImmediatelyAddEvent) {
        // Index 1 is the GameHomeFragment page; this repeats the btn_yutang click branch,
        // including dropping the status-bar top padding.
        check(1)
        StatusBarUtils.setStatusTextColor(true, this)
        StatusBarUtils.setStatusBarColor(this, R.color.transparent)
        findViewById<CustomerViewPager>(R.id.viewpager).setPadding(0, 0, 0, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppRemovedEvent(event: AppRemovedEvent) {
        // Only a game that is currently recorded as sped up gets a stop event; with no such record
        // nothing is posted.
        val gameListLite = GameListSelectAction.gameSpeedupQuery()
        if (gameListLite != null) {
            EventBus.getDefault().post(GameStopEvent(gameListLite.mobile_game_id.toInt()))
        }
    }

    internal var viewPager: CustomerViewPager? = null

    /**
     * Reading this before setGameItem or a matching activity result has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gameItem: GameListData

    fun setGameItem(item: GameListData) {
        gameItem = item
    }

    /**
     * Index of the tab currently drawn as selected; it starts at 0, so the first check() resets
     * tab 0's look.
     */
    internal var last_id = 0
    internal var imgs = arrayOfNulls<ImageView>(3)
    internal var tvws = arrayOfNulls<TextView>(3)
    /**
     * btns is only used to attach the listener, and its order differs from img_ids; clicks are
     * routed by view id in ButtonListener, not by this index.
     */
    internal var btns = intArrayOf(R.id.btn_yutang, R.id.news, R.id.btn_person)
    internal var img_ids = intArrayOf(R.id.news_img, R.id.yutang_img, R.id.person_img)
    internal var tview_ids = intArrayOf(R.id.news_text, R.id.textView2, R.id.textView4)
    /**
     * Selected icons by tab index; res holds the matching unselected icons, so both arrays must
     * keep the same order as fragments.
     */
    private val res_select = intArrayOf(R.mipmap.jiasulv, R.mipmap.gamelv, R.mipmap.minelv)
    private val fragments = ArrayList<Fragment>()
    internal var res = intArrayOf(R.mipmap.jiasubai, R.mipmap.gamebai, R.mipmap.minebai)
    /**
     * Unregistering here pairs with the registrations in onCreate and initViews, so the destroyed
     * activity receives no further events or updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ObservableCenter.getObserverable().deleteObserver(this)
    }

    private var exitTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        StatusBarUtils.setLayoutFullscreen(this)
        StatusBarUtils.setStatusBarColor(this, R.color.bg_accelerate_fragment_title)
        StatusBarUtils.setStatusTextColor(true, this)
        // Top padding equal to the status bar height keeps content below the status bar after the
        // layout is made fullscreen.
        findViewById<CustomerViewPager>(R.id.viewpager).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        requestOrderList()

        /*初次进入时，若上一次是游戏加速，关闭加速和引流*/
        val gameListLite = GameListSelectAction.gameSelectQueryLast()
        // The selection record is deleted after the idle and stop events are posted, so the same
        // stale game is not stopped again on the next launch.
        if (gameListLite != null) {
            EventBus.getDefault().post(VPNConnectStatusChangeEvent(ConnectUtils.State.Idle))
            EventBus.getDefault().post(GameStopEvent(gameListLite.mobile_game_id.toInt()))
            GameListSelectAction.delectGameSelectItme(gameListLite.selectItemId)
        }

        val repository = IpRepository()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = repository.getIpInfo()
                // A missing response, data or IP caches an empty string; any exception is only
                // printed and nothing is cached.
                val clientIp = response?.data?.client_ip ?: ""

                CacheUtil.putClientIp(clientIp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun initToolBar() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
        rootView?.getChildAt(0)
        // The add order fixes page indices 0, 1 and 2, which check(), res, res_select and the
        // ObservableCenter tags rely on.
        fragments.add(GameAccelerateFragment.newInstance())
        fragments.add(GameHomeFragment.newInstance())
        fragments.add(ProfileFragment())
        initFragments()
        // The adapter starts with empty lists and is filled by addFragment, with an empty title
        // for each page.
        val mAdapter = GameHomeAdapter(supportFragmentManager, ArrayList(), ArrayList<Fragment>())
        //委托管理类开始对添加的fragment进行管理
        for (fragment in fragments) {
            mAdapter.addFragment(fragment, "")
        }
        // A limit of 3 covers every page, so switching tabs does not destroy and recreate
        // fragments.
        viewPager!!.setOffscreenPageLimit(3)
        viewPager!!.setAdapter(mAdapter)
        // The observer is added only after viewPager is set, so update() cannot reach check()
        // while viewPager is still null.
        ObservableCenter.getObserverable().addObserver(this)
    }

    private fun initFragments() {
        // The cast throws if the view with this id is not a CustomerViewPager.
        viewPager = findViewById<View>(R.id.viewpager) as CustomerViewPager
        val listener = ButtonListener()
        for ((i, btn) in btns.withIndex()) {
            (findViewById<View>(btn) as RelativeLayout).setOnClickListener(listener)
            imgs[i] = findViewById<View>(img_ids[i]) as ImageView
            tvws[i] = findViewById<View>(tview_ids[i]) as TextView
        }
    }

    /**
     * Maps news to page 0, keeping status-bar padding, and btn_yutang and btn_person to pages 1
     * and 2 with zero padding; btn_person also passes false to setStatusTextColor.
     */
    private inner class ButtonListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.news -> {
                    check(0)
                    StatusBarUtils.setStatusTextColor(true, this@HomeActivity)
                    StatusBarUtils.setStatusBarColor(
                        this@HomeActivity,
                        R.color.transparent
                    )
                    findViewById<CustomerViewPager>(R.id.viewpager).setPadding(0, StatusBarUtils.getStatusBarHeight(this@HomeActivity), 0, 0)
                }
                R.id.btn_yutang -> {
                    check(1)
                    StatusBarUtils.setStatusTextColor(true, this@HomeActivity)
                    StatusBarUtils.setStatusBarColor(
                        this@HomeActivity,
                        R.color.transparent
                    )
                    findViewById<CustomerViewPager>(R.id.viewpager).setPadding(0, 0, 0, 0)
                }
                R.id.btn_person -> {
                    check(2)
                    StatusBarUtils.setStatusTextColor(false, this@HomeActivity)
                    StatusBarUtils.setStatusBarColor(
                        this@HomeActivity,
                        R.color.transparent
                    )
                    findViewById<CustomerViewPager>(R.id.viewpager).setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Switches the page without animation, then restores the old tab's icon and gray text before
     * highlighting the new one. Example: last_id 0 and check(2) resets tab 0 to res[0] and gray,
     * then sets tab 2 to res_select[2] and blue. Calling it with the current index resets and
     * reselects the same tab. An index outside 0..2 throws after the page change.
     */
    private fun check(i: Int) {
        viewPager!!.setCurrentItem(i, false)
        imgs[last_id]!!.setImageResource(res[last_id])
        tvws[last_id]!!.setTextColor(resources.getColor(R.color.text_gray))
        last_id = i
        imgs[i]!!.setImageResource(res_select[i])
        tvws[i]!!.setTextColor(resources.getColor(R.color.text_blue_darker))
    }

    /**
     * Compares the notification's string form against each page tag, creating a new ConstantUtil
     * each time; unmatched values are ignored.
     */
    override fun update(observable: Observable, o: Any) {
        if (o.toString() == ConstantUtil().TAG_PAGE_SPEED) { //第0个tab
            check(0)
        } else if (o.toString() == ConstantUtil().TAG_PAGE_GAME) { //第1个tab
            check(1)
        } else if (o.toString() == ConstantUtil().TAG_PAGE_MY) { //第2个tab
            check(2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // The cast throws ClassCastException if the gameItem extra is not a GameListData.
            if (data?.getSerializableExtra("gameItem") != null) {
                val acc = data.getSerializableExtra("gameItem")
                setGameItem(acc as GameListData)
            }
            data?.getSerializableExtra("disConnItem")
        }
    }

    @SuppressLint("CheckResult")
    fun requestOrderList() {
        // Requests with an empty argument on the IO scheduler and handles the result on the main
        // thread; the empty error handler swallows failures, leaving any earlier orderIpList in
        // place.
        RetrofitHelper.v4Service.orderExclusiveList("").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                if (result.isOk) {
                    App.getApp().orderIpList = result.data.list
                }
            }) {}
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipPurchaseEvent(data: VipPurchaseEvent) {
        // Refreshes the order IP list after a successful VIP purchase.
        if (data.isSuccess) {
            requestOrderList()
        }
    }

    companion object {
        fun toHomeActivity(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        isFront = true
    }

    override fun onPause() {
        super.onPause()
        isFront = false
    }
}
