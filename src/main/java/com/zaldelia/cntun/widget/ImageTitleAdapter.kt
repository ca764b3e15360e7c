/*
 * Binds banner data to rounded images through Glide, and shows the action button only when the
 * item has game info. Both the image and the button report clicks to one listener along with their
 * view id.
 */
package com.zaldelia.cntun.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.youth.banner.adapter.BannerAdapter
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.api3.BannerListData

/**
 * 首页轮播: 图片(四角圆角, 单位dp) + "加速"按钮; 点击回调 (被点的view id, 数据)
 */
class ImageTitleAdapter(
    context: Context?, datas: List<BannerListData>?,
    topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int
) : BannerAdapter<BannerListData, ImageTitleAdapter.Holder>(datas) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val btnNet: View = view.findViewById(R.id.btn_net)
    }

    /**
     * Without a context, the dp values are used as pixels.
     */
    private val density = context?.resources?.displayMetrics?.density ?: 1f
    /**
     * Corners are built once in pixels, e.g. 8 dp at density 2.0 is 16 px.
     */
    private val corners = GranularRoundedCorners(topLeft * density, topRight * density, bottomRight * density, bottomLeft * density)
    private var onItemClick: ((Int, BannerListData) -> Unit)? = null

    fun setOnItemClick(listener: (Int, BannerListData) -> Unit) {
        onItemClick = listener
    }

    /**
     * Replaces the banner's data through BannerAdapter.setDatas.
     */
    fun setDataList(list: List<BannerListData>) = setDatas(list)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_image_title, parent, false))

    override fun onBindView(holder: Holder, data: BannerListData, position: Int, size: Int) {
        // CenterCrop runs before rounding so the corners fall on the cropped edges.
        Glide.with(holder.image).load(data.banner).transform(CenterCrop(), corners).into(holder.image)
        holder.btnNet.visibility = if (data.game_info == null) View.GONE else View.VISIBLE
        // Listeners are reset on every bind because holders are reused. The view id lets the
        // callback tell the image from the button.
        holder.image.setOnClickListener { onItemClick?.invoke(it.id, data) }
        holder.btnNet.setOnClickListener { onItemClick?.invoke(it.id, data) }
    }
}
