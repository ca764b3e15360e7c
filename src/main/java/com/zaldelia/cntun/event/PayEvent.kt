/*
 * Holds one read-only payType string that is fixed at construction.
 */
package com.zaldelia.cntun.event

class PayEvent(val payType:String)
