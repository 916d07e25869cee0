package pay.sdk

/**
 * PayConfig 封装支付相关配置
 */
data class PayConfig(
    val wxAppId: String,
    val logEnable: Boolean = false,
    val navigator: ((String) -> Unit)? = null,
    val uiBridge: UiBridge? = null,
    val xhReporter: XhReporter? = null,
)
