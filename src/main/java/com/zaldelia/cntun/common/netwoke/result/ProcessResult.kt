package com.zaldelia.cntun.common.netwoke.result

import com.zaldelia.cntun.common.netwoke.responsehandler.RootObject

/**
 * 已解析出默认头、code 为成功的响应，交给子类解析 data
 */
class ProcessResult(val rootObject: RootObject, val content: String)
