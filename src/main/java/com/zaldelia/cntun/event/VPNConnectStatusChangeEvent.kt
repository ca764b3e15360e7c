/*
 * Wraps one mutable ConnectUtils.State value and has no other fields or behavior.
 */
package com.zaldelia.cntun.event

import com.zaldelia.cntun.core.ConnectUtils

class VPNConnectStatusChangeEvent(var status:ConnectUtils.State) {
}
