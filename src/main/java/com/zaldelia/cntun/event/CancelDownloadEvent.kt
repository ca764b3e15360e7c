/*
 * Holds one mutable packageName string, set at construction, with identity equality.
 */
package com.zaldelia.cntun.event

class CancelDownloadEvent(var packageName: String)
