/*
 * Shows each VIP card with its title, daily price, price and a Glide-loaded badge, and draws the
 * selected card with highlighted backgrounds.
 */
package com.zaldelia.cntun.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.VipItem

class IpVipCardAdapter(layoutResId: Int) : BaseQuickAdapter<VipItem, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: VipItem) {
        holder.setText(R.id.card_title, item.title)
        holder.setText(R.id.card_per_price, item.price_per_day.toString())
        holder.setText(R.id.card_price, item.price.toString())
        // Normal backgrounds are set first because holders are recycled. Only the row whose
        // position equals App.mInstance.vipSelectIndex is then switched to the highlighted ones,
        // so a change to that index shows only after the rows are bound again.
        holder.setBackgroundResource(R.id.card_out_layout, R.drawable.outer_normal_background)
        holder.setBackgroundResource(R.id.card_in_layout, R.drawable.inner_normal_background)
        Glide.with(context).load(item.badge_url).into(holder.getView<ImageView>(R.id.card_badge))

        if (holder.position == App.mInstance.vipSelectIndex) {
            holder.setBackgroundResource(R.id.card_out_layout, R.drawable.outer_background)
            holder.setBackgroundResource(R.id.card_in_layout, R.drawable.inner_background)
        }
    }
}
