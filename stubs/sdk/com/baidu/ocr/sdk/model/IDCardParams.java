// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): ID card request.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    public void setIdCardSide(String side) {
        putParam("id_card_side", side);
    }
}
