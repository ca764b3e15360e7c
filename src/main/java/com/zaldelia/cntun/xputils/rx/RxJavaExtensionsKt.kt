/*
 * Adds Rx extension functions for thread scheduling, uploading image files, choosing the fastest
 * server node and requesting runtime permissions behind an explanatory dialog. Uploading runs in
 * two steps: flatMap asks the backend for upload info per file and bundles it into UploadInfo,
 * then map does a blocking HTTP PUT and emits the url. Node selection measures each node on an IO
 * thread, gathers every result into one sorted list and emits only the lowest-latency node.
 * Permission requests keep a SharedPreferences set of permissions already asked once, and write it
 * back only after the user agrees in the dialog.
 */
@file:JvmName("RxJavaExtensionsKt")

package com.zaldelia.cntun.xputils.rx

import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.common.netwoke.internal.Md5Utils
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.model.AcceleratorInfoData
import com.zaldelia.cntun.ui.widget.dialog.PermissionRequestDialog
import com.zaldelia.cntun.utils.ToastUtil
import com.stealthcopter.networktools.Ping
import com.quaratia.rxandroidextensions.activity.PermissionResult
import com.quaratia.rxandroidextensions.disposeOnDestroy
import com.quaratia.rxandroidextensions.rxRequestPermissions

import inter.Inter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

const val TENCENT_CLOUD_UPLOAD_TYPE_AVATAR = 1
const val TENCENT_CLOUD_UPLOAD_TYPE_FEEDBACK = 2

private val TAG = RxJavaExtensions::class.qualifiedName

/**
 * 设置运行环境线程为 IO 和 Observe 线程为 Main 线程
 */
fun <T> Observable<T>.normalContext(): Observable<T> = this.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * 扩展自动取消订阅
 */
fun <T> Observable<T>.normalContextAutoDispose(lifecycleOwner: LifecycleOwner): Observable<T> = this.normalContext().disposeOnDestroy(lifecycleOwner)

/**
 * Mime type comes from the extension, e.g. "a.png" gives "image/png". Emits the fetched url; an
 * empty or missing url, or an upload that failed, ends with an error.
 */
fun Observable<File>.uploadToTencentCloud(type: Int): Observable<String> = flatMap { file ->
    val mimeType = "image/" + file.extension
    // The file's MD5, its mime type and the caller's type are sent to obtain the upload info.
    val md5 = Md5Utils.getFileMD5(file)
    RetrofitHelper.v4Service.getTencentCosUploadUrl(md5, mimeType, type)
        .map {
            // Carries the file and mime type along with the response, since the next step needs
            // all three.
            UploadInfo(file, it, mimeType)
        }
}
    .map {
        val result = it.result
        val file = it.file
        val mimeType = it.mimeType
        val uploadInfo = result.data
        // The url is read before the status check, so a non-ok result with no url fails at the
        // empty check below, after a toast.
        val imageUrl = uploadInfo?.url ?: ""
        if (result.isOk) {
            val mediaType = "$mimeType; charset=utf-8"
            // For "a.png" the body is the raw file sent with "image/png; charset=utf-8".
            val body = RequestBody.create(mediaType.toMediaTypeOrNull(), file)
            // The uploadToken field is used as the PUT target url.
            val request = Request.Builder()
                .url(uploadInfo!!.uploadToken)
                .put(body)
                .build()
            // execute() is synchronous and blocks whichever thread runs this map, using a fresh
            // client per upload.
            val response = OkHttpClient().newCall(request).execute()
            if (response.isSuccessful) {
                val uploadResult = response.body?.string() ?: ""
                // Success needs both a 2xx status and an empty body; any body text is treated as a
                // failure.
                if (uploadResult.isEmpty()) {
                    Log.d(TAG, "upload picture successfully")
                } else {
                    Log.e(TAG, "upload picture failed, result: $uploadResult")
                    throw RuntimeException("upload picture failed, result: $uploadResult")
                }
            } else {
                Log.e(TAG, "upload picture failed, response: $response")
                response.close()
                throw RuntimeException("upload picture failed, response: $response")
            }
        } else {
            Log.e(TAG, "get image url failed, message: ${result.msg}")
            ToastUtil.shortToast(result.msg)
        }
        if (imageUrl.isEmpty()) {
            throw RuntimeException("image url can not be empty or null")
        }
        imageUrl
    }

/**
 * 根据线路获取最佳连接
 */
fun Observable<AcceleratorInfoData.ServerNode>.getBestNode(): Observable<AcceleratorInfoData.ServerNode> {
    // Each node's probe is its own Observable subscribed on io, so probes run concurrently;
    // arrival order doesn't matter because results are sorted afterwards.
    return flatMap {
        Observable.create<NodeLatency> { emitter ->
            val udpPingIp = it.udpPingIp
            // Int.MAX_VALUE marks an unreachable node so it sorts last; with non-negative
            // latencies the subtraction comparator cannot overflow.
            var latency = Int.MAX_VALUE
            if (udpPingIp.isNotEmpty()) {
                // A negative value from udp_ping counts as failure and leaves the latency at
                // MAX_VALUE.
                val udpLatency = Inter.udp_ping(it.udpPingIp).toInt()
                if (udpLatency >= 0) {
                    latency = udpLatency
                }
            } else {
                // Nodes without a UDP ping address fall back to three ICMP pings with a 1000 ms
                // timeout each.
                val pingResult = Ping.onAddress(it.serverIp).setTimeOutMillis(1000).setTimes(3)
                    .doPing()
                if (pingResult.isReachable) {
                    latency = pingResult.timeTaken.toInt()
                }
            }
            Log.d("RxJavaExtensions", "udp server(${it.serverIp}) latency : $latency")
            val nodeLatency = NodeLatency(it, latency)
            emitter.onNext(nodeLatency)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }
        .toSortedList { first, second -> first.latency - second.latency }
        .map {
            // Latencies 35, MAX_VALUE, 12 sort to 12, 35, MAX_VALUE, so the 12 ms node wins; an
            // empty upstream makes it[0] throw and the stream errors.
            it[0].node
        }
        .toObservable()
}

/**
 * 弹窗请求得到使用权限，进一步请求权限
 */
fun Fragment.rxRequestPermissionWithUsage(permissions: List<String>, title: String, usage: String): Observable<PermissionResult> {
    // requireActivity() throws if the fragment is not attached.
    val activity = requireActivity()
    return activity.rxRequestPermissionWithUsage(permissions, title, usage)
}

/**
 * 弹窗请求得到使用权限，进一步请求权限
 */
fun FragmentActivity.rxRequestPermissionWithUsage(permissions: List<String>, title: String, usage: String): Observable<PermissionResult> {
    // SharedPreferences key for permissions that have already been requested at least once.
    val key = "has_request_permission_set"
    // Copy the stored set: the instance returned by SharedPreferences must not be modified
    val hasRequestPermissionSet = HashSet(SPUtils.getInstance().getStringSet(key, mutableSetOf<String>()))
    // The starting size lets the code detect new entries and skip writing unchanged prefs.
    val originCount = hasRequestPermissionSet.size
    val requestPermissionList = mutableListOf<String>()
    val grantedList = mutableListOf<String>()
    permissions.forEach {
        val isGranted = ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED

        if (isGranted) {
            grantedList.add(it)
            return@forEach
        }

        val needRequest = if (hasRequestPermissionSet.contains(it)) {
            // 用户已经进行过至少一次有效操作。若用户没有授权，则需要再判断用户是否设置为拒绝后不再询问，进而决定是否继续请求
            !isGranted && !PermissionResult.isDeniedForever(it, this)
        } else {
            // 用户尚未进行过有效操作。若已拥有，则无需请求，但是需要记录；若没有拥有，则需要请求，并且记录
            !isGranted.apply {
                // isGranted is always false here, since granted permissions returned earlier, so
                // the permission is recorded and needRequest becomes true.
                hasRequestPermissionSet.add(it)
            }
        }

        if (needRequest) {
            requestPermissionList.add(it)
        }
    }

    // Built only when used: requestCode -1 with just the already-granted permissions, each marked
    // PERMISSION_GRANTED.
    val negativeResult: Observable<PermissionResult> by lazy {
        Observable.just(PermissionResult(-1, grantedList.toTypedArray(), IntArray(grantedList.size) {
            return@IntArray PackageManager.PERMISSION_GRANTED
        }))
    }

    // When nothing needs requesting, the dialog is skipped entirely.
    if (requestPermissionList.size == 0) {
        return negativeResult
    }

    return Observable.create<Boolean> { emitter ->
        PermissionRequestDialog(this, title, usage) { agree ->
            emitter.onNext(agree)
            // The dialog callback emits the user's single choice, then completes.
            emitter.onComplete()
        }.show()

    }.flatMap {
        if (it) {
            // New entries are saved only on agreement, so after a decline the same permissions
            // count as never requested next time.
            if (originCount != hasRequestPermissionSet.size) {
                SPUtils.getInstance().put(key, hasRequestPermissionSet)
            }
            this.rxRequestPermissions(requestPermissionList.toTypedArray())
        } else {
            negativeResult
        }
    }.map { it }
}
