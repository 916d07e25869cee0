// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): a recognition reply with its raw JSON.
package com.baidu.ocr.sdk.model;

public class ResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
