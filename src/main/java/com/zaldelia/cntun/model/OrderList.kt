/*
 * Holds a mutable list of Order values as one wrapper object.
 */
package com.zaldelia.cntun.model

data class OrderList(var list: List<Order>)
