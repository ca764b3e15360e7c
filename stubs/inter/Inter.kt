// Stands in for the VPN tunnel's native library (package inter): carries no traffic
package inter

interface IProtected {
    fun protect(fd: Long): Boolean
}

object Inter {
    /** startTun 的成功码 */
    private const val OK = 100L

    /** 报告隧道已建立；本替身不转发数据，回调不会被调用 */
    fun startTun(
        config: String, sessionId: String, protect: IProtected,
        onConnect: (proto: Long, addr: String?) -> Unit, onDomain: (domain: String?) -> Unit, onDns: (log: String?) -> Unit,
    ): Long = OK

    fun stopTun() {}

    fun getUpLoad(): Long = 0

    fun getDownLoad(): Long = 0

    /** 无原生 UDP 探测：负值表示失败，调用方改用最大延迟 */
    fun udp_ping(ip: String): Long = -1
}
