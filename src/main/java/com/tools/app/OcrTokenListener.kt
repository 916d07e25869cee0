package com.tools.app

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.tools.app.base.Prefs
import com.tools.app.common.AppUtils
import com.tools.app.utils.Logger

class OcrTokenListener : OnResultListener<AccessToken?> {
    override fun onResult(accessToken: AccessToken?) {
        Logger.info("ocr token GET=>" + (accessToken?.accessToken != null))
        // Receives null when no token came back; initBaiduApi runs only with a non-null token.
        Prefs.saveOcrToken(accessToken?.accessToken)
        accessToken?.accessToken?.let {
            Logger.info("init api")
            AppUtils.initBaiduApi(it)
        }
    }

    /**
     * Errors are only logged: nothing is saved and initBaiduApi is not called.
     */
    override fun onError(error: OCRError?) {
        Logger.info("ocr token get ERROR->$error")
    }

}
