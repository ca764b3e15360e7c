/*
 * LitePal row for one installed package name, written and deleted by AppInstallReceiver.
 */
package com.zaldelia.cntun.modelite

import org.litepal.crud.LitePalSupport

class LocalGameLite :LitePalSupport(){
    lateinit var pkgname :String //安卓游戏包名

}
