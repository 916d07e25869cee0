/*
 * Gson model of a recognized medical invoice, where each key holds an InvoiceField word pair and
 * the cost keys hold rows of them. toFieldList turns the parsed object into display lines. First
 * come the labeled single fields, in the fixed order shared by fieldLabels and the add calls. Then
 * come every cost category entry and every cost detail entry, row by row. Fields that are null or
 * have an empty word are dropped, so the result can be shorter than the twenty labels, or empty.
 */
package app.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class MedicalInvoice {
    @SerializedName("HospitalNum")
    private var hospitalNum: InvoiceField? = null // 住院号
    @SerializedName("HospitalName")
    private var hospitalName: InvoiceField? = null // 医院名称
    @SerializedName("RecordNum")
    private var recordNum: InvoiceField? = null // 病例号
    @SerializedName("HospitalDay")
    private var hospitalDay: InvoiceField? = null // 住院天数
    @SerializedName("Sex")
    private var sex: InvoiceField? = null // 性别
    @SerializedName("Name")
    private var name: InvoiceField? = null // 姓名
    @SerializedName("HospitalType")
    private var hospitalType: InvoiceField? = null // 医疗机构类型
    @SerializedName("SocialSecurityNum")
    private var socialSecurityNum: InvoiceField? = null // 社保卡号
    @SerializedName("InsuranceType")
    private var insuranceType: InvoiceField? = null // 医保类型
    @SerializedName("ChargingUnit")
    private var chargingUnit: InvoiceField? = null // 收款单位
    @SerializedName("Payee")
    private var payee: InvoiceField? = null // 收款人
    @SerializedName("PatientID")
    private var patientId: InvoiceField? = null // 病人ID
    @SerializedName("TotalAmount")
    private var totalAmount: InvoiceField? = null // 总金额
    @SerializedName("Date")
    private var date: InvoiceField? = null // 开票日期
    @SerializedName("AmountInWords")
    private var amountInWords: InvoiceField? = null // 大写合计金额
    @SerializedName("InvoiceNum")
    private var invoiceNum: InvoiceField? = null // 发票号码
    @SerializedName("BusinessNum")
    private var businessNum: InvoiceField? = null // 业务流水号
    @SerializedName("InsurancePayment")
    private var insurancePayment: InvoiceField? = null // 医保统筹支付
    @SerializedName("PersonalPayment")
    private var personalPayment: InvoiceField? = null // 个人账户支付
    @SerializedName("AmountInFiguers")
    private var amountInFigures: InvoiceField? = null // 小写合计金额
    // 项目类别
    @SerializedName("CostCategories")
    private var costCategories: List<List<InvoiceField>>? = null
    // 明细类别
    @SerializedName("CostDetail")
    private var costDetail: List<List<InvoiceField>>? = null
    /**
     * Labels are matched to fields by index, so this list and the add order in toFieldList must
     * stay aligned one to one: twenty labels for twenty adds. Inserting or moving an entry in only
     * one of them puts every later value under the wrong label.
     */
    private val fieldLabels: List<String> = listOf<String>(
        "病人ID",
        "总金额",
        "业务流水号",
        "发票号码",
        "住院号",
        "医院名称",
        "病例号",
        "住院天数",
        "姓名",
        "性别",
        "医疗机构类型",
        "社保卡号",
        "医保类型",
        "收款单位",
        "收款人",
        "开票日期",
        "大写合计金额",
        "小写合计金额",
        "医保统筹支付",
        "个人账户支付"
    )

    fun toFieldList(): ArrayList<String> {
        // Null entries are kept here on purpose, so each field keeps its index and the label
        // lookup below stays aligned.
        val fields: MutableList<InvoiceField?> = ArrayList<InvoiceField?>()
        fields.add(patientId) // 病人id
        fields.add(totalAmount) // 总金额
        fields.add(businessNum) // 业务流水号
        fields.add(invoiceNum) // 发票号码
        fields.add(hospitalNum) // 住院号
        fields.add(hospitalName) // 医院名称
        fields.add(recordNum) // 病例号
        fields.add(hospitalDay) // 住院天数
        fields.add(name) // 姓名
        fields.add(sex) // 性别
        fields.add(hospitalType) // 医疗机构类型
        fields.add(socialSecurityNum) // 社保卡号
        fields.add(insuranceType) // 医保类型
        fields.add(chargingUnit) // 收款单位
        fields.add(payee) // 收款人
        fields.add(date) // 开票日期
        fields.add(amountInWords) // 大写合计金额
        fields.add(amountInFigures) // 小写合计金额
        fields.add(insurancePayment) // 医保统筹支付
        fields.add(personalPayment) // 个人账户支付
        val list: ArrayList<String> = ArrayList<String>()
        for (i in fields.indices) {
            val field = fields.get(i)
            // For example, if totalAmount is at index 1 with word 120.00, the line is the second
            // label, then ": ", then 120.00. A null field or an empty word adds no line and does
            // not shift later labels.
            if (field != null && !TextUtils.isEmpty(field.getWord())) {
                list.add(fieldLabels.get(i) + ": " + field.getWord())
            }
        }
        // Each inner row is flattened in order, and each entry goes through InvoiceField.toString
        // as wordName:word with no space after the colon. This differs from the labeled lines
        // above. Unlike those lines, entries whose word is empty are still added.
        costCategories?.let {
            if (it.isNotEmpty()) {
                it.forEach { item ->
                    item.forEach {  list.add(it.toString()) }
                }
            }
        }
        // Detail rows are added after all category rows, using the same flattening and format.
        costDetail?.let {
            if (it.isNotEmpty()) {
                it.forEach { item ->
                    item.forEach {  list.add(it.toString()) }
                }
            }
        }
        // The order is labeled fields first, then categories, then details. The result is an empty
        // list when every field is missing and both cost lists are null or empty.
        return list
    }

    /**
     * Both strings default to empty when Gson finds no matching key, so getWord never returns null
     * for an absent key.
     */
    class InvoiceField {
        @SerializedName("word_name")
        private var wordName: String = ""

        @SerializedName("word")
        private var word: String = ""

        fun getWord(): String {
            return this.word;
        }

        override fun toString(): String {
            return "$wordName:$word"
        }
    }

}
