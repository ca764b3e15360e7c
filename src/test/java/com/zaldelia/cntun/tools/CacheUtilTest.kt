package com.zaldelia.cntun.tools

import com.zaldelia.cntun.ext.CompareGameArea
import com.zaldelia.cntun.model.ExclusiveArea
import com.zaldelia.cntun.model.GameAreaData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheUtilTest {
    private fun area(id: String, pkg: String) = GameAreaData().apply { areaid = id; pkgname = pkg }

    @Test
    fun exclusiveExpiryAndStoredAreasDecideAnArea() {
        CacheUtil.putExcluteAreaList(listOf(ExclusiveArea("7", "华东", "com.g")))
        CacheUtil.putExcluteAreaList(emptyList()) // keeps the stored list
        CacheUtil.putExclutiveExpire(0)
        assertFalse(CacheUtil.getExclusiveExpire())
        assertTrue(area("7", "com.g").CompareGameArea())
        assertFalse(area("7", "com.h").CompareGameArea())
        assertFalse(area("8", "com.g").CompareGameArea())

        CacheUtil.putExclutiveExpire(-1)
        assertTrue(CacheUtil.getExclusiveExpire())
        assertFalse(area("7", "com.g").CompareGameArea())
    }
}
