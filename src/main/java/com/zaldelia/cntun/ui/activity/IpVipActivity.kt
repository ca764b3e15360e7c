/*
 * Runs the purchase screen for an exclusive IP product. onCreate starts three server loads: user
 * info for the header, product cards for the list and games for the game dialog. The user picks a
 * card, a game, then an area of that game, and a payment icon; these choices are kept in
 * adapterPosition, app_id, area_id and payType. The buy button checks that a game and an area are
 * set, asks for confirmation, then requestPay posts the order and hands the returned body to the
 * Alipay SDK. A successful payment is announced through EventBus.
 */
package com.zaldelia.cntun.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.databinding.ActivityIpvipBinding
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.ExclusiveArea
import com.zaldelia.cntun.model.ExclusiveItem
import com.zaldelia.cntun.model.PayResult
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.model.VipItem
import com.zaldelia.cntun.ui.adapter.IpVipCardAdapter
import com.zaldelia.cntun.ui.mvvm.VipPurchaseEvent
import com.zaldelia.cntun.ui.widget.dialog.AraeSelectIpDialog
import com.zaldelia.cntun.ui.widget.dialog.BuyTipDialog
import com.zaldelia.cntun.ui.widget.dialog.GameSelectDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class IpVipActivity : AppCompatActivity() {
    lateinit var binding: ActivityIpvipBinding

    /**
     * One lazily built adapter instance serves both the RecyclerView and the click listener, so
     * selection changes redraw the same cards.
     */
    private val adapter by lazy { IpVipCardAdapter(R.layout.item_ip_card) }

    //区服dialog
    private var areaDialog: AraeSelectIpDialog? = null
    private var areaData:List<ExclusiveArea>? = null
    /**
     * Holds the areas of the most recently picked game and is replaced on every game pick.
     */
    private var areaDataSource:List<ExclusiveArea>? = null
    //游戏dialog
    private var gameDialog: GameSelectDialog? = null
    private var gameData:List<ExclusiveItem>? = null
    /**
     * An empty app_id or area_id means nothing is chosen yet, which the buy and area buttons check
     * before acting.
     */
    private var app_id:String = ""
    private var area_id:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIpvipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts with the Alipay icon selected so the UI matches the default payType "70" before
        // any tap.
        binding.alipayIcon.isSelected = true

        binding.ipCardList.apply{
            // A one-row horizontal grid, so product cards scroll sideways.
            layoutManager = GridLayoutManager(this@IpVipActivity, 1, GridLayoutManager.HORIZONTAL, false)
            adapter = this@IpVipActivity.adapter
        }
        // Stores the tapped index in App and redraws every card. It records adapterPosition for
        // requestPay and shows that card's price. For example, tapping the third card priced 30
        // sets position 2 and the label "支付30元".
        adapter.setOnItemClickListener { adapter1, view, position ->
            App.mInstance.setVipSelectIndex(position)
            adapter.notifyDataSetChanged()
            adapterPosition = position
            val item = adapter1.data[position] as VipItem
            binding.ipBuyBtn.text = "支付${item.price}元"
        }
        initListener()
        initRequest()
        // Network callbacks are delivered on the main thread and cannot run before onCreate
        // returns. So gameDialog already exists when requestGame fills it.
        gameDialog = GameSelectDialog(this)
        areaDialog = AraeSelectIpDialog(this)
        gameDialog?.clickGameSelect{
            areaDataSource = it.areas
            areaDialog?.setDataSource(it.areas.toMutableList())
            binding.ipGameSelect.setIpTitle(it.name)
            binding.ipGameSelect.setIpImageUrl(it.icon)
            app_id = it.app_id
            // Picking a game clears area_id and resets the area title, so an area chosen for the
            // previous game is never paid for with the new app_id.
            area_id = ""
            binding.ipAreaSelect.setIpTitle("选择区服")
        }
        areaDialog?.clickAreaSelect{
            binding.ipAreaSelect.setIpTitle(it.name)
            area_id = it.id
        }
    }
    /**
     * Defaults to 0, matching the price label that requestVip sets from the first product.
     */
    private var adapterPosition:Int = 0

    private var productDataSource: List<VipItem> = mutableListOf()
    /**
     * Set to "70" by the Alipay icon and to "80" by the WeChat icon, and sent as the last argument
     * of payExclutive.
     */
    private var payType = "70"
    private fun initListener(){
        binding.ipFoldBtn.setOnClickListener{
            Log.d("----IpVipActivity----",binding.ipText5Des.text.length.toString())
            // Only a text length of exactly 135 switches to the full eight-point text with "收起".
            // Any other length switches to the shorter three-point text with "展开详情", so the toggle
            // depends on the lengths of these strings.
            if(binding.ipText5Des.text.length==135){
                binding.ipText5Des.text = "1.独享IP服务为golink针对部分游戏提供的增值服务\n" +
                        "2.购买独享IP服务后，可指定一款游戏进行资源开通，在于独享一个IP地址和加速节点；\n" +
                        "3.购买该服务后，我们会在1个工作日内为你开通服务 ，时长计时将从开通后算起。可通过购买记录查询开通状态。 开通成功后加速详情里面会出现独享节点标识；\n" +
                        "4.因用户使用外挂或游戏判定的玩家使用不正当道具，导致的封号，奇游将不承担任何责任；且韩服游戏开挂，在韩国是违法行为，奇游将会协助查办，请绿色游戏，坚持竞技精神；\n" +
                        "5.独享IP不支持切换平台使用，如，在安卓端购买的独享IP不支持IOS端使用；\n" +
                        "6.一个独享IP绑定一个游戏且对应一个区服，不可转换游戏或区服；\n" +
                        "7.独享IP服务到期将自动解绑，如需保留服务，请及时续费；\n" +
                        "8.独享IP服务由于要分配专用资源，购买后不支持退款；"
                binding.ipFoldBtn.text = "收起"
            }else{
                binding.ipText5Des.text =
                    "1.独享IP服务为golink针对部分游戏提供的增值服务\n" +
                            "2.购买独享IP服务后，可指定一款游戏进行资源开通，在于独享一个IP地址和加速节点；\n" +
                            "3.购买该服务后，我们会在1个工作日内为你开通服务 ，时长计时将从开通后算起。可通过购买记录查询开通状态。 开通成功后加速详情"
                binding.ipFoldBtn.text = "展开详情"
            }
        }
        binding.ipBuyBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Both ids are required. requestPay runs only when the user confirms in
                // BuyTipDialog.
                if(app_id.isNullOrEmpty() || area_id.isNullOrEmpty()) {
                    ToastUtils.showLong("请先选择游戏和区服")
                    return
                }
                val dialog = BuyTipDialog(this@IpVipActivity)
                dialog.setSureClick{
                    requestPay()
                }
                dialog.show()
            }
        })
        binding.ipGameSelect.setOnClickListener{
            gameDialog?.show()
        }
        binding.ipAreaSelect.setOnClickListener{
            // The area dialog gets its data only in the game-select callback, so areas can't be
            // offered before a game is picked.
            if(app_id.isNullOrEmpty()){
                ToastUtils.showLong("请先选择游戏")
                return@setOnClickListener
            }
            areaDialog?.show()
        }
        binding.toolbar.setNavigationOnClickListener{
            finish()
        }
        binding.alipayIcon.setOnClickListener{
            binding.alipayIcon.isSelected = true
            binding.wechatpayIcon.isSelected = false
            payType = "70"
        }
        binding.wechatpayIcon.setOnClickListener{
            binding.alipayIcon.isSelected = false
            binding.wechatpayIcon.isSelected = true
            payType = "80"
        }
        binding.ipText3.setOnClickListener{
            WebActivity.toWebViewActivity(this, "file:///android_asset/golinkservice.html", "会员服务协议")
        }
    }

    private fun initRequest() {
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(ret: UserLoginInfo) {
                // Reads UserLoginInfo.current rather than ret. It prefers the phone and falls back
                // to the username when the phone is empty.
                val phone = if(UserLoginInfo.current!!.phone.isNotEmpty()) UserLoginInfo.current!!.phone else UserLoginInfo.current!!.username
                // Digit-only names have characters 3 to 6 masked, e.g. "13812345678" becomes
                // "138****5678". StringBuffer.replace clamps the end to the length, so "12345"
                // becomes "123****".
                binding.ipTopUsername.text = if (TextUtils.isDigitsOnly(phone) && phone.length >= 3) StringBuffer(phone).replace(3, 7, "****") else phone
                binding.ipTopVipTime.text = "有效期: ${UserLoginInfo.current!!.expire_time}"
            }

            override fun end() {
                super.end()
                // Stops a refresh spinner only if the layout has appListSrl; otherwise
                // findViewById gives null and nothing happens.
                findViewById<SwipeRefreshLayout>(R.id.appListSrl)?.let { it.isRefreshing = false }
            }
        })
        // The three loads run concurrently, with no order among their results.
        requestVip()
        requestGame()
    }
    fun requestGame(){
        // Works on the io scheduler and delivers on the main thread. Errors show a toast, while a
        // response that is not ok is ignored.
        RetrofitHelper.v4Service.gameExclusiveList("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if(it.isOk){
                        gameDialog?.setDataSource(it.data.list.toMutableList())
                    }
                },{
                    ToastUtils.showLong(it.message)
                })
    }
    fun requestVip(){
        RetrofitHelper.v4Service.productExclusiveList("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if(it.isOk){
                        val lists = it.data.list
                        // The adapter gets a mutable copy, while productDataSource keeps the list
                        // that requestPay indexes by adapterPosition.
                        adapter.setNewInstance(lists.toMutableList())
                        productDataSource = lists
                        binding.ipBuyBtn.text = "支付${lists[0].price}元"
                    }
                },{
                    ToastUtils.showLong(it.message)
                })
    }
    fun requestPay(){
        // Sends the product id at adapterPosition together with the chosen game, area and payType.
        RetrofitHelper.v4Service.payExclutive(productDataSource[adapterPosition].id.toString(), app_id, area_id, payType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if(it.isOk){
                        // The returned body is used as the Alipay order string.
                        alipay(it.data.body)
                    }
                },{
                    ToastUtils.showLong(it.message)
                })
    }

    private fun alipay(orderString:String){
        // payV2 blocks until the payment flow ends, so it runs on an IO coroutine rather than the
        // main thread.
        GlobalScope.launch(Dispatchers.IO){
            // 调用支付接口，获取支付结果
            val alipay = PayTask(this@IpVipActivity)
            val result = alipay.payV2(orderString, true)
            val payResult = PayResult(result)
            val resultStatus = payResult.resultStatus
            // Only the status logged as success posts VipPurchaseEvent, and it is posted from the
            // IO thread. Cancel and failure are only logged.
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.i("MainActivity", "支付成功")
                EventBus.getDefault().post(VipPurchaseEvent(true, 1))
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Log.i("MainActivity", "用户取消支付")
            } else {
                Log.i("MainActivity", "支付失败")
            }
        }
    }
    /**
     * Registers an IWXAPI under an app id, fills a PayReq with the same app id and order fields,
     * and sends it to WeChat.
     */
    private fun wechatPay(){
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this, "appid")
        msgApi.registerApp("appid")
        val request = PayReq().apply {
            appId = "appid"
            partnerId = "mch_id"
            prepayId = "prepay_id"
            nonceStr = "noncestr"
            timeStamp = "timestamp"
            packageValue = "sign"
            sign = "签名"
        }
        msgApi.sendReq(request)
    }

}
