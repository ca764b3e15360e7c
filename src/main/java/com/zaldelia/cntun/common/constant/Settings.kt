/*
 * Reads the language_auto_value string once, on first access; App.mInstance must exist by then.
 */
package com.zaldelia.cntun.common.constant

import com.zaldelia.cntun.App
import com.zaldelia.cntun.R

object Settings {

    val languageValue by lazy { App.mInstance.getString(R.string.language_auto_value) }

}
