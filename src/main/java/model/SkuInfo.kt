package model

/**
 * One product of the pay server's SKU list. Prices are in cents; payType is the pay channel
 * (0 WeChat, 1 Alipay); vipDays is the VIP time it buys (0: for ever).
 */
data class SkuInfo(
    val skuId: String = "",
    val payType: Int = 0,
    val label: String = "",
    val priceCent: Long = 0L,
    val postCent: Long = 0L,
    val isTrial: Boolean = false,
    val vipDays: Int = 0,
)
