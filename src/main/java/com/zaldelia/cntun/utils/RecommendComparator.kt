/*
 * Equal keys return 0; otherwise plain string order applies, except for "#".
 */
package com.zaldelia.cntun.utils

import com.zaldelia.cntun.model.RecommendModel

/**
 * 按首字母排序, "#" 排在最后
 */
class RecommendComparator : Comparator<RecommendModel> {
    override fun compare(o1: RecommendModel, o2: RecommendModel): Int {
        // A null sortLetters counts as "#" and sorts last, e.g. "B" comes before null.
        val a = o1.sortLetters ?: "#"
        val b = o2.sortLetters ?: "#"
        return when {
            a == b -> 0
            a == "#" -> 1
            b == "#" -> -1
            else -> a.compareTo(b)
        }
    }
}
