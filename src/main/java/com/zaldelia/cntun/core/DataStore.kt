/*
 * Exposes app-wide settings as typed properties over one key-value store, publicStore, built on
 * PublicDatabase.kvPairDao. Each getter reads one key and falls back to a fixed default when the
 * key is absent, and each setter writes that key directly, so the store is the only shared state.
 * Local ports are kept as strings and read through getLocalPort. initGlobal persists the current
 * effective values of settings that have never been stored.
 */
package com.zaldelia.cntun.core

import android.os.Binder
import androidx.preference.PreferenceDataStore
import com.zaldelia.cntun.utils.parsePort
import java.net.InetSocketAddress

object DataStore : OnPreferenceDataStoreChangeListener {
	val publicStore = RoomPreferenceDataStore(PublicDatabase.kvPairDao)

	/**
	 * Computed once, on first use, from the calling user handle at that moment; it offsets every
	 * default local port so the fallback differs per user.
	 */
	private val userIndex by lazy { Binder.getCallingUserHandle().hashCode() }

	init {
		// Because this runs in init, the first access of any DataStore member also subscribes the
		// object to publicStore.
		publicStore.registerChangeListener(this)
	}

	var profileId: Long
		get() = publicStore.getLong("profileId") ?: 0L
		set(value) = publicStore.putLong("profileId", value)
	/**
	 * Only an explicitly stored true counts; a missing key gives null, which is not equal to true,
	 * so the result is false.
	 */
	val canToggleLocked get() = publicStore.getBoolean("directBootAware") == true
	val directBootAware get() = canToggleLocked
	val persistAcrossReboot get() = publicStore.getBoolean("isAutoConnect") ?: false
	/**
	 * An absent tcp_fastopen key counts as true here, so the result then depends only on
	 * TcpFastOpen.sendEnabled.
	 */
	val tcpFastOpen get() = TcpFastOpen.sendEnabled && publicStore.getBoolean("tcp_fastopen", true)
	val serviceMode: String
		get() = publicStore.getString("serviceMode") ?: "vpn"
	val listenAddress: String
		get() = if (publicStore.getBoolean("shareOverLan", false)) "0.0.0.0" else "127.0.0.1"

	// A port stored as an int is rewritten as a string; otherwise the stored string is parsed
	private fun getLocalPort(key: String, default: Int) =
		publicStore.getInt(key)?.also {
			// Example: an int 1080 stored under portProxy is returned as 1080 and rewritten as the
			// string "1080", so later reads take the string branch. With nothing stored, parsePort
			// receives null and default plus userIndex, for example 1080 + 5 = 1085.
			publicStore.putString(key, it.toString())
		} ?: parsePort(publicStore.getString(key), default + userIndex)
	var portProxy: Int
		get() = getLocalPort("portProxy", 1080)
		set(value) = publicStore.putString("portProxy", value.toString())
	/**
	 * Always loopback, whatever listenAddress says, and the port is resolved again on each access.
	 */
	val proxyAddress get() = InetSocketAddress("127.0.0.1", portProxy)
	var portLocalDns: Int
		get() = getLocalPort("portLocalDns", 5450)
		set(value) = publicStore.putString("portLocalDns", value.toString())
	var portTransproxy: Int
		get() = getLocalPort("portTransproxy", 8200)
		set(value) = publicStore.putString("portTransproxy", value.toString())

	// Stores the current values of settings that are not persisted yet
	fun initGlobal() {
		// The tcpFastOpen getter treats an absent key as true, so the stored value equals
		// TcpFastOpen.sendEnabled at call time.
		if (publicStore.getBoolean("tcp_fastopen") == null) publicStore.putBoolean("tcp_fastopen", tcpFastOpen)
		// The self-assignment reads the effective port, which is default plus userIndex when
		// unset, and writes it as a string, fixing it for later reads.
		if (publicStore.getString("portProxy") == null) portProxy = portProxy
		if (publicStore.getString("portLocalDns") == null) portLocalDns = portLocalDns
		if (publicStore.getString("portTransproxy") == null) portTransproxy = portTransproxy
	}

	/**
	 * Uses the same key as profileId, but reads null instead of 0 when the key is absent.
	 */
	var editingId: Long?
		get() = publicStore.getLong("profileId")
		set(value) = publicStore.putLong("profileId", value)
	var proxyApps: Boolean
		get() = publicStore.getBoolean("isProxyApps") ?: false
		set(value) = publicStore.putBoolean("isProxyApps", value)
	var bypass: Boolean
		get() = publicStore.getBoolean("isBypassApps") ?: false
		set(value) = publicStore.putBoolean("isBypassApps", value)
	var individual: String
		get() = publicStore.getString("Proxyed") ?: ""
		set(value) = publicStore.putString("Proxyed", value)
	var plugin: String
		get() = publicStore.getString("plugin") ?: ""
		set(value) = publicStore.putString("plugin", value)
	var udpFallback: Long?
		get() = publicStore.getLong("udpFallback")
		set(value) = publicStore.putLong("udpFallback", value)
	var dirty: Boolean
		get() = publicStore.getBoolean("profileDirty") ?: false
		set(value) = publicStore.putBoolean("profileDirty", value)

	var serverPingValue: Int
		get() = publicStore.getInt("serverPingv") ?: -1
		set(value) = publicStore.putInt("serverPingv", value)

	var serverPingLost: Int
		get() = publicStore.getInt("serverPingL") ?: 0
		set(value) = publicStore.putInt("serverPingL", value)

	var profileServerIp: String
		get() = publicStore.getString("profileServerhost") ?: "203.0.113.1"
		set(value) = publicStore.putString("profileServerhost", value)

	var profileServerPort: Int
		get() = publicStore.getInt("profileServerport") ?: 8388
		set(value) = publicStore.putInt("profileServerport", value)


	var profileServerXing: String
		get() = publicStore.getString("profileServerwending") ?: "好"
		set(value) = publicStore.putString("profileServerwending", value)

	var systemTimeConnect: Long
		get() = publicStore.getLong("systemConnectvpnTime") ?: 0L
		set(value) = publicStore.putLong("systemConnectvpnTime", value)


	var appSendfdNetSock: String
		get() = publicStore.getString("netsendsocket") ?: "203.0.113.1:8888"
		set(value) = publicStore.putString("netsendsocket", value)
	var gamedestinationAddress: String
		get() = publicStore.getString("gameaddressip") ?: "180.101.49.11"
		set(value) = publicStore.putString("gameaddressip", value)
	var pingServerPostBefore: String
		get() = publicStore.getString("serveripbefore") ?: "180.101.49.11"
		set(value) = publicStore.putString("serveripbefore", value)
	var pingServerPostAfter: String
		get() = publicStore.getString("serveripafter") ?: "180.101.49.11"
		set(value) = publicStore.putString("serveripafter", value)

	var bestServerNodeId: Int
		get() = publicStore.getInt("bestServerNodeId") ?: 0
		set(value) = publicStore.putInt("bestServerNodeId", value)
	var bestServerAddress: String
		get() = publicStore.getString("bestServerAddress") ?: "180.101.49.11"
		set(value) = publicStore.putString("bestServerAddress", value)
	var bestServerLatency: Int
		get() = publicStore.getInt("bestServerLatency") ?: 0
		set(value) = publicStore.putInt("bestServerLatency", value)
	var speedUpBeforeLatency: Int
		get() = publicStore.getInt("speedUpBeforeLatency") ?: 0
		set(value) = publicStore.putInt("speedUpBeforeLatency", value)

	var xmtraceconnectlog: String
		get() = publicStore.getString("xmconnectlog") ?: ""
		set(value) = publicStore.putString("xmconnectlog", value)

	var xmgameidLog: String
		get() = publicStore.getString("xmgame_id") ?: ""
		set(value) = publicStore.putString("xmgame_id", value)

	var xmServerIdLog: String
		get() = publicStore.getString("xmserver_id") ?: ""
		set(value) = publicStore.putString("xmserver_id", value)

	var xmSSModel: String
		get() = publicStore.getString("xmmode") ?: ""
		set(value) = publicStore.putString("xmmode", value)
	//----------------------区域推荐---------------

	var areaShowRecommend: Boolean
		get() = publicStore.getBoolean("recommendarea") ?: false
		set(value) = publicStore.putBoolean("recommendarea", value)

	var scoreBeforeTime: String
		get() = publicStore.getString("scorebeforetime") ?: "2020-07-22 12:00:00"
		set(value) = publicStore.putString("scorebeforetime", value)

	/**
	 * This has no body, so changes made through publicStore lead to no action here.
	 */
	override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
	}
}
