// Stand-in for the Baidu OCR Android SDK (ocr-sdk.jar): the client. It gets a token from the OAuth
// endpoint and posts each image to the Baidu cloud (system property server.aip.baidubce.com, default
// https://aip.baidubce.com), parses the JSON reply and calls the listener on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.ResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

public class OCR {
    private static final String HOST = "aip.baidubce.com";
    private static OCR instance;

    private final String clientId;
    private volatile String token;

    private OCR(Context context) {
        clientId = context.getPackageName();
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR(context);
        return instance;
    }

    /** Reads one reply into a result; throws on a reply the SDK cannot use. */
    private interface Parser<T> {
        T parse(JSONObject json) throws Exception;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        run("/oauth/2.0/token", "grant_type=client_credentials&client_id=" + clientId, json -> {
            AccessToken accessToken = new AccessToken(json.getString("access_token"), json.optLong("expires_in"));
            token = accessToken.getAccessToken();
            return accessToken;
        }, listener);
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize("general_basic", params, json -> {
            GeneralResult result = raw(new GeneralResult(), json);
            JSONArray words = json.optJSONArray("words_result");
            for (int i = 0; words != null && i < words.length(); i++) {
                result.getWordList().add(new WordSimple(words.getJSONObject(i).optString("words")));
            }
            return result;
        }, listener);
    }

    public void recoginzeWrittenText(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("handwriting", params, json -> raw(new OcrResponseResult(), json), listener);
    }

    public void recognizeNumbers(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("numbers", params, json -> raw(new OcrResponseResult(), json), listener);
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        // The ID card reply is kept only as raw JSON through setJsonRes. Fields such as the name
        // and address are not filled in as the Baidu SDK fills them, so they are readable only
        // from the JSON.
        recognize("idcard", params, json -> raw(new IDCardResult(), json), listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("vehicle_license", params, json -> raw(new OcrResponseResult(), json), listener);
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("license_plate", params, json -> raw(new OcrResponseResult(), json), listener);
    }

    public void recognizeQrcode(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("qrcode", params, json -> raw(new OcrResponseResult(), json), listener);
    }

    private static <T extends ResponseResult> T raw(T result, JSONObject json) {
        result.setJsonRes(json.toString());
        return result;
    }

    private <T> void recognize(String api, OcrRequestParams params, Parser<T> parser, OnResultListener<T> listener) {
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder("image=").append(URLEncoder.encode(
                        Base64.encodeToString(Files.readAllBytes(params.getImageFile().toPath()), Base64.NO_WRAP), "UTF-8"));
                for (Map.Entry<String, String> e : params.getStringParams().entrySet()) {
                    body.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                String query = "?access_token=" + URLEncoder.encode(String.valueOf(token), "UTF-8");
                deliver(post("/rest/2.0/ocr/v1/" + api + query, body.toString()), parser, listener);
            } catch (Exception e) {
                fail(listener, new OCRError(OCRError.NETWORK_REQUEST_ERROR, String.valueOf(e)));
            }
        }, "ocr-sdk").start();
    }

    private <T> void run(String path, String body, Parser<T> parser, OnResultListener<T> listener) {
        new Thread(() -> {
            try {
                deliver(post(path, body), parser, listener);
            } catch (Exception e) {
                fail(listener, new OCRError(OCRError.NETWORK_REQUEST_ERROR, String.valueOf(e)));
            }
        }, "ocr-sdk").start();
    }

    private static <T> void deliver(String reply, Parser<T> parser, OnResultListener<T> listener) throws Exception {
        JSONObject json = new JSONObject(reply);
        int code = json.optInt("error_code");
        if (code != 0) {
            fail(listener, new OCRError(code, json.optString("error_msg")));
            return;
        }
        T result = parser.parse(json);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    private static void fail(OnResultListener<?> listener, OCRError error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    private static String post(String path, String body) throws Exception {
        String base = System.getProperty("server." + HOST, "https://" + HOST);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(60000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }
}
