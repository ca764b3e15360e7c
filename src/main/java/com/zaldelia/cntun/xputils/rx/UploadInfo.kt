/*
 * Holds a file, its upload-info response and mime type between uploadToTencentCloud's steps.
 */
package com.zaldelia.cntun.xputils.rx

import com.belvitec.sharedcommon.model.databean.HttpResult
import com.belvitec.sharedcommon.model.databean.TencentCOSUploadInfo

import java.io.File

internal class UploadInfo(val file: File, val result: HttpResult<TencentCOSUploadInfo>, val mimeType: String)
