/*
 * Represents the "no plugin" choice: its id is empty and its label is the localized disabled text.
 */
package com.zaldelia.cntun.core

import com.zaldelia.cntun.R

object NoPlugin : Plugin() {
	override val id get() = ""
	override val label get() = Core.app.getText(R.string.plugin_disabled)
}
