/*
 * Describes a plugin: subclasses must supply an id and a label, and every other member has an
 * overridable default.
 */
package com.zaldelia.cntun.core

import android.graphics.drawable.Drawable

abstract class Plugin {
	abstract val id: String
	abstract val label: CharSequence
	open val trusted get() = true
	open val packageName get() = ""
	open val icon: Drawable? get() = null
	open val defaultConfig: String? get() = null
}
