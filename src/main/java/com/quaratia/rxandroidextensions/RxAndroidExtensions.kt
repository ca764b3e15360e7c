/*
 * Wraps Activity Result API calls and lifecycle events as RxJava Observables. rxLaunch registers a
 * one-off launcher under a fresh key, launches it, and emits the single output before completing.
 * The fragment and activity helpers map that output into ActivityResult or PermissionResult.
 * registerLifeCycleEvent emits once when the owner reaches a chosen event, and disposeOnDestroy
 * uses it with takeUntil to end a stream at ON_DESTROY.
 */
package com.quaratia.rxandroidextensions

import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quaratia.rxandroidextensions.activity.ActivityResult
import com.quaratia.rxandroidextensions.activity.PermissionResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared counter that gives each registration its own key, so overlapping launches do not replace
 * one another in the registry.
 */
private val nextKey = AtomicInteger()

/**
 * 注册一次性的结果回调并立即发起, 回调后注销; 需在主线程订阅
 */
private fun <I, O : Any> ActivityResultRegistry.rxLaunch(contract: ActivityResultContract<I, O>, input: I): Observable<O> =
    Observable.create { emitter ->
        var launcher: ActivityResultLauncher<I>? = null
        // The callback reads launcher through the captured var, which is assigned before launch
        // can deliver any result.
        launcher = register("rx_result_" + nextKey.incrementAndGet(), contract) { output ->
            launcher?.unregister()
            emitter.onNext(output)
            emitter.onComplete()
        }
        launcher.launch(input)
    }

fun Fragment.rxStartActivityForResult(intent: Intent): Observable<ActivityResult> =
    requireActivity().activityResultRegistry.rxLaunch(ActivityResultContracts.StartActivityForResult(), intent)
        .map { ActivityResult(it.resultCode, it.data) }

fun FragmentActivity.rxRequestPermissions(permissions: Array<String>): Observable<PermissionResult> =
    activityResultRegistry.rxLaunch(ActivityResultContracts.RequestMultiplePermissions(), permissions)
        .map { granted ->
            PermissionResult(0, permissions, IntArray(permissions.size) {
                // A permission missing from the map or mapped to false becomes DENIED; for
                // permissions ["A","B"] and map {A=true} the codes are [GRANTED, DENIED].
                if (granted[permissions[it]] == true) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            })
        }

/**
 * 生命周期到达 event 时发出一次并结束
 */
fun LifecycleOwner.registerLifeCycleEvent(event: Lifecycle.Event): Observable<Lifecycle.Event> =
    Observable.create { emitter ->
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
                if (e != event) return
                source.lifecycle.removeObserver(this)
                emitter.onNext(e)
                emitter.onComplete()
            }
        }
        // Lifecycle observers must be removed on the main thread, so a disposal from any other
        // thread hops there first.
        emitter.setCancellable { AndroidSchedulers.mainThread().scheduleDirect { lifecycle.removeObserver(observer) } }
        lifecycle.addObserver(observer)
    }

/**
 * 在 lifecycleOwner 销毁时结束订阅
 */
fun <T> Observable<T>.disposeOnDestroy(lifecycleOwner: LifecycleOwner): Observable<T> =
    takeUntil(lifecycleOwner.registerLifeCycleEvent(Lifecycle.Event.ON_DESTROY))
