/*
 * Chooses which OCR module class handles a feature tag. The tag itself is passed to the module's
 * constructor, so a module class shared by several tags still receives the tag that was asked for.
 */
package com.tools.app.factory

import android.content.Context

/**
 * OCR模块工厂类
 * 用于创建不同类型的OCR模块实例
 */
class OcrModuleFactory {
    
    companion object {
        /**
         * 根据类型创建对应的OCR模块
         * @param context 上下文
         * @param type 模块类型
         * @return OcrModule实例
         */
        fun createModule(context: Context, type: String): OcrModule {
            // Matching is exact and case-sensitive. The six tags wz, bgwd, bgwz, pdf, excel and
            // OCR_MULTI all map to OcrOfficeModule. Any unlisted tag, including an empty one,
            // falls back to GeneralOcrModule just as GENERAL_TEXT does, so an unknown type still
            // yields a module rather than an error.
            return when (type) {
                "sz" -> NumberModule(type,context)
                "yhk" -> OcrBankCardModule(type,context)
                "sfzsb" -> IdCardOcrModule(type,context)
                "yz" -> OcrSealModule(type,context)
                "wz" -> OcrOfficeModule(type,context)
                "bgwd" -> OcrOfficeModule(type,context)
                "bgwz" -> OcrOfficeModule(type,context)
                "pdf" -> OcrOfficeModule(type,context)
                "GENERAL_TEXT" -> GeneralOcrModule(type,context) //  通用
                "ewm" -> OcrQRCodeModule(type,context)
                "hbsb" -> OcrImageCurrencyModule(type,context)
                "xsz" -> VehicleLicenseModule(type,context)
                "cpsb" -> OcrImageDishModule(type,context)
                "cp" -> LicensePlateModule(type,context)
                "dbsb" -> OcrImageLandmarkModule(type,context)
                "dwsb" -> OcrImageAnimalModule(type,context)
                "fymx" -> OcrMedicalDetailModule(type,context)
                "gssb" -> OcrImageIngredientModule(type,context)
                "hjsb" -> OcrImageWineModule(type,context)
                "pzfy" -> OcrPicTranslateModule(type,context)
                "sxsb" -> HandwritingOcrModule(type,context)
                "tysb" -> OcrImageGeneralModule(type,context)
                "ylfp" -> OcrMedicalInvoiceModule(type,context)
                "zwsb" -> OcrImagePlantModule(type,context)
                "cwpj" -> OcrMultiInvoiceModule(type,context)
                "excel" -> OcrOfficeModule(type,context)
                "OCR_MULTI" -> OcrOfficeModule(type,context)
                "wltp" -> WebImageModule(type,context)
                "tp_pdf" -> ManualTextModule(type,context)
                else -> GeneralOcrModule(type,context)
            }
        }
    }
}
