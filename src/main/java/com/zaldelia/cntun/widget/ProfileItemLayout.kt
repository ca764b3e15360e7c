/*
 * Builds a profile row from the profile_item_layout binding and fills its left image, right image,
 * title text and text color from the Profile_item XML attributes once, at construction.
 */
package com.zaldelia.cntun.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.databinding.ProfileItemLayoutBinding

class ProfileItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Private and assigned only in init; no method changes the row after construction.
     */
    private var mBinding: ProfileItemLayoutBinding

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Profile_item)
        val leftImageSrc = typedArray.getResourceId(R.styleable.Profile_item_leftImageSrc, 0)
        val rightImageSrc = typedArray.getResourceId(R.styleable.Profile_item_rightImageSrc, 0)
        val text = typedArray.getString(R.styleable.Profile_item_profileText)
        // Without a color attribute the value is 0, which makes the title text transparent.
        val textColor = typedArray.getColor(R.styleable.Profile_item_profileTextColor, 0)
        // Every attribute is read before recycle because the TypedArray must not be read
        // afterwards.
        typedArray.recycle()
        mBinding =
            ProfileItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding.itemLeftImage.setImageResource(leftImageSrc)
        mBinding.itemRightImage.setImageResource(rightImageSrc)
        mBinding.itemTitle.text = text
        mBinding.itemTitle.setTextColor(textColor)
    }
}
