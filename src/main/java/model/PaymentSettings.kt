package model

/**
 * Which pay channels the VIP page offers. payChannel 0 leaves WeChat out; payMode 0 offers
 * Alipay beside WeChat, any other value WeChat alone.
 */
data class PaymentSettings(var payChannel: Int = 1, var payMode: Int = 0) {
    val wechatEnabled: Boolean get() = payChannel != 0
    val alipayEnabled: Boolean get() = payMode == 0

    companion object {
        fun default() = PaymentSettings()
    }
}
