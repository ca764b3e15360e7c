/*
 * Copies the constructor code into a mutable wechatCode string property.
 */
package com.zaldelia.cntun.event

/***
 * 微信绑定事件
 */
class WechatBindEvent(code:String) {
    var wechatCode = code
}
