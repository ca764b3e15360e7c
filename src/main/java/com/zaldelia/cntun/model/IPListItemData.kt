/*
 * Wraps a replaceable reference to a read-only list of IPItemData entries.
 */
package com.zaldelia.cntun.model

data class IPListItemData(
    var list: List<IPItemData>
)
