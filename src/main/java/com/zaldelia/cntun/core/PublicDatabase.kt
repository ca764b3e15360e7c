/*
 * Opens the "config" preferences through Core.app on first use, so Core.init must have run by
 * then.
 */
package com.zaldelia.cntun.core

import android.content.Context
import android.content.SharedPreferences

/**
 * 公共配置的键值存储
 */
object PublicDatabase {
    val kvPairDao: SharedPreferences by lazy { Core.app.getSharedPreferences("config", Context.MODE_PRIVATE) }
}
