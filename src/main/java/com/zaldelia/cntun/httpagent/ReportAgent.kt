/*
 * Builds short text descriptions of download, unzip and install failures from an error code and a
 * package or file name.
 */
package com.zaldelia.cntun.httpagent

class ReportAgent {
    companion object {
        fun uploadError(errorNo:String,errorInfo:String,pkgname:String){
        }

        /**
         * Codes "0", "1" and "2" each produce a phrase ending with pkgname. Any other code, such
         * as "3", gives "unknown error" and drops pkgname.
         */
        private fun messageToMemo(errorNo:String,pkgname:String):String{
            when(errorNo){
                "0"-> return  "download error and fileName is "+ pkgname
                "1"-> return  "unzip error and apkPath is "+ pkgname
                "2"-> return  "install error and pkgName is "+ pkgname
                else -> return "unknown error"
            }
        }
    }
}
