/*
 * Runs the update flow from a screen with three buttons. Each button builds a mock update record
 * and one of three preset configurations, then passes both to the shared AppUpdateManager along
 * with a listener that reports each outcome as a toast. The manager is obtained in onCreate and
 * released in onDestroy. Every toast the listener shows is wrapped in runOnUiThread, so it is
 * shown on the main thread no matter which thread calls the listener.
 */
package com.zaldelia.cntun.update

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.update.config.UpdateConfig
import com.zaldelia.cntun.update.listener.SimpleUpdateListener
import java.io.File

/**
 * 应用更新功能示例
 */
class UpdateActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any click handler can run. Reading it earlier throws, because
     * the property is lateinit.
     */
    private lateinit var updateManager: AppUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_demo)

        // 初始化 AppUpdateManager（单例）
        updateManager = AppUpdateManager.getInstance()

        // Runs after setContentView, because findViewById returns the buttons only once the layout
        // has been inflated.
        setupViews()
    }

    private fun setupViews() {
        // 基础功能测试
        findViewById<Button>(R.id.btn_check_update).setOnClickListener {
            checkForUpdate()
        }

        // 强制更新测试
        findViewById<Button>(R.id.btn_force_update).setOnClickListener {
            // Passing isForce makes both the mock record (updateType 0) and the configuration
            // (forceUpdate) forced.
            checkForUpdate(isForce = true)
        }

        // 静默更新测试
        findViewById<Button>(R.id.btn_silent_update).setOnClickListener {
            // Only the configuration changes here, so the mock record stays optional, with
            // updateType 1.
            checkForUpdate(isSilent = true)
        }
    }

    /**
     * 基础更新检查示例
     */
    private fun checkForUpdate(isForce: Boolean = false, isSilent: Boolean = false) {
        // 模拟的更新数据
        val updateData = createMockUpdateData(isForce)

        // 根据配置类型选择配置
        val config = when {
            // isForce is checked first, so if both flags were true the forced configuration would
            // win. The buttons only ever set one flag.
            isForce -> UpdateConfig.forceUpdate()
            isSilent -> UpdateConfig.silentUpdate()
            else -> UpdateConfig.default()
        }

        // 调用检查更新
        updateManager.checkUpdate(
            context = this,
            updateData = updateData,
            config = config,
            listener = object : SimpleUpdateListener() {
                override fun onDownloadSuccess(file: File) {
                    runOnUiThread {
                        Toast.makeText(this@UpdateActivity,
                            "下载完成: ${file.name}", Toast.LENGTH_LONG).show()
                    }
                }

                // Left empty, so this listener shows no progress of its own.
                override fun onDownloadProgress(progress: Long, total: Long) {
                    // 可以在这里更新自定义进度UI
                }

                override fun onDownloadError(error: String) {
                    runOnUiThread {
                        Toast.makeText(this@UpdateActivity,
                            "下载失败: $error", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onNoUpdate() {
                    runOnUiThread {
                        Toast.makeText(this@UpdateActivity,
                            "当前已是最新版本", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onUpdateCancelled() {
                    runOnUiThread {
                        Toast.makeText(this@UpdateActivity,
                            "用户取消更新", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onUpdateIgnored() {
                    runOnUiThread {
                        Toast.makeText(this@UpdateActivity,
                            "用户忽略此版本", Toast.LENGTH_SHORT).show()
                    }
                }

                /**
                 * 静默下载成功回调
                 */
                override fun onSilentDownloadSuccess(file: File) {
                    // Called for the silent configuration instead of onDownloadSuccess, and shows
                    // its own distinct message.
                    runOnUiThread {
                        Toast.makeText(this@UpdateActivity,
                            "静默下载完成: ${file.name}", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onInstallStart() {
                    runOnUiThread {
                        Toast.makeText(this@UpdateActivity,
                            "开始安装更新", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * 创建模拟的更新数据
     */
    private fun createMockUpdateData(isForce: Boolean): AppUpdateData {
        // Every field is fixed except updateType and downloadUrl.
        return AppUpdateData().apply {
            id = 1
            version = "5.0.0"  // 目标版本号
            // When the system property cntun.server is set, plus appends the relative path with no
            // separator, so the property must end with a slash. When the property is unset, the
            // fixed fallback string is used.
            downloadUrl = System.getProperty("cntun.server")?.plus("files/cntun-3.35.0.apk") ?: "https://9ed2bc391ad991bac878a7f6281766af.rdt.tfogc.com:49156/downv6.qq.com/qqweb/QQ_1/android_apk/Android_9.2.20_64.apk?mkey=YOUR_MKEY&cip=203.0.113.10&proto=https&access_type=&tx_domain=down.qq.com&tx_path=%2Fqqweb%2F&tx_id=6c9382a8c8"
            // Maps the flag to the numeric code, so isForce true gives 0 and false gives 1.
            updateType = if (isForce) 0 else 1 // 0=强制，1=可选
            updateMsg = "1. 修复了已知问题\n2. 优化了用户体验\n3. 提升了应用性能\n4. 增加了新功能"
            md5 = "d41d8cd98f00b204e9800998ecf8427e"
            appChannel = "default"
            platform = 1
            edition = "default"
        }
    }

    /**
     * Releases the shared manager when this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放资源
        updateManager.release()
    }
}
