/*
 * Holds fixed data for the OCR screens: banner drawables, a brand color, menu entries for home and
 * image recognition keyed by short codes, scan templates, field labels and translation language
 * codes. Code strings tie these lists to one another and to AppUtils.languageName, so a code
 * shared between places only matches when spelled identically. Entries are read by position or by
 * code; none is computed.
 */
package com.tools.app.common

import android.graphics.Color
import com.bjhytc.bear.ocr.R
import com.tools.app.entity.OcrHomeItem
import com.tools.app.entity.ScanItem

/**
 * Every property is a val initialised when the object is first accessed, and listOf makes each
 * list read-only.
 */
object OcrConstants {
    /**
     * Three banner drawable ids in a fixed order.
     */
    val bannerImages = listOf(
        R.drawable.img_banner1,
        R.drawable.img_banner2,
        R.drawable.img_banner3
    )

    /**
     * parseColor of a six-digit hex string yields an ARGB int with alpha 0xFF, so the color is
     * always opaque.
     */
    val primaryColor = Color.parseColor("#2E76FE")

    /**
     * sxsb and OCR_MULTI are also ocrHomeItems codes, while wz and pdf appear in no menu list in
     * this object.
     */
    val exportTypes = listOf("wz", "pdf", "sxsb", "OCR_MULTI")

    /**
     * Eighteen entries of title string, icon and code; MEASURE, tp_pdf, OCR_MULTI and sxsb are the
     * four codes here that featureCodes lacks.
     */
    val ocrHomeItems = listOf(
        OcrHomeItem(
            R.string.title_more_0,
            R.drawable.ic_ocr_more0,
            "pzfy"
        ),
        OcrHomeItem(
            R.string.title_more_measure,
            R.drawable.ic_ocr_more_measure,
            "MEASURE"
        ),
        OcrHomeItem(
            R.string.title_more_1,
            R.drawable.ic_ocr_more1,
            "tp_pdf"
        ),
        OcrHomeItem(
            R.string.title_more_multi,
            R.drawable.ic_ocr_more_multi,
            "OCR_MULTI"
        ),
        OcrHomeItem(
            R.string.title_more_4,
            R.drawable.ic_ocr_more4,
            "bgwd"
        ),
        OcrHomeItem(
            R.string.title_more_5,
            R.drawable.ic_ocr_more5,
            "bgwz"
        ),
        OcrHomeItem(
            R.string.title_more_6,
            R.drawable.ic_ocr_more6,
            "sxsb"
        ),
        OcrHomeItem(
            R.string.title_more_7,
            R.drawable.ic_ocr_more7,
            "sfzsb"
        ),
        OcrHomeItem(
            R.string.title_more_8,
            R.drawable.ic_ocr_more8,
            "ewm"
        ),
        OcrHomeItem(
            R.string.title_more_9,
            R.drawable.ic_ocr_more9,
            "yhk"
        ),
        OcrHomeItem(
            R.string.title_more_10,
            R.drawable.ic_ocr_more10,
            "xsz"
        ),
        OcrHomeItem(
            R.string.title_more_11,
            R.drawable.ic_ocr_more11,
            "cp"
        ),
        OcrHomeItem(
            R.string.title_more_12,
            R.drawable.ic_ocr_more12,
            "yz"
        ),
        OcrHomeItem(
            R.string.title_more_13,
            R.drawable.ic_ocr_more13,
            "sz"
        ),
        OcrHomeItem(
            R.string.title_more_15,
            R.drawable.ic_ocr_more15,
            "cwpj"
        ),
        OcrHomeItem(
            R.string.title_more_16,
            R.drawable.ic_ocr_more16,
            "wltp"
        ),
        OcrHomeItem(
            R.string.title_more_17,
            R.drawable.ic_ocr_more17,
            "ylfp"
        ),
        OcrHomeItem(
            R.string.title_more_18,
            R.drawable.ic_ocr_more18,
            "fymx"
        ),
    )

    /**
     * Seven entries whose codes match recogTypes after its first element, in the same order.
     */
    val imageRecogItems = listOf(
        OcrHomeItem(R.string.title_image_recog_more_1, R.drawable.ic_image_more1, "dwsb"),
        OcrHomeItem(R.string.title_image_recog_more_2, R.drawable.ic_image_more2, "zwsb"),
        OcrHomeItem(R.string.title_image_recog_more_3, R.drawable.ic_image_more3, "gssb"),
        OcrHomeItem(R.string.title_image_recog_more_4, R.drawable.ic_image_more4, "cpsb"),
        OcrHomeItem(R.string.title_image_recog_more_5, R.drawable.ic_image_more5, "hjsb"),
        OcrHomeItem(R.string.title_image_recog_more_6, R.drawable.ic_image_more6, "hbsb"),
        OcrHomeItem(R.string.title_image_recog_more_7, R.drawable.ic_image_more7, "dbsb"),
    )

    /**
     * Eleven field labels in a fixed order; the trailing comma before the closing parenthesis is
     * allowed by Kotlin and adds no element.
     */
    val vehicleLicenseFields = listOf(
        "车辆识别代号",
        "住址",
        "发证单位",
        "车辆类型",
        "品牌型号",
        "发证日期",
        "所有人",
        "号牌号码",
        "使用性质",
        "发动机号码",
        "注册日期",

        )

    /**
     * Fifteen codes; every one except excel also names an ocrHomeItems entry.
     */
    val featureCodes = listOf(
        "excel", "pzfy", "bgwd", "bgwz", "sfzsb",
        "ewm", "yhk", "xsz", "cp", "yz",
        "sz", "wltp", "cwpj", "ylfp", "fymx"
    )

    /**
     * tysb comes first, then the seven imageRecogItems codes in menu order, so index i in
     * imageRecogItems matches index i + 1 here.
     */
    val recogTypes = listOf(
        "tysb",
        "dwsb",
        "zwsb",
        "gssb",
        "cpsb",
        "hjsb",
        "hbsb",
        "dbsb"
    )

    /**
     * Every entry passes an empty first argument. The two idcard entries share the same sizes; the
     * second has count 2 with separate front and back images. Entries that omit count or isPortrait
     * take ScanItem's defaults.
     */
    val scanItems = listOf(
        // idcard
        ScanItem("", R.drawable.ic_scan_idcard_1, R.string.scan_1_1, 856, 540, 32),
        // idcard
        ScanItem("", R.drawable.ic_scan_idcard, R.string.scan_1, 856, 540, 32, count = 2, template1 = "img_idcard_front.png", template2 = "img_idcard_back.png"),
        ScanItem("", R.drawable.ic_scan_bankcard, R.string.scan_2, 856, 590, 32),
        ScanItem("", R.drawable.ic_scan_household_register, R.string.scan_3, 1430, 1050, count = 2),
        ScanItem("", R.drawable.ic_scan_passport, R.string.scan_4, 880, 1250),
        ScanItem("", R.drawable.ic_scan_driving_license, R.string.scan_5, 950, 650, count = 2),
        ScanItem("", R.drawable.ic_scan_vehicle_license, R.string.scan_6, 880, 600, count = 2),
        ScanItem("", R.drawable.ic_scan_house, R.string.scan_7, 2897, 2079, count = 1, isPortrait = false),
        ScanItem("", R.drawable.ic_scan_business_license, R.string.scan_8, 2940, 2079, count = 1, isPortrait = false),
        ScanItem("", R.drawable.ic_scan_gradiuation_certificate, R.string.scan_9, 2350, 1650, count = 1, isPortrait = false),
        ScanItem("", R.drawable.ic_scan_degree_certificate, R.string.scan_10, 2350, 1650, count = 1, isPortrait = false),
        ScanItem("", R.drawable.ic_scan_common, R.string.scan_0, 2100, 2970),
    )

    /**
     * auto plus the twenty codes that AppUtils.languageName names; auto itself falls to that
     * function's else branch.
     */
    val languageCodes = listOf(
        "auto",
        "en",
        "zh",
        "jp",
        "kor",
        "pt",
        "fra",
        "de",
        "it",
        "spa",
        "ru",
        "nl",
        "may",
        "dan",
        "swe",
        "id",
        "pl",
        "rom",
        "tr",
        "el",
        "hu"
    )
}
