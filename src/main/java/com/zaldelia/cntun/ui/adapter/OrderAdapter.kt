/*
 * Binds each Order to one list row: text fields are copied straight from the model, the status
 * label, its color and the pay view depend on the status code, and the game icon is loaded through
 * Glide.
 */
package com.zaldelia.cntun.ui.adapter

import android.graphics.Color
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.Order

class OrderAdapter(layoutInt: Int) : BaseQuickAdapter<Order, BaseViewHolder>(layoutInt) {

    override fun convert(holder: BaseViewHolder, item: Order) {
        holder.setText(R.id.order_item_number, "订单编号: ${item.id}")
            .setText(R.id.order_item_title, item.subject)
            .setText(R.id.order_item_price, item.total_amount)
            .setText(R.id.order_item_time_text, item.time)
            .setText(R.id.order_item_time, item.pay_time)
            .setText(R.id.order_item_des, "${item.game_name}|${item.area_name}")

        // Only status 1 counts as success; every other value, including 0 or any unknown code,
        // shows the failure label and makes the pay view visible.
        if (item.status == 1){
            holder.setText(R.id.order_item_status,"成功")
                .setVisible(R.id.order_item_pay,false)
                .setTextColor(R.id.order_item_status, Color.parseColor("#5FADFD"))
                .setVisible(R.id.order_item_pay,false)
        }else{
            holder.setText(R.id.order_item_status,"失败")
                .setVisible(R.id.order_item_pay,true)
                .setTextColor(R.id.order_item_status, Color.parseColor("#FF8200"))
                .setVisible(R.id.order_item_pay,true)
        }

        // Glide applies a rounded-corner transform with a radius of 10 pixels before it puts the
        // bitmap into the icon view.
        Glide.with(context)
                .load(item.game_icon)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .into(holder.getView<ImageView>(R.id.order_item_icon))

    }

}
