// Stands in for LitePal's model base class (org.litepal.crud.LitePalSupport)
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    internal var baseObjId: Long = 0

    /** 没有 id 时插入，有 id 时更新 */
    fun save(): Boolean = LitePal.save(this)
}
