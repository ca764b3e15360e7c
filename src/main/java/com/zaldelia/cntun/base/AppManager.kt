/*
 * Keeps a process-wide stack of live activities, which the base activities push in onCreate and
 * remove in onDestroy, and finishes them one at a time, by exact class, or all at once. The stack
 * lives in the companion object, so every AppManager reference shares it, and the lazily created
 * instance only gives access to the methods. The top of the stack is the most recently added
 * activity.
 */
package com.zaldelia.cntun.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

/**
 * activity管理器
 */
class AppManager private constructor() {
    fun addActivity(activity: Activity) {
        activityStack!!.add(activity)
    }

    fun currentActivity(): Activity {
        // Throws NoSuchElementException when the stack is empty.
        return activityStack!!.lastElement()
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    fun finishActivity() {
        finishActivity(activityStack!!.lastElement())
    }

    /**
     * 判断栈顶的activity是否为指定类
     */
    fun isEmptyLastActivity(cls: Class<*>): Boolean {
        return activityStack!!.lastElement().javaClass == cls
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // The base activities also call this from onDestroy; by then the activity may already
            // be gone from the stack, and the remove does nothing.
            activityStack!!.remove(activity)
            activity.finish()
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        // 遍历副本，避免移除时的并发修改异常
        for (activity in ArrayList(activityStack!!)) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 结束所有Activity
     */
    @SafeVarargs
    fun finishAllActivity(vararg excludeActivity: Class<out Activity?>) {
        val set = excludeActivity.toHashSet()
        val size = activityStack!!.size
        val it = activityStack!!.iterator()
        //遍历
        while (it.hasNext()) {
            //获取每个元素
            val activity = it.next()
            // Exclusion compares exact runtime classes, so a subclass of an excluded class is
            // still finished; with no arguments every activity is finished and the stack emptied.
            if (!set.contains(activity.javaClass)) {
                activity.finish()
                //删除元素
                it.remove()
            }
        }
    }

    /**
     * 结束除了该类的所有Activity
     */
    fun finishAllActivityExceptActivity(cls: Class<*>) {
        val newStack = Stack<Activity>()
        for (activity in activityStack!!) {
            if (activity != null) {
                if (activity.javaClass == cls) {
                    newStack.push(activity)
                } else {
                    activity.finish()
                }
            }
        }
        // The shared stack is replaced only when at least one activity of cls was kept; otherwise
        // it keeps its previous contents.
        if (newStack.size > 0) {
            activityStack = newStack
        }
    }

    @Suppress("deprecation")
    fun AppExit(context: Context) {
        try {
            // Finishes every tracked activity, asks the system to restart the package, then ends
            // the process; any exception along the way is swallowed.
            finishAllActivity()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.restartPackage(context.packageName)
            System.exit(0)
        } catch (e: Exception) {
        }
    }

    companion object {
        private var instance: AppManager? = null
        /**
         * 单一实例
         */
        @JvmName("getAppManagerValue") fun getAppManager() = appManager
        val appManager: AppManager
            get() {
                if (instance == null) {
                    instance = AppManager()
                }
                return instance!!
            }
        var activityStack = Stack<Activity>()
    }
}
