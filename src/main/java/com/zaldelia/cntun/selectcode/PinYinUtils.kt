/*
 * Turns a string into lowercase ASCII pinyin with Android's ICU Transliterator, so entries can be
 * sorted by their first letter.
 */
package com.zaldelia.cntun.selectcode

import android.icu.text.Transliterator
import android.os.Build

/**
 * 汉字转拼音(小写, 以空格分隔), 用于按首字母排序. 低于 Android 10 没有 Transliterator, 原样返回
 */
class PinYinUtils {
    /**
     * The lazy delegate creates the transliterator on first use. The version check returns before
     * that use, so older devices never create it.
     */
    private val transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower") }

    fun getStringPinYin(str: String): String? {
        // Below Android 10 the input comes back unchanged, so Han characters are not converted
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return str
        return transliterator.transliterate(str)
    }
}
