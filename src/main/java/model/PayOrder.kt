package model

/** A payment order: the WeChat PayReq fields and the Alipay order string. */
data class PayOrder(
    val orderId: String = "",
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val packageValue: String = "",
    val sign: String = "",
    val orderInfo: String = "",
)
