/*
 * Submits a name and ID for certification and exposes the outcome through two LiveData fields that
 * the activity observes. The network callbacks post a countdown first and then a Boolean result,
 * so the result's observer can read a countdown that is already set.
 */
package com.zaldelia.cntun.ui.mvvm.certification

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zaldelia.cntun.App
import com.zaldelia.cntun.common.netwoke.responsehandler.AmbJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.ErrNoFailedResult
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.CertificationData
import org.json.JSONObject

class CertificationViewModel: ViewModel() {

    private val TAG = App.app.packageName + "." + CertificationViewModel::class.java.toString()

    val certificationResultData = MutableLiveData<Boolean>()
    val countDownData = MutableLiveData<Int>()

    fun requestSubmitCertification(name: String, id: String) {
        NetWokeAgent.postCertification(name, id, object : AmbJsonResponseHandler<CertificationData?>() {
            override fun failed(r: FailedResult) {
                super.failed(r)
                Log.e("ResponseHandler", "post certification info failed")
                if (r is ErrNoFailedResult) {
                    // A failure without data posts nothing, so no dialog appears.
                    val jsonStr = r.data ?: return
                    // Only errors carrying count_down report false; other failures leave both
                    // fields unchanged.
                    if (jsonStr.contains("count_down")) {
                        val countDown = JSONObject(jsonStr).getInt("count_down")
                        countDownData.postValue(countDown)
                        certificationResultData.postValue(false)
                    }
                }
            }

            // A null body counts as a failure and leaves the previous countdown in place.
            override fun success(response: CertificationData?) {
                if (response != null) {
                    countDownData.postValue(response.countDown)
                }
                certificationResultData.postValue(response != null)
            }
        })
    }
}
