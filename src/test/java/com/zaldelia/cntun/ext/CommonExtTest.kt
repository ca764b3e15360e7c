/*
 * Checks two extension helpers: CompareOrder against App.app.orderIpList, and the lenient field
 * extraction used on DNS log lines.
 */
package com.zaldelia.cntun.ext

import com.zaldelia.cntun.App
import com.zaldelia.cntun.model.GameAreaData
import com.zaldelia.cntun.model.OrderIpItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonExtTest {
    @Test
    fun onlyAnUnexpiredOrderForTheSameGameAndAreaMakesItExclusive() {
        fun order(area: String, app: String, expired: Boolean) =
            OrderIpItem("n", "", app, "1", area, "华东", "", expired, "com.g", "")
        val area = GameAreaData().apply { areaid = "7"; mobile_game_id = "g1" }
        // Each listed order misses by one field (expired, another area, another game), so none
        // counts.
        App.app.orderIpList = listOf(order("7", "g1", true), order("8", "g1", false), order("7", "g2", false))
        assertFalse(area.CompareOrder())
        // One unexpired order for area 7 and game g1 is enough to make the result true.
        App.app.orderIpList += order("7", "g1", false)
        assertTrue(area.CompareOrder())
    }

    /** The tunnel's DNS log lines (VpnFdService). */
    @Test
    fun dnsAnswersAreParsedLeniently() {
        assertEquals("a.example", extractDomainSafely("""{"Domain":"a.example"}"""))
        assertNull(extractDomainSafely("""{"Domain":{}}"""))
        // Entries are trimmed; null, empty and non-string ones are dropped and the rest joined by
        // commas; nothing left gives null.
        assertEquals("1.1.1.1,2.2.2.2", extractIpsSafely("""{"Ips":[" 1.1.1.1 ",null,"",{},"2.2.2.2"]}"""))
        assertNull(extractIpsSafely("""{"Ips":[]}"""))
        assertNull(extractIpsSafely("not json"))
        // Booleans and trimmed, case-insensitive strings map to 1 or 0; a number gives null.
        assertEquals("1", extractIsForbiddenSafely("""{"Is_forbidden":true}"""))
        assertEquals("0", extractIsForbiddenSafely("""{"Is_forbidden":" FALSE "}"""))
        assertNull(extractIsForbiddenSafely("""{"Is_forbidden":1}"""))
    }
}
