/*
 * Copies the constructor code into a mutable wechatCode string property.
 */
package com.zaldelia.cntun.event

/***
 * 微信登录事件
 */
class WechatLoginEvent(code:String) {
    var wechatCode = code

}
