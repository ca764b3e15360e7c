/*
 * Declares GameAdsDialog as an empty class with no members.
 */
package com.zaldelia.cntun.ui.widget.dialog

class GameAdsDialog
