// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): ID card reply (the app reads its raw JSON).
package com.baidu.ocr.sdk.model;

public class IDCardResult extends ResponseResult {
}
