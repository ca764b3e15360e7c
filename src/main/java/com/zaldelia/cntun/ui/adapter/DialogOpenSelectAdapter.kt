/*
 * Lists locally recorded games by package name, showing the installed app's label and icon, looked
 * up through the system PackageManager on every bind.
 */
package com.zaldelia.cntun.ui.adapter

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.modelite.LocalGameLite

class DialogOpenSelectAdapter(layoutInt: Int, data: MutableList<LocalGameLite>) :
    BaseQuickAdapter<LocalGameLite, BaseViewHolder>(layoutInt, data) {

    override fun convert(helper: BaseViewHolder, item: LocalGameLite) {
        val pm: PackageManager =   context.packageManager
        try {
            // Throws NameNotFoundException when the package is not installed. The row then shows
            // the package name and the default icon.
            val applicationInfo: ApplicationInfo = pm.getApplicationInfo(item.pkgname, PackageManager.GET_META_DATA)
            // Label and icon come from the same ApplicationInfo, so a successful lookup fills both
            // views together.
            val applicationName = pm.getApplicationLabel(applicationInfo)
            val applicationIcon = pm.getApplicationIcon(applicationInfo)
            helper.setText(R.id.grid_tv,applicationName)
            helper.setImageDrawable(R.id.grid_img,applicationIcon)
        } catch (e: PackageManager.NameNotFoundException) {
            // A null exception message is logged as the text "null", because toString is called on
            // the nullable value.
            LogUtils.e(e.message.toString())
            helper.setText(R.id.grid_tv, item.pkgname)
            helper.setImageDrawable(R.id.grid_img, pm.defaultActivityIcon)
        }
    }
}
