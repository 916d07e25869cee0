// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): reply of the generic recognitions.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
}
