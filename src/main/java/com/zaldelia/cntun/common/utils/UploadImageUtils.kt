/*
 * Uploads an image and records it as the user's avatar in three chained asynchronous stages. It
 * requests an upload token from NetWokeAgent.postQiniuToken, puts the file with Qiniu's
 * UploadManager under the given key, then posts the hosted URL back through
 * NetWokeAgent.postUserAvatar. Each stage starts from the previous stage's callback. Progress
 * reaches the caller only through UploadResponse.
 */
package com.zaldelia.cntun.common.utils

import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.ErrNoFailedResult
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.QiNiuTokenData
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import org.json.JSONObject

object UploadImageUtils {

    const val IMAGE_HOST_URL = "http://img.photo-host.example/"

    @Deprecated(
        "not use any more",
        ReplaceWith(
            "ApiV4Service::updateAvatarUrl"
        ),
        DeprecationLevel.ERROR
    )
    /**
     * Marked deprecated at ERROR level, so any call site fails to compile; the chain begins with
     * the token request.
     */
    fun uploadUserAvatar(imagePath: String, imageKey: String, uploadResponse: UploadResponse) {
        NetWokeAgent.postQiniuToken(object : JsonResponseHandler<QiNiuTokenData>() {
            override fun success(response: QiNiuTokenData) {
                // No finish here, because the upload stage reports finish itself.
                uploadImg(imagePath, imageKey, response.uploadToken, uploadResponse)
            }

            override fun begin() {
                super.begin()
                // state() is signalled as soon as the token request begins, before any file is
                // uploaded.
                uploadResponse.state()
            }

            override fun errNoFailed(r: ErrNoFailedResult?) {
                super.errNoFailed(r)
                // The non-null assertion throws if the handler passes a null result.
                uploadResponse.error(r!!.errNo, r.errMsg)
                uploadResponse.finish()
            }
        })
    }

    private fun uploadImg(imagePath: String, imageKey: String, token: String, uploadResponse: UploadResponse) {
        // A new UploadManager is created for each call, and the null last argument to put passes
        // no upload options.
        val uploadManager = UploadManager()
        uploadManager.put(imagePath, imageKey, token, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                if (info!!.isOK()) {
                    NetWokeAgent.postUserAvatar(IMAGE_HOST_URL + key, object : SimpleJsonResponseHandler() {
                        override fun success() {
                            uploadResponse.success(IMAGE_HOST_URL + key)
                        }

                        override fun errNoFailed(r: ErrNoFailedResult?) {
                            super.errNoFailed(r)
                            uploadResponse.error(r!!.errNo, r.errMsg)
                        }

                        // finish is reported from end() rather than success(), so it is tied to
                        // the end of the avatar request and not only its success path.
                        override fun end() {
                            super.end()
                            uploadResponse.finish()
                        }
                    })
                } else {
                    // On upload failure, Qiniu's status code and error text are reported, then
                    // finish is called without posting the avatar.
                    uploadResponse.error(info.statusCode, info.error)
                    uploadResponse.finish()
                }

            }
        }, null)
    }

    /**
     * Every callback except success defaults to a no-op, so implementers only have to supply
     * success.
     */
    interface UploadResponse {
        fun error(code: Int, msg: String) {

        }

        fun finish() {

        }

        fun state() {

        }

        fun success(url: String)
    }
}
