// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): general-text request.
package com.baidu.ocr.sdk.model;

public class GeneralBasicParams extends OcrRequestParams {
    public GeneralBasicParams() {
        putParam("language_type", "CHN_ENG");
    }
}
