/*
 * Returns an AlertDialog.Builder for the context with nothing else configured.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog

object AlertDialogUtils {
    fun getAlertDialogBuilderAutoSize(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)
}
