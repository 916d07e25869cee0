package model

import com.google.gson.annotations.SerializedName

/** The Baidu bank-card reply's `result`; type 1 is debit, 2 credit. */
class BankCardInfo(
    @SerializedName("bank_card_number") val cardNumber: String = "",
    @SerializedName("valid_date") val validDate: String = "",
    @SerializedName("bank_card_type") val type: Int = 0,
    @SerializedName("bank_name") val bankName: String = "",
    @SerializedName("holder_name") val holderName: String = "",
)
