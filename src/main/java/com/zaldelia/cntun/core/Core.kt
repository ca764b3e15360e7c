/*
 * Holds the Application once init has been called. Reading app before that throws
 * UninitializedPropertyAccessException.
 */
package com.zaldelia.cntun.core

import android.app.Activity
import android.app.Application
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application

    /** configureClass: 加速界面(通知直接指向 Panda2Activity, 此处不另存) */
    fun init(app: Application, configureClass: KClass<out Activity>) {
        this.app = app
    }
}
