package com.zaldelia.cntun.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxLazyFragment
import com.zaldelia.cntun.common.constant.Config
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.common.utils.ButtonUtils
import com.zaldelia.cntun.common.utils.FileUtil
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.event.CancelDownloadEvent
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.MessageUnreadCountData
import com.zaldelia.cntun.model.ShareInfoData
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.modelaction.GameDownloadAction
import com.zaldelia.cntun.observer.ObservableCenter
import com.zaldelia.cntun.ui.activity.DownloadActivity
import com.zaldelia.cntun.ui.activity.HelpSupportActivity
import com.zaldelia.cntun.ui.activity.MessageActivity
import com.zaldelia.cntun.ui.activity.MoreSettingActivity
import com.zaldelia.cntun.utils.ConstantUtil
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.xputils.rx.TENCENT_CLOUD_UPLOAD_TYPE_AVATAR
import com.zaldelia.cntun.xputils.rx.normalContextAutoDispose
import com.zaldelia.cntun.xputils.rx.rxRequestPermissionWithUsage
import com.zaldelia.cntun.xputils.rx.uploadToTencentCloud
import com.quaratia.rxandroidextensions.rxStartActivityForResult

import java.io.File
import java.util.Observable
import java.util.Observer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import top.zibin.luban.Luban

class MyFragment : RxLazyFragment(), Observer, View.OnClickListener,
    EasyPermissions.PermissionCallbacks {

    private val TAG = MyFragment::class.qualifiedName

    private var mLoading: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogUtils.i("权限被拒绝")
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogUtils.i("权限通过")
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        requireView().findViewById<ConstraintLayout>(R.id.layout_mine)
            .setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity!!), 0, 0)
        ObservableCenter.getObserverable().addObserver(this)
        //下拉刷新
        initPullRefresh()
        //等待效果
        mLoading = Dialog(requireContext(), R.style.app_dialog).also {
            it.setContentView(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.widget_loading, null)
            )
            it.setCanceledOnTouchOutside(false)
        }
        //设置
        requireView().findViewById<View>(R.id.tv_setting_action).setOnClickListener(this)
        //修改头像
        requireView().findViewById<ImageView>(R.id.iv_user_avater).setOnClickListener(this)
        //消息列表
        requireView().findViewById<View>(R.id.tv_message).setOnClickListener(this)
        //联系客服
        requireView().findViewById<View>(R.id.tv_call_center).setOnClickListener(this)
        //分享
        requireView().findViewById<View>(R.id.tv_shara_action).setOnClickListener(this)
        //下载
        requireView().findViewById<View>(R.id.tv_download_action).setOnClickListener(this)
        //wandoujia包不显示分享
        if (Config.FLAVOR.contains("wandoujia")) {
            requireView().findViewById<View>(R.id.cl_shara).visibility = View.GONE
        }
        //已下载游戏功能隐藏
        requireView().findViewById<View>(R.id.cl_download).visibility = View.GONE
        initRequest()
    }

    private fun initPullRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.appListSrl).setColorSchemeColors(
            resources.getColor(R.color.color_blue),
            resources.getColor(R.color.color_orange),
            resources.getColor(R.color.color_green),
            resources.getColor(R.color.color_yellow),
            resources.getColor(R.color.color_pink)
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.appListSrl).setOnRefreshListener {
            initRequest()
        }
    }

    override fun onResume() {
        super.onResume()
        //网络请求用户数据
        initRequest()
    }

    fun initUI() {

        if (requireView().findViewById<ImageView>(R.id.iv_user_avater) != null) {
            Log.i("TAG", "user -----${UserLoginInfo.current!!.avatar}")
            if (UserLoginInfo.current!!.avatar.isEmpty()) {
                requireView().findViewById<ImageView>(R.id.iv_user_avater)
                    .setImageResource(R.mipmap.golinktouxinag)
            } else {
                ImageLoaderUtil.getImageLoader()?.loadImageViewCircleCrop(
                    context,
                    UserLoginInfo.current!!.avatar,
                    requireView().findViewById(R.id.iv_user_avater),
                    requireView().findViewById<ImageView>(R.id.iv_user_avater).drawable,
                    R.mipmap.golinktouxinag
                )
            }
        }
        //用户名称
        if (UserLoginInfo.current!!.wechatNickname.isEmpty()) {
            val username =
                if (UserLoginInfo.current!!.phone.isNotEmpty()) UserLoginInfo.current!!.phone else UserLoginInfo.current!!.username

            if (requireView().findViewById<TextView>(R.id.profile_username) != null) {
                val verifyUsername = if (TextUtils.isDigitsOnly(username) && username.length >= 3) {
                    StringBuffer(username).replace(3, 7, "****")
                } else {
                    username
                }
                requireView().findViewById<TextView>(R.id.profile_username).text = verifyUsername
            }
        } else {
            if (requireView().findViewById<TextView>(R.id.profile_username) != null) {
                requireView().findViewById<TextView>(R.id.profile_username).text =
                    UserLoginInfo.current!!.wechatNickname
            }
        }

        if (requireView().findViewById<TextView>(R.id.down_size_tv) != null) {
            showDown()
        }
    }

    override fun initRequest() {
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                //沿用本地保存的token后再持久化
                response.token = UserLoginInfo.current!!.token
                response.persisted()
                if (view != null) initUI()
            }

            override fun end() {
                super.end()
                view?.findViewById<SwipeRefreshLayout>(R.id.appListSrl)?.isRefreshing =
                    false
            }
        })
        //消息数量查询
        NetWokeAgent
            .postMessageUnreadCount(object : JsonResponseHandler<MessageUnreadCountData>() {
                override fun showToast(): Boolean {
                    return false
                }

                override fun success(response: MessageUnreadCountData) {
                    if (view == null) return
                    //未读消息数量
                    if (requireView().findViewById<TextView>(R.id.down_msg) != null) {
                        if (response.count > 0) {
                            requireView().findViewById<TextView>(R.id.down_msg)
                                .text = response.count.toString()
                            requireView().findViewById<TextView>(R.id.down_msg).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.down_msg).visibility =
                                View.GONE
                        }
                    }
                }
            })
    }

    override fun update(observable: Observable, o: Any) {
        //收到下载信息更新小红点
        if (o.toString() == ConstantUtil().DOWNLOAD_BUBBLE && requireView().findViewById<TextView>(
                R.id.down_size_tv
            ) != null
        ) {
            showDown()
        }
    }

    private fun showDown() {
        val count = GameDownloadAction.gameDownloadQueryAll()

        if (App.mInstance.setGameDowns.isEmpty() || count <= 0) {
            requireView().findViewById<TextView>(R.id.down_size_tv).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.down_size_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.down_size_tv).text =
                if (count < 100) count.toString() else "99+"
        }
    }

    override fun onClick(v: View?) {
        if (ButtonUtils.isFastDoubleClick()) {
            /**
             * 如果此点击事件为快速点击则停止操作
             */
            return
        }
        when (v?.id) {
            //修改头像
            R.id.iv_user_avater -> {
                showPermissionDialog(requireContext())
            }
            //账户设置
            R.id.tv_setting_action -> {
                settingAction()
            }
            //消息列表
            R.id.tv_message -> {
                messageAction()
            }
            //联系客服
            R.id.tv_call_center -> {
                callCenterAction()
            }
            //分享
            R.id.tv_shara_action -> {
                share()
            }
            //下载游戏
            R.id.tv_download_action -> {
                downloadAction()
            }
        }
    }

    /**
     * 更换头像说明对话框
     */
    fun showPermissionDialog(context: Context) {
        AlertDialog.Builder(context).setTitle("温馨提示")
            .setMessage("应用获取相册是为了通过反馈图片更好更详细的反馈问题")
            .setNegativeButton("取消") { di: DialogInterface, i: Int -> di.dismiss() }
            .setPositiveButton("确定") { di: DialogInterface, i: Int ->
                di.dismiss()
                setUserImage()
            }
            .create().show()
    }

    /**
     * 调到修改头像
     */
    private fun setUserImage() {
        val requestTitle = resources.getString(R.string.avatar_permission_title)
        val usage = String.format(
            resources.getString(R.string.avatar_permission_usage),
            requireContext().packageManager
                .getApplicationLabel(requireContext().applicationInfo).toString()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            choosePhoto()
        } else {
            val readExternalStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE
            rxRequestPermissionWithUsage(
                listOf(readExternalStoragePermission),
                requestTitle, usage
            )
                .subscribe {
                    if (it.grantPermissionList.isNotEmpty()) {
                        choosePhoto()
                    } else {
                        Log.w(
                            TAG,
                            "get permission \"read external storage\" failed"
                        )
                    }
                }
        }
    }

    /**
     * 打开相册
     */
    private fun choosePhoto() {
        val intent = Intent(Intent.ACTION_PICK, null).apply {
            setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
        }
        rxStartActivityForResult(intent)
            .subscribe { res ->
                if (res.isOk) {
                    val imageUri = res.data?.data ?: return@subscribe
                    val imagePath = FileUtil.getFilePathByUri(requireContext(), imageUri)
                        ?: return@subscribe
                    uploadAvatar(File(imagePath))
                }
            }
    }

    private fun uploadAvatar(file: File) {
        io.reactivex.Observable.just(file).map {
            return@map Luban.with(context).load(it).ignoreBy(1024).get()[0]
        }.uploadToTencentCloud(TENCENT_CLOUD_UPLOAD_TYPE_AVATAR)
            .flatMap { url ->
                RetrofitHelper.v4Service.updateAvatarUrl(url).filter {
                    if (it.isOk) {
                        Log.d(TAG, "upload avatar url successfully")
                    } else {
                        ToastUtil.shortToast(it.msg)
                    }
                    it.isOk
                }.map { url }
            }.normalContextAutoDispose(this)
            .subscribe(
                {
                    ImageLoaderUtil.getImageLoader()?.loadImageViewCircleCrop(
                        context,
                        it,
                        requireView().findViewById(R.id.iv_user_avater),
                        requireView().findViewById<ImageView>(R.id.iv_user_avater).drawable,
                        R.mipmap.icon_avatar_default
                    )
                }, {
                    ToastUtil.shortToast("头像上传失败")
                    it.printStackTrace()
                }
            )
    }

    /**
     * 账户设置
     */
    private fun settingAction() {
        MoreSettingActivity.toMoreSettingActivity(activity!!)
    }

    /**
     * 消息列表
     */
    private fun messageAction() {
        startActivity(Intent(activity, MessageActivity::class.java))
    }

    /**
     * 联系客服
     */
    private fun callCenterAction() {
        HelpSupportActivity.toHelpSupportActivity(activity!!)
    }

    /**
     * 分享
     */
    private fun share() {
        NetWokeAgent.postShareInfo(object : JsonResponseHandler<ShareInfoData>() {
            override fun begin() {
                super.begin()
                mLoading!!.show()
            }

            override fun success(response: ShareInfoData) {
                //分享信息，只取第一条
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                }
                val item = response.list.firstOrNull()
                if (item != null && item.url.isNotEmpty() && item.title.isNotEmpty() && item.desc.isNotEmpty()) {
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        StringBuffer().append(item.title + "\n").append(item.desc + "\n")
                            .append(item.url).toString()
                    )
                    startActivity(Intent.createChooser(shareIntent, "分享"))
                }
            }

            override fun end() {
                super.end()
                mLoading!!.dismiss()
            }
        })
    }

    private fun downloadAction() {
        startActivity(Intent(activity, DownloadActivity::class.java))
    }


    private fun shareCopy(list: List<ShareInfoData.ShareItem>) {
        for (item in list) {
            if ("WEXIN_FRIENDS" == item.platform) {
                val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText(null, item.url))
                ToastUtil.shortToast("链接已复制到剪切板")
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelDownloadEvent(event: CancelDownloadEvent) {
        if (view?.findViewById<TextView>(R.id.down_size_tv) != null) {
            showDown()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册事件
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ObservableCenter.getObserverable().deleteObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册事件
        EventBus.getDefault().unregister(this)
    }

    companion object {

        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }


    private val RESULT_LOAD_IMAGE = 20000
    private val RC_CHOOSE_PHOTO = 20100
}
