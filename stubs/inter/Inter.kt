// Stands in for the VPN tunnel's native library (package inter): keeps what it is handed, carries no traffic
package inter

interface IProtected {
    fun protect(fd: Long): Boolean
}

object Inter {
    /** startTun 的成功码 */
    private const val OK = 100L
    private var config: String? = null
    private var protector: IProtected? = null

    /** 记下配置（含 tun fd）与 protect 回调，报告隧道已建立；本替身不转发数据，回调不会被调用 */
    @JvmStatic
    fun startTun(
        config: String, sessionId: String, protect: IProtected,
        onConnect: (proto: Long, addr: String?) -> Unit, onDomain: (domain: String?) -> Unit, onDns: (log: String?) -> Unit,
    ): Long {
        this.config = config
        protector = protect
        return OK
    }

    @JvmStatic
    fun stopTun() {
        config = null
        protector = null
    }

    @JvmStatic
    fun getUpLoad(): Long = 0

    @JvmStatic
    fun getDownLoad(): Long = 0

    /** 无原生 UDP 探测：负值表示失败，调用方改用最大延迟 */
    @JvmStatic
    fun udp_ping(ip: String): Long = -1
}
