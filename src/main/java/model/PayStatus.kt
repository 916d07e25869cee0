package model

/** The pay server's VIP status of this user; vipFlag 1 is VIP. */
data class PayStatus(
    val vipFlag: Int = 0,
    val userId: String? = null,
    val nickname: String? = null,
    val expireDate: String? = null,
) {
    fun isVip(): Boolean = vipFlag == 1
}
