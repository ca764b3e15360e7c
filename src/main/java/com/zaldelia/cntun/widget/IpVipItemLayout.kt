/*
 * Builds a row from the item_ip_select binding and fills its icon, title and right-hand image from
 * XML attributes at construction. Callers can later change the title text or load the icon from a
 * URL through Glide with rounded corners.
 */
package com.zaldelia.cntun.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zaldelia.cntun.R
import com.zaldelia.cntun.databinding.ItemIpSelectBinding

class IpVipItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Assigned in init, so it is ready before any public method runs.
     */
    lateinit var binding: ItemIpSelectBinding
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemIpVip)
        // If the attribute is missing, the resource id is 0 and that 0 is passed straight to
        // setImageResource below.
        val imageRes = typedArray.getResourceId(R.styleable.ItemIpVip_ipImageSrc, 0)
        val titleRes = typedArray.getResourceId(R.styleable.ItemIpVip_chooseSrc, 0)
        val title = typedArray.getString(R.styleable.ItemIpVip_ipTitle)
        // Without a color attribute the value is 0, which is fully transparent.
        val titleColor = typedArray.getColor(R.styleable.ItemIpVip_ipTitleColor, 0)
        // 读取但不使用，字号固定为 16
        typedArray.getDimension(R.styleable.ItemIpVip_ipTitleSize, 0f)
        // The values are copied out before recycle because the TypedArray must not be read after
        // it is recycled.
        typedArray.recycle()

        // Passing true attaches the inflated views as children of this layout.
        binding = ItemIpSelectBinding.inflate(LayoutInflater.from(context), this, true)
        binding.itemIpIcon.setImageResource(imageRes)
        binding.itemIpTitle.text = title
        binding.itemIpTitle.setTextColor(titleColor)
        binding.itemIpTitle.textSize = 16f
        binding.itemIpRight.setImageResource(titleRes)
    }

    fun setIpTitle(title: String) {
        binding.itemIpTitle.text = title
    }

    fun setIpImageUrl(url: String){
        // RoundedCorners(10) rounds the loaded bitmap with a 10-pixel corner radius before it is
        // shown in the icon.
        var requestOptions = RequestOptions.bitmapTransform(RoundedCorners(10))
        Glide.with(context).load(url).apply(requestOptions).into(binding.itemIpIcon)

    }

}
