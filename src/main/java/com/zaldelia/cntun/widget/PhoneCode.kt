/*
 * An EditText limited to numeric input of at most six characters, with a default hint.
 */
package com.zaldelia.cntun.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 短信验证码输入框(最多6位数字)
 */
class PhoneCode(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Replaces any filters set in XML.
        filters = arrayOf(InputFilter.LengthFilter(6))
        if (hint == null) hint = "请输入验证码"
    }

    /**
     * Empty when there is no text.
     */
    val phoneCode: String get() = text?.toString() ?: ""
}
