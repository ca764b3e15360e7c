/*
 * Records installed games by package name in LitePal. Lookups use a prefix LIKE match, so a query
 * returns every row whose name starts with the given text, while deleting one item matches the
 * exact name.
 */
package com.zaldelia.cntun.modelaction

import com.zaldelia.cntun.modelite.LocalGameLite

import org.litepal.LitePal

//已安装游戏
object LocalGameAction {

    fun localGameInsert(gameDownload: LocalGameLite): Boolean {

        return if (!localGameQuery(gameDownload.pkgname!!)) {
            gameDownload.save()
        } else false
    }

    fun localGameQuery(pkgname: String): Boolean {
        // An empty name would become the pattern "%", which matches every row, so it is answered
        // false here.
        if (pkgname.isEmpty()) return false
        return localGameListQuery(pkgname).isNotEmpty()
    }

    fun localGameListQuery(pkgname: String): List<LocalGameLite> {
        val ite = LitePal.where("pkgname like ?",
                "${if (pkgname.takeLast(2) == ".*"){pkgname.take(pkgname.length-2)}else{pkgname}}%")
        return ite.find(LocalGameLite::class.java)
    }

    fun localGameQueryAll(): Int {
        val list = LitePal.findAll(LocalGameLite::class.java)
        return list.size
    }

    fun localGameDelectItem(pkgname: String) {
        val list: List<LocalGameLite> = LitePal.findAll(LocalGameLite::class.java)
        if (list.isNotEmpty()) {
            try {
                LitePal.deleteAll(LocalGameLite::class.java, "pkgname=?", pkgname)
            }catch (e:Exception){

            }

        }

    }


    fun localGameDelectAll() {
        val list = LitePal.findAll(LocalGameLite::class.java)
        if (list.isNotEmpty()) {
            LitePal.deleteAll(LocalGameLite::class.java)
        }

    }


}
