package com.zaldelia.cntun.common.netwoke

interface IPhoneInfoProvider {
    /**
     * Adds the phone info entries to params.
     */
    fun modifyForGet(url: String, params: MutableMap<String, String>)
}
