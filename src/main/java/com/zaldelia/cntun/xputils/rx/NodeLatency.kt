/*
 * Pairs a server node with its measured latency for sorting.
 */
package com.zaldelia.cntun.xputils.rx

import com.zaldelia.cntun.model.AcceleratorInfoData

internal class NodeLatency(val node: AcceleratorInfoData.ServerNode, val latency: Int)
