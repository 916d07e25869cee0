// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): general-text reply, its lines parsed.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult extends ResponseResult {
    private final List<WordSimple> wordList = new ArrayList<>();

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
