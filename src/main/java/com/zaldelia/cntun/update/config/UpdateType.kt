package com.zaldelia.cntun.update.config

/**
 * 更新类型
 */
enum class UpdateType {
    /** 强制更新 */
    FORCE,
    /** 可选更新 */
    OPTIONAL
}
