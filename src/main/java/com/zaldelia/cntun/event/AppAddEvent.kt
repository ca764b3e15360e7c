/*
 * Holds one mutable package name and has identity-based equality, as a plain class.
 */
package com.zaldelia.cntun.event

class AppAddEvent(var pkgName:String)
