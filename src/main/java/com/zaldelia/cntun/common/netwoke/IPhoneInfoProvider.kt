package com.zaldelia.cntun.common.netwoke

interface IPhoneInfoProvider {
    /**
     * Params is typed as a read-only Map, so this type offers no way to add entries.
     */
    fun modifyForGet(url: String, params: Map<String, String?>)
}
