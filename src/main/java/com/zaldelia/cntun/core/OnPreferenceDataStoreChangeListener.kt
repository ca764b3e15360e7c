/*
 * Callback contract that reports which key changed in a PreferenceDataStore.
 */
package com.zaldelia.cntun.core

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
	fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}
