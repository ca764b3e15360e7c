/*
 * Hosts a child layout under a shared navigation bar. The base onCreate sets activity_navbar_base,
 * and initViews then inflates the child layout into its content frame, runs initChildView, sets
 * the bar title and back action, and finally calls initRequest.
 */
package com.zaldelia.cntun.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.ui.widget.NavBarView

/**
 * <pre>
 *     desc   : 具有通用导航栏的Activity，需要在子类指定导航栏标题，以及实现子类层级，之后无需进行任何额外操作
 * </pre>
 */

abstract class BaseNavbarActivity : RxBaseActivity() {
    override fun initViews(savedInstanceState: Bundle?) {
        val view = View.inflate(this, getChlidLayoutId(), null)
        (findViewById<FrameLayout>(R.id.fragment_content)).addView(view)
        initChildView(savedInstanceState)
        (findViewById<NavBarView>(R.id.navbar)).setTitle(nabBarTitle())
        (findViewById<NavBarView>(R.id.navbar)).setBackClickListener(::onBackClick)
        // Runs last, so requests can use the views that initChildView has set up.
        initRequest()
    }

    /**
     * Left empty because initViews configures the navigation bar.
     */
    override fun initToolBar() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_navbar_base
    }

    /**
     * 子类层级
     */
    abstract fun getChlidLayoutId(): Int

    /**
     * 子页面名字，主要为导航栏标题
     */
    abstract fun nabBarTitle(): String

    abstract fun initChildView(savedInstanceState: Bundle?)

    /**
     * 如果需要进行网络请求，请重写此方法
     */
    open fun initRequest() {}


    /**
     * 导航栏左返回按键点击后的操作，默认原生返回
     */
    fun onBackClick(view: View?) {
        onBackPressed()
    }
}
