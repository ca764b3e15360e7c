/*
 * Shows the user's purchase orders in a list that is loaded once from a remote service when the
 * screen is created. onCreate binds the layout, makes the toolbar's back arrow close the screen,
 * attaches the OrderAdapter, registers the copy and pay child views for clicks, sets an empty
 * view, and then calls initRequest. initRequest runs the network call on an io thread and handles
 * the result on the main thread. On success it replaces the adapter's data; otherwise it toasts
 * the server message or the error message.
 */
package com.zaldelia.cntun.ui.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.databinding.ActivityOrderBinding
import com.zaldelia.cntun.model.Order
import com.zaldelia.cntun.ui.adapter.OrderAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderActivity : AppCompatActivity() {

    lateinit var binding: ActivityOrderBinding
    /**
     * Lazy, so the adapter is built on first use in onCreate, once the activity exists; each row
     * uses item_order_card.
     */
    private val adapter: OrderAdapter by lazy { OrderAdapter(R.layout.item_order_card) }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Only views registered here pass their clicks to the child-click listener, so these ids
        // must exist inside item_order_card.
        adapter.addChildClickViewIds(R.id.order_item_copy)
        adapter.addChildClickViewIds(R.id.order_item_pay)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as Order
            ClipboardUtils.copyText(item.id.toString())
        }

        // Branches on the clicked view's id: the copy view puts the order id on the system
        // clipboard as plain text and shows a short toast, and the pay view opens IpVipActivity.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.order_item_copy -> {
                    // The position comes from the adapter, so it indexes the list set in
                    // initRequest; the cast assumes every item is an Order.
                    val item = adapter.data[position] as Order
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("text", item.id.toString())
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.showShort("复制成功")
                }
                R.id.order_item_pay -> {
                    // 处理 item 中的 Button 点击事件的逻辑
                    startActivity(Intent(this, IpVipActivity::class.java))
                }
            }
        }

        // The adapter shows this view whenever its data is empty, both before the request returns
        // and after an empty result.
        val emptyView = layoutInflater.inflate(R.layout.layout_order_empty, null)
        adapter.setEmptyView(emptyView)
        // Called last so the adapter and empty view are in place before any result can arrive.
        initRequest()
    }

    @SuppressLint("CheckResult")
    private fun initRequest() {
        // subscribeOn moves the request off the main thread, and observeOn brings the callbacks
        // back to it, so the adapter and toasts are only touched on the UI thread.
        RetrofitHelper.getV4Service().buyOrder("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isOk) {
                    // Copies the result into a new mutable list that replaces the adapter's data,
                    // so a repeated call shows only the latest orders.
                    adapter.setNewInstance(result.data.list.toMutableList())
                } else {
                    ToastUtils.showLong(result.msg)
                }
            }, { e ->
                ToastUtils.showLong(e.message)
            })
    }

}
