package com.zaldelia.cntun.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.common.utils.FileUtil
import com.zaldelia.cntun.databinding.FragmentProfileBinding
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.MessageUnreadCountData
import com.zaldelia.cntun.model.ShareInfoData
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.activity.AboutUsActivity
import com.zaldelia.cntun.ui.activity.HelpSupportActivity
import com.zaldelia.cntun.ui.activity.IpVipActivity
import com.zaldelia.cntun.ui.activity.MessageActivity
import com.zaldelia.cntun.ui.activity.MoreSettingActivity
import com.zaldelia.cntun.ui.activity.OrderActivity
import com.zaldelia.cntun.ui.mvvm.certification.CertificationActivity
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.xputils.rx.TENCENT_CLOUD_UPLOAD_TYPE_AVATAR
import com.zaldelia.cntun.xputils.rx.normalContextAutoDispose
import com.zaldelia.cntun.xputils.rx.rxRequestPermissionWithUsage
import com.zaldelia.cntun.xputils.rx.uploadToTencentCloud
import com.quaratia.rxandroidextensions.rxStartActivityForResult
import io.reactivex.Observable
import java.io.File
import top.zibin.luban.Luban

class ProfileFragment : Fragment() {

    lateinit var binding: FragmentProfileBinding

    private var mLoading: Dialog? = null
    /**
     * Registered as a property because activity result launchers must be registered before the
     * fragment is created. The result code is ignored: any return from certification refetches
     * user info and redraws the profile.
     */
    val certifyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                response.token = UserLoginInfo.getCurrent()!!.token
                response.persisted()
                initUI()
            }

            override fun end() {
                super.end()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here because it needs a context. share() force-unwraps it, so it must exist before
        // any click listener can fire.
        mLoading = Dialog(requireContext(), R.style.app_dialog)
        mLoading!!.setContentView(LayoutInflater.from(context).inflate(R.layout.widget_loading, null))
        // A tap outside the dialog does not dismiss the loading indicator.
        mLoading!!.setCanceledOnTouchOutside(false)
        initListener()

        initRequest()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentProfileBinding.inflate(inflater,container,false)
        return binding.root
    }

    private fun initRequest() {
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                // Keeps the current login token on the refreshed profile before persisting it.
                // This requires a current user, since getCurrent() is force-unwrapped.
                response.token = UserLoginInfo.getCurrent()!!.token
                response.persisted()
                initUI()
            }

            override fun end() {
                super.end()
                // Stops the pull-to-refresh spinner once the profile request ends.
                view?.findViewById<SwipeRefreshLayout>(R.id.appListSrl)?.isRefreshing = false
            }
        })

        NetWokeAgent.postMessageUnreadCount(object : JsonResponseHandler<MessageUnreadCountData>() {
            override fun success(response: MessageUnreadCountData) {
                val downMsg = view?.findViewById<TextView?>(R.id.down_msg)
                if (downMsg != null) {
                    // The badge is only written for a positive count, so a zero count leaves
                    // whatever text the view already had.
                    if (response.count > 0) {
                        binding.downMsg.text = response.count.toString()
                    }
                }
            }

            override fun showToast(): Boolean {
                return false
            }
        })
    }

    fun initUI() {
        val tenstPhone: String?
        if (binding.profileTopIcon != null) {
            Log.i("TAG", "user -----${UserLoginInfo.getCurrent()!!.avatar}")
            if (UserLoginInfo.getCurrent()!!.avatar.isEmpty()) {
                binding.profileTopIcon.setImageResource(R.mipmap.golinktouxinag)
            } else {
                ImageLoaderUtil.getImageLoader()?.loadImageViewCircleCrop(
                    context,
                    UserLoginInfo.getCurrent()!!.avatar,
                    binding.profileTopIcon,
                    binding.profileTopIcon.drawable,
                    R.mipmap.golinktouxinag
                )
            }
        }

        // Display name priority is the WeChat nickname, then the phone number, then the username.
        if (UserLoginInfo.getCurrent()!!.wechatNickname.isEmpty()) {
            if (UserLoginInfo.getCurrent()!!.phone.length > 0) {
                tenstPhone = UserLoginInfo.getCurrent()!!.phone
            } else {
                tenstPhone = UserLoginInfo.getCurrent()!!.username
            }

            if (binding.profileTopPhone != null) {
                val sb = StringBuffer(tenstPhone)
                // A digits-only value has characters 3 to 6 masked, e.g. "13812345678" becomes
                // "138****5678". Non-numeric usernames are shown unchanged.
                binding.profileTopPhone.setText(if (TextUtils.isDigitsOnly(tenstPhone) && tenstPhone.length >= 3) sb.replace(3, 7, "****") else tenstPhone)
            }
        } else {
            if (binding.profileTopPhone != null ) {
                binding.profileTopPhone.setText(UserLoginInfo.getCurrent()!!.wechatNickname)
            }
        }
        // Only the exact value "1" counts as certified; anything else shows as not certified.
        if (UserLoginInfo.getCurrent()!!.userCertify.equals("1")) {
            binding.profileCertifyStatus.setText("已实名")
        } else {
            binding.profileCertifyStatus.setText("未实名")
        }
    }

    private fun initListener() {
        binding.profileTopIcon.setOnClickListener {
            showPermissionDialog(requireContext())
        }
        binding.profileTopLayout.setOnClickListener {
            startActivity(Intent(requireContext(), MoreSettingActivity::class.java))
        }
        binding.profileOneipRenew.setOnClickListener {
            Log.e("TAG", "initListener: " )
            startActivity(Intent(requireContext(), IpVipActivity::class.java))

        }
        binding.profileCertifyItem.setOnClickListener {
            Log.e("TAG", "initListener: " )
            certifyLauncher.launch(Intent(requireContext(), CertificationActivity::class.java))

        }
        binding.profileOrderItem.setOnClickListener {
            Log.e("TAG", "initListener: " )
            startActivity(Intent(requireContext(), OrderActivity::class.java))

        }

        binding.profileShareItem.setOnClickListener {
            Log.e("TAG", "initListener: " )
            share()
        }

        binding.profileProblemItem.setOnClickListener {
            Log.e("TAG", "initListener: " )
            startActivity(Intent(requireContext(), HelpSupportActivity::class.java))

        }
        binding.profileAccountItem.setOnClickListener {
            Log.e("TAG", "initListener: " )
            startActivity(Intent(requireContext(), AboutUsActivity::class.java))

        }
        binding.noticeImage.setOnClickListener {
            Log.e("TAG", "initListener: " )
            startActivity(Intent(requireContext(), MessageActivity::class.java))
        }
    }

    private fun share() {
        NetWokeAgent.postShareInfo(object : JsonResponseHandler<ShareInfoData>() {
            override fun success(response: ShareInfoData) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                for (shInfo in response.list) {
                    // Because the loop always breaks after the first item, an incomplete first
                    // item means nothing is shared, even if later items are complete. An empty
                    // list also shares nothing.
                    if (shInfo.url.length > 0 && shInfo.title.length > 0 && shInfo.desc.length > 0) {
                        val shareBody = StringBuffer()
                                .append(shInfo.title + "\n")
                                .append(shInfo.desc + "\n")
                                .append(shInfo.url)
                                .toString()

                        // The shared text is the title, the description and the URL, each on its
                        // own line.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                        startActivity(Intent.createChooser(sharingIntent, "分享"))
                    }
                    // only the first share item is considered
                    break
                }
            }

            override fun begin() {
                super.begin()
                // The loading dialog covers the share request from begin() until end().
                mLoading!!.show()
            }

            override fun end() {
                super.end()
                mLoading!!.dismiss()
            }
        })
    }

    fun showPermissionDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage(
                "获取相册是为了自定义用户账号头像，是否允许访问相册？"
            )
            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
            .setPositiveButton("确定") { dialog, which ->
                dialog.dismiss()
                // The storage permission request and the picker only start after the user accepts
                // this explanation dialog.
                setUserImage()
            }
            .create()
            .show()
    }

    //头像修改
    private fun setUserImage() {
        val title = resources.getString(R.string.avatar_permission_title)
        val appName = requireContext().packageManager.getApplicationLabel(requireContext().applicationInfo).toString()
        // The usage text template takes the app's display label as its format argument.
        val usage = String.format(resources.getString(R.string.avatar_permission_usage), appName)
        // From API 33, READ_EXTERNAL_STORAGE no longer governs image access, and the pick intent
        // grants access to the chosen item. So the picker is opened without asking for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            choosePhoto()
        } else {
            rxRequestPermissionWithUsage(
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                title,
                usage
            ).subscribe { pd ->
                if (pd.grantPermissionList.isNotEmpty()) {
                    choosePhoto()
                }
            }
        }
    }

    private fun choosePhoto() {
        val intent = Intent(Intent.ACTION_PICK, null).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*")
        }
        val rx = rxStartActivityForResult(intent)
        rx.subscribe { result ->
            if (result.isOk) {
                // A missing URI or an unresolvable file path silently abandons the avatar change.
                val uri = result.data?.data ?: return@subscribe
                val realPath = FileUtil.getFilePathByUri(requireContext(), uri) ?: return@subscribe

                uploadAvatar(File(realPath))
            }
        }
    }
    @SuppressLint("CheckResult")
    private fun uploadAvatar(file: File) {
        Observable.just(file)
            .map {
                // Luban leaves files of 1024 KB or less uncompressed. get() returns the output
                // list, and its single entry is the file to upload.
                Luban.with(context)
                    .load(it)
                    .ignoreBy(1024)
                    .get()[0]
            }
            .uploadToTencentCloud(TENCENT_CLOUD_UPLOAD_TYPE_AVATAR)
            .flatMap { url ->
                return@flatMap RetrofitHelper.getV4Service().updateAvatarUrl(url).filter {
                    // The URL is passed on only when the server accepts it; otherwise the message
                    // is toasted and the old avatar stays.
                    if (!it.isOk) {
                        ToastUtil.shortToast(it.msg)
                    }
                    it.isOk
                }.map { url }
            }
            .normalContextAutoDispose(this)
            .subscribe({
                ImageLoaderUtil.getImageLoader()?.loadImageViewCircleCrop(
                        context, it,
                        binding.profileTopIcon,
                            binding.profileTopIcon.drawable,
                        R.mipmap.profiletipicon)
            },{
                // Compression, upload and network errors all end here with one generic toast.
                ToastUtil.shortToast("头像上传失败")
                it.printStackTrace()
            })
    }
}
