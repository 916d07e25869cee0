// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): a failed token or recognition call.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    /** The SDK's code for a request that got no usable reply. */
    public static final int NETWORK_REQUEST_ERROR = 283504;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "OCRError(" + errorCode + ", " + getMessage() + ")";
    }
}
