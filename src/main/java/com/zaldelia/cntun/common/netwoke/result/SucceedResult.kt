/*
 * Success result whose data holds whatever the handler parsed. It may be null.
 */
package com.zaldelia.cntun.common.netwoke.result

class SucceedResult : IResult {
    var data: Any? = null

    override fun type() = 0
}
