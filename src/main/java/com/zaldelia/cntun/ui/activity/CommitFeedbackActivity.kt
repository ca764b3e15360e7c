/*
 * A feedback form screen that collects a feedback type, a description, a contact and up to three
 * images, then submits them. Feedback types come from the local cache through FeedbackTypeAction
 * and are refreshed over the network in initRequest. Images take this path: the explanation
 * dialog, the permission request, the gallery, then compression in onActivityResult, which adds
 * each file path to feedbackImageAdapter. commit checks the form. If there are images it
 * compresses and uploads them to Tencent Cloud, joins the resulting strings with commas and passes
 * them to replyFeedback, which posts everything. The shared mLoadingUtils overlay is shown when
 * the upload subscribes and is hidden either when the post ends or when the upload fails.
 */
package com.zaldelia.cntun.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonArrayResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.FeedbackTypeDataLite
import com.zaldelia.cntun.modelaction.FeedbackTypeAction
import com.zaldelia.cntun.ui.adapter.CommitFeedbackImageAdapter
import com.zaldelia.cntun.ui.adapter.CommitFeedbackTypeAdapter
import com.zaldelia.cntun.ui.widget.AutoLineFeedLayoutManager
import com.zaldelia.cntun.utils.ImageCompressor
import com.zaldelia.cntun.utils.ImagePickerUtils
import com.zaldelia.cntun.utils.PermissionUtils
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.xputils.rx.TENCENT_CLOUD_UPLOAD_TYPE_FEEDBACK
import com.zaldelia.cntun.xputils.rx.normalContextAutoDispose
import com.zaldelia.cntun.xputils.rx.uploadToTencentCloud
import com.qiniu.android.storage.UploadManager
import com.ruffian.library.widget.RTextView

import io.reactivex.Observable

import java.security.MessageDigest

import top.zibin.luban.Luban

class CommitFeedbackActivity : BaseNavbarActivity() {

    /**
     * Used as the log tag when an image upload fails.
     */
    private val TAG = CommitFeedbackActivity::class.qualifiedName
    /**
     * Request code that choosePhoto passes to startActivityForResult.
     */
    private val RESULT_LOAD_IMAGE = 20000
    private lateinit var feedbackTypeAdapter:CommitFeedbackTypeAdapter
    internal lateinit var feedbackImageAdapter:CommitFeedbackImageAdapter
    /**
     * Stays empty until the cache or the network fills it; initRequest checks whether it is empty
     * to decide whether to refresh the adapter.
     */
    private var feedbackTypes: MutableList<FeedbackTypeDataLite> = ArrayList()
    /**
     * Collects uploaded image addresses in the deprecated upload path; replyFeedback clears it
     * when a post fails.
     */
    private var feedbackImages = mutableListOf<String>()
    /**
     * One overlay shared by the upload and the post, so either of them can hide what the other
     * showed.
     */
    private val mLoadingUtils = LoadingUtils()
    override fun getChlidLayoutId()=R.layout.activity_commit_feedback
    override fun nabBarTitle(): String =resources.getString(R.string.btn_help_feedback)
    /**
     * Both lists are set up before the commit button is wired, so commit can always reach
     * initialised adapters.
     */
    override fun initChildView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this,R.color.background_white)
        StatusBarUtils.setStatusTextColor(true,this)
        initTypeRecyclerView()
        initImageRecyclerView()
        findViewById<RTextView>(R.id.btn_commit).setOnClickListener {
            commit()
        }

    }

    private fun initTypeRecyclerView(){
        feedbackTypeAdapter = CommitFeedbackTypeAdapter(R.layout.item_feedback_type_select,ArrayList())
        findViewById<RecyclerView>(R.id.rv_type).layoutManager=AutoLineFeedLayoutManager()
        findViewById<RecyclerView>(R.id.rv_type).adapter = feedbackTypeAdapter
        // Shows cached types at once; if the cache is empty, the list stays blank until
        // initRequest's response arrives.
        if (FeedbackTypeAction.isNotEmpty()){
            feedbackTypes = FeedbackTypeAction.findAll().toMutableList()
            feedbackTypeAdapter.setNewInstance(feedbackTypes)
            feedbackTypeAdapter.notifyDataSetChanged()
        }


    }

    private fun initImageRecyclerView(){
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            showPermissionDialog(this)
        }
        feedbackImageAdapter = CommitFeedbackImageAdapter(R.layout.item_feedback_img,ArrayList())
        findViewById<RecyclerView>(R.id.rv_images).layoutManager=AutoLineFeedLayoutManager()
        findViewById<RecyclerView>(R.id.rv_images).adapter = feedbackImageAdapter
        // Starts with no images, so the add button's visibility depends only on adds and deletes.
        feedbackImageAdapter.setNewInstance(ArrayList())
        feedbackImageAdapter.addChildClickViewIds(R.id.iv_del)
        // Deleting drops the count below the cap of three, so the add button comes back; for
        // example, with 3 images, deleting one leaves 2 and makes iv_add visible again.
        feedbackImageAdapter.setOnItemChildClickListener { adapter, view, position ->
            if ( view.id == R.id.iv_del){
                feedbackImageAdapter.removeAt(position)
                if (feedbackImageAdapter.data.size < 3){
                    findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                }

            }

        }
    }

    /**
     * The gallery opens straight away only if permission is already held; otherwise the request is
     * made and the result arrives in onRequestPermissionsResult. Cancelling does nothing.
     */
    fun showPermissionDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("获取相册是为了更好更详细的反馈问题，是否允许访问相册？")
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                if (PermissionUtils.checkAndRequestPermissions(this)) {
                    ImagePickerUtils.openGallery(this)
                }
            }
            .create()
            .show()
    }


    private fun choosePhoto(){
        val intent = Intent(Intent.ACTION_PICK,null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, RESULT_LOAD_IMAGE)
    }

    /**
     * Completes the request started from showPermissionDialog: granting opens the gallery,
     * refusing only shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionResult(
            requestCode,
            permissions,
            grantResults,
            { // 当权限被授予时
                ImagePickerUtils.openGallery(this)
            },
            { // 当权限被拒绝时
                Toast.makeText(this, "需要权限才能选择图片", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * The picked URI is compressed first, and only the compressed file's path is added to the
     * list. A failed compression adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ImagePickerUtils.handleActivityResult(requestCode, resultCode, data) { imageUri ->
            ImageCompressor.compressImage(this, imageUri) { compressedFile ->
                if (compressedFile != null) {
                    val filePath = compressedFile.path
                    // 压缩成功，加入图片列表

                    feedbackImageAdapter.addData(filePath)
                    // Hides the add button only on reaching exactly three, which together with the
                    // delete handler keeps the list to three or fewer.
                    if (feedbackImageAdapter.data.size == 3){
                        findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    }
                } else {
                    // 压缩失败，显示错误信息
                    Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * If the cache supplied nothing, the response is shown and saved. Otherwise it is only saved,
     * so the list already on screen stays as it is and the new data is read from the cache the
     * next time the screen opens.
     */
    override fun initRequest() {
        super.initRequest()
        NetWokeAgent.postFeedbackType(object:JsonArrayResponseHandler<FeedbackTypeDataLite>(){
            override fun success(response: ArrayList<FeedbackTypeDataLite>) {

                if (feedbackTypes.isEmpty()){
                    feedbackTypes = response
                    FeedbackTypeAction.saveNewData(feedbackTypes)
                    feedbackTypeAdapter.setNewInstance(feedbackTypes)
                    feedbackTypeAdapter.notifyDataSetChanged()
                }else{
                    FeedbackTypeAction.saveNewData(response)
                }
            }

        })
    }


    /**
     * The checks run in order and only the first failing one shows a toast: type, then
     * description, then contact. An empty image list posts with an empty images string and skips
     * the upload.
     */
    private fun commit(){
        val et = findViewById<EditText>(R.id.et_describe).text.toString()
        val etPhone = findViewById<EditText>(R.id.et_phone).text.toString()

        if(feedbackTypeAdapter.checkedMap.isEmpty()){

            ToastUtil.shortToast("请选择您反馈类型")
        }else if (et.isEmpty()){

            ToastUtil.shortToast("请填写您的意见!")
        }else if (etPhone.isEmpty()) {

            ToastUtil.shortToast("请填写您的联系方式!")
        }
        else{
            if (feedbackImageAdapter.data.size > 0){
                uploadImageToTencentCloud(feedbackImageAdapter.data)
            }else{
                replyFeedback("")
            }
        }

    }

    /**
     * Because the level is ERROR, any call to this function fails at compile time;
     * uploadImageToTencentCloud is named as the replacement.
     */
    @Deprecated(
        message = "not use any more",
        replaceWith = ReplaceWith("uploadImageToTencentCloud"),
        level = DeprecationLevel.ERROR
    )
    private fun uploadImg(token: String) {

        val uploadManager = UploadManager()
        for (imageUrl in feedbackImageAdapter.data) {
            // The key is the prefix, then the MD5 hex of the current time in milliseconds, then
            // the file's extension, for example "android/feedback-<32 hex chars>.jpg".
            val key = "android/feedback-" + md5(System.currentTimeMillis().toString()) + getExtensionName(
                imageUrl
            )
            uploadManager.put(
                imageUrl,
                key,
                token,
                { key, info, _ ->
                    if (info.isOK) {
                        // 七牛云那边的资源key
                        feedbackImages.add("http://img.feedback-cdn.example/$key")

                        // The post is sent only once the number of collected addresses equals the
                        // number of images. With two images "a" and "b" the buffer is "a,b,", and
                        // dropLast(1) trims it to "a,b".
                        if (feedbackImages.size == feedbackImageAdapter.data.size){
                            val json = StringBuffer()
                            for (image in feedbackImages) {
                                json.append("$image,")

                            }

                            replyFeedback(json.toString().dropLast(1))
                            LogUtils.d("【 ImageJson = "+json.toString().dropLast(1)+"】")

                        }
                    } else {
                        // A failed upload only hides the overlay; no post is sent.
                        mLoadingUtils.hideLoading()
                    }
                },
                null
            )


        }


    }

    /**
     * Takes the first value in checkedMap as the type. Every path into this method goes through
     * commit, which rejects an empty map, so the fallback of 0 is not used from there.
     */
    private fun replyFeedback(images:String) {
        var type = 0
        for (value in feedbackTypeAdapter.checkedMap.values) {
            type = value

            break
        }


        // The text fields are read again here rather than passed in from commit.
        val et = findViewById<EditText>(R.id.et_describe).text.toString()
        val etPhone = findViewById<EditText>(R.id.et_phone).text.toString()
        NetWokeAgent.postAddFeedback(type,et,etPhone,images,
            object : SimpleJsonResponseHandler(){
                override fun success() {
                    ToastUtil.shortToast("提交成功")
                    finish()
                }

                override fun failed(result: FailedResult) {
                    super.failed(result)
                    // Clears collected addresses so that a retry starts counting from zero.
                    feedbackImages.clear()
                }

                // end runs after both success and failure, so the overlay is hidden either way.
                override fun end() {
                    super.end()
                    mLoadingUtils.hideLoading()
                }


            })
    }



    /**
     * Empty input returns "" before hashing. Each digest byte is masked with 0xff and written as
     * two hex digits, so 0x0a becomes "a" and is then padded to "0a". The 16 bytes give 32
     * characters.
     */
    private fun md5(string: String): String {
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        var md5: MessageDigest? = null
        try {
            md5 = MessageDigest.getInstance("MD5")
            val bytes: ByteArray = md5.digest(string.toByteArray())
            var result = StringBuilder()
            for (byte in bytes) {
                var temp = Integer.toHexString(byte.toInt() and 0xff)
                if (temp.length == 1) {
                    temp = "0$temp"
                }
                result.append(temp)
            }
            return result.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * For "photo.jpg" the last dot is at index 5, so ".jpg" is returned; null or empty input is
     * returned unchanged.
     */
    private fun getExtensionName(filename: String?): String? {
        if (filename != null && filename.isNotEmpty()) {
            var dot = filename!!.lastIndexOf('.')
            if (dot > -1 && dot < filename!!.length - 1) {
                return filename!!.substring(dot)
            }
        }
        return filename
    }

    /**
     * Luban compresses the whole list synchronously inside map. ignoreBy(1024) leaves files under
     * 1024 KB uncompressed. The files are then emitted one by one for upload, collected back with
     * toList and joined by commas, so two uploads give "u1,u2". Any error logs, hides the overlay
     * and skips the post.
     */
    private fun uploadImageToTencentCloud(pathList:List<String>){
        Observable.just(pathList)
            .map {
                return@map Luban.with(this)
                    .load(it)
                    .ignoreBy(1024)
                    .get()
            }.flatMap {
                return@flatMap Observable.fromIterable(it)
            }
            .uploadToTencentCloud(TENCENT_CLOUD_UPLOAD_TYPE_FEEDBACK)
            .toList()
            .toObservable()
            .map {
                return@map it.joinToString(",")
            }
            .normalContextAutoDispose(this)
            .doOnSubscribe {
                // The overlay appears when the chain subscribes, before the compression starts.
                mLoadingUtils.showLoading(findViewById<ConstraintLayout>(R.id.cl_content),R.color.transparency_80)
            }
            .subscribe({
                replyFeedback(it)
            },{
                Log.e(TAG, "upload feedback image failed", it)
                mLoadingUtils.hideLoading()
            })
    }

    companion object{
        /**
         * Starts this screen from any Context with a plain explicit intent and no extras.
         */
        fun toCommitFeedbackActivity(context: Context) {
            val intent = Intent(context, CommitFeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }
}
