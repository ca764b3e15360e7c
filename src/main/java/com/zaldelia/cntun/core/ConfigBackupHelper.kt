package com.zaldelia.cntun.core

import android.app.backup.BackupAgentHelper
import android.app.backup.FileBackupHelper

/**
 * Only used in API level < 23.
 * For 6.0+, Auto Backup for Apps is used.
 */

@Deprecated("Only used in API level < 23. For 6.0+, Auto Backup for Apps is used.")
class ConfigBackupHelper : BackupAgentHelper() {


    override fun onCreate() {
        // Paths are relative to the files directory, so "../databases" reaches the database
        // folder. Both databases share one helper key.
        val profile = FileBackupHelper(this,
                "../databases/profile2.db",
                "../databases/config2.db")


        /**
         * Key name for the FileBackupHelper and SharedPreferencesBackupHelper do not matter.
         * Just make sure that each of your sets of data uses a different key.
         */
        addHelper("com.zaldelia.cntun.database.profile", profile)
    }
}
