/*
 * Base activity that registers with AppManager, sets the subclass layout, runs initViews and then
 * initToolBar in onCreate, and locks portrait orientation; onDestroy removes it again. It also
 * tells AndroidAutoSize to scale against an 812 dp design height.
 */
package com.zaldelia.cntun.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import me.jessyan.autosize.internal.CustomAdapt

/**
 * <pre>
 *     desc   :
 *     mark   : 加载布局和初始化数据放在onCreated()统一处理
 * </pre>
 */
abstract class RxBaseActivity : RxAppCompatActivity(), CustomAdapt {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.appManager.addActivity(this)
        // A layout id of -1 skips setContentView, so no content view is set here.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId())
        }
        initViews(savedInstanceState)
        initToolBar()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.appManager.finishActivity(this)
    }

    abstract fun getLayoutId(): Int


    open fun initRecyclerView() {

    }

    open fun loadData(){

    }

    @Override
    override fun getSizeInDp(): Float {
        return 812f
    }

    /**
     * Returning false makes getSizeInDp the design height rather than the design width.
     */
    @Override
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * 初始化控件 onViewCreated一致
     * @param savedInstanceState
     */
    abstract fun initViews(savedInstanceState: Bundle?)


    /**
     * 初始化导航栏
     */
    abstract fun initToolBar()


    /**
     * 初始化刷新控件
     */
    fun initRefreshLayout() {

    }


    /**
     * 显示正在加载标志
     */
    fun showProgressBar() {

    }


    /**
     * 隐藏正在加载标志
     */
    fun hideProgressBar() {

    }
}
