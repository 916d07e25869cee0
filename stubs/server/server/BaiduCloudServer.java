// Stand-in for Baidu AI Cloud (aip.baidubce.com): OAuth token, OCR, image-classify and translation REST endpoints.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static server.Json.map;

public final class BaiduCloudServer {
    private BaiduCloudServer() {}

    private static HttpServer server;
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    /** Task results: download name → file bytes, and task id → its result_data. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, Object> TASKS = new ConcurrentHashMap<>();

    interface Endpoint {
        Map<String, Object> handle(Req r) throws Exception;
    }

    /** Baidu's error reply: {error_code, error_msg}. */
    static final class BaiduError extends RuntimeException {
        final int code;

        BaiduError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its port; later calls return the running port. */
    public static synchronized int start(int port) {
        if (server == null) server = Loopback.serve(port, "baidu-cloud", BaiduCloudServer::serve);
        return server.getAddress().getPort();
    }

    private static void serve(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        try {
            Req r = new Req(ex);
            byte[] file = r.path.startsWith("/files/") ? FILES.get(r.path.substring(7)) : null;
            if (file != null) {
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
                ex.close();
                return;
            }
            Endpoint e = ENDPOINTS.get(r.path);
            if (e == null) throw new BaiduError(3, "Unsupported openapi method");
            // Any non-empty access_token is let through; Baidu rejects an unknown or expired
            // token, but this never checks it against the tokens /oauth/2.0/token issued.
            if (!r.path.equals("/oauth/2.0/token") && r.query.getOrDefault("access_token", "").isEmpty()) {
                throw new BaiduError(110, "Access token invalid or no longer valid");
            }
            reply = e.handle(r);
        } catch (BaiduError e) {
            reply = map("error_code", e.code, "error_msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = map("error_code", 282000, "error_msg", "internal error");
        }
        if (!reply.containsKey("error")) reply.putIfAbsent("log_id", ThreadLocalRandom.current().nextLong(1L << 50));
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** One request: query, urlencoded-form and multipart text parameters, and multipart file parts. */
    static final class Req {
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            String p = ex.getRequestURI().getPath();
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            params.putAll(query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && b.find()) parseMultipart(body, b.group(1));
            else if (type.startsWith("application/json")) params.putAll(Json.readStrings(new String(body, StandardCharsets.UTF_8)));
            else parseForm(new String(body, StandardCharsets.UTF_8), params);
        }

        private static void parseForm(String s, Map<String, String> into) {
            if (s == null) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            // ISO-8859-1 keeps one char per byte, so file parts come back byte for byte
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)); // drop the closing CRLF
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) files.put(name.group(1), bytes);
                else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        String param(String name) {
            return params.getOrDefault(name, "");
        }

        /** The posted image: a multipart file part, or the form's base64 "image" parameter. */
        BufferedImage image() {
            byte[] bytes = files.get("image");
            if (bytes == null && params.containsKey("image")) {
                bytes = Base64.getMimeDecoder().decode(param("image").replace(' ', '+'));
            }
            if (bytes == null) throw new BaiduError(216101, "not enough param");
            if (bytes.length == 0) throw new BaiduError(216200, "empty image");
            BufferedImage img = Ocr.read(bytes);
            if (img == null) throw new BaiduError(216201, "image format error");
            return img;
        }

        List<Ocr.Line> lines() throws IOException {
            return Ocr.lines(image());
        }

        List<String> texts() throws IOException {
            return lines().stream().map(Ocr.Line::text).toList();
        }
    }

    // ---- replies ----

    private static Map<String, Object> token(Req r) {
        if (!r.param("grant_type").equals("client_credentials")) {
            return map("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported");
        }
        // client_secret is never read and any non-empty client_id passes, where Baidu checks both
        // against a registered application.
        if (r.param("client_id").isEmpty()) {
            return map("error", "invalid_client", "error_description", "unknown client id");
        }
        // The token is not stored and never expires here, whatever expires_in says; Baidu's reply
        // also carries a refresh_token, which this one leaves out.
        return map("access_token", "24." + UUID.randomUUID().toString().replace("-", ""), "expires_in", 2592000,
                "scope", "public brain_all_scope", "session_key", "", "session_secret", "");
    }

    /** General text recognition: one {words, location} per line. */
    private static Map<String, Object> words(List<Ocr.Line> lines) {
        List<Object> list = new ArrayList<>();
        for (Ocr.Line l : lines) list.add(map("words", l.text(), "location", l.location()));
        return map("words_result", list, "words_result_num", list.size());
    }

    /** Numbers: each run of digits in the recognized text. */
    private static Map<String, Object> numbers(List<Ocr.Line> lines) {
        List<Object> list = new ArrayList<>();
        for (Ocr.Line l : lines) {
            // Each number gets the location of its whole line, not its own box as in Baidu's
            // reply; for the line "No 12 of 345", both 12 and 345 share that line's location.
            Matcher m = Pattern.compile("\\d+").matcher(l.text());
            while (m.find()) list.add(map("words", m.group(), "location", l.location()));
        }
        return map("words_result", list, "words_result_num", list.size());
    }

    private static Map<String, Object> qrcode(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] c : Ocr.codes(r.image())) list.add(map("type", c[0], "text", c[1]));
        return map("codes_result", list, "codes_result_num", list.size());
    }

    /** Labelled fields as Baidu's card replies give them: words_result {key: {words}}. */
    private static Map<String, Object> cardFields(Req r, String[][] spec) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        labelled(r, spec).forEach((k, v) -> out.put(k, map("words", v)));
        return map("words_result", out, "words_result_num", out.size());
    }

    /** The fields of spec filled from the recognized lines; an image with no text at all is no document. */
    private static Map<String, String> labelled(Req r, String[][] spec) throws IOException {
        List<String> texts = r.texts();
        if (texts.isEmpty()) throw new BaiduError(282102, "target detect error");
        return Ocr.fields(texts, spec);
    }

    private static final String[][] ID_CARD = {{"姓名", "姓名", "Name"}, {"性别", "性别", "Sex"},
            {"民族", "民族", "Ethnicity"}, {"出生", "出生", "Birth"}, {"住址", "住址", "Address"},
            {"公民身份号码", "公民身份号码", "ID Number"}};
    private static final String[][] VEHICLE = {{"车辆识别代号", "车辆识别代号", "VIN"}, {"住址", "住址", "Address"},
            {"发证单位", "发证单位", "Issued By"}, {"车辆类型", "车辆类型", "Vehicle Type"}, {"品牌型号", "品牌型号", "Model"},
            {"发证日期", "发证日期", "Issue Date"}, {"所有人", "所有人", "Owner"}, {"号牌号码", "号牌号码", "Plate No"},
            {"使用性质", "使用性质", "Use Character"}, {"发动机号码", "发动机号码", "Engine No"}, {"注册日期", "注册日期", "Register Date"}};
    private static final String[][] PLATE = {{"number", "车牌号", "号牌号码", "Plate Number"}, {"color", "颜色", "Color"}};
    private static final String[][] BANK_CARD = {{"bank_card_number", "银行卡卡号", "卡号", "Card Number"},
            {"valid_date", "有效期", "Valid Thru"}, {"bank_name", "银行名称", "Bank Name"},
            {"bank_card_type", "银行卡类型", "Card Type"}, {"holder_name", "持卡人", "Card Holder"}};
    private static final String[][] SEAL_TYPE = {{"type", "类型", "Type"}};
    /** Medical invoice: region and type, then each field with its label on the invoice (or its key). */
    private static final String[][] MEDICAL = Stream.of(("region 省市,type 票据种类,"
            + "HospitalNum 住院号,HospitalName 医院名称,RecordNum 病例号,HospitalDay 住院天数,Sex 性别,Name 姓名,"
            + "HospitalType 医疗机构类型,SocialSecurityNum 社保卡号,InsuranceType 医保类型,ChargingUnit 收款单位,"
            + "Payee 收款人,PatientID 病人ID,TotalAmount 总金额,Date 开票日期,AmountInWords 大写合计金额,"
            + "InvoiceNum 发票号码,BusinessNum 业务流水号,InsurancePayment 医保统筹支付,PersonalPayment 个人账户支付,"
            + "AmountInFiguers 小写合计金额").split(","))
            .map(f -> f.split(" ")).map(f -> f[0].equals(f[0].toLowerCase()) ? f : new String[]{f[0], f[1], f[0]})
            .toArray(String[][]::new);

    private static Map<String, Object> bankCard(Req r) throws IOException {
        Map<String, String> f = labelled(r, BANK_CARD);
        String type = f.get("bank_card_type").toLowerCase();
        // Only 0, 1 or 2 come out of this choice; Baidu also answers 3 and 4 for other card kinds.
        return map("result", map("bank_card_number", f.get("bank_card_number"), "valid_date", f.get("valid_date"),
                "bank_card_type", type.contains("借记") || type.contains("debit") ? 1
                        : type.contains("信用") || type.contains("credit") ? 2 : 0,
                "bank_name", f.get("bank_name"), "holder_name", f.get("holder_name")));
    }

    private static Map<String, Object> licensePlate(Req r) throws IOException {
        Map<String, String> f = labelled(r, PLATE);
        String color = f.get("color").toLowerCase();
        String[][] names = {{"蓝", "blue"}, {"黄", "yellow"}, {"白", "white"}, {"绿", "green"}};
        for (String[] n : names) if (color.startsWith(n[0]) || color.startsWith(n[1])) color = n[1];
        return map("words_result", map("color", color, "number", f.get("number").replaceAll("\\s", "")));
    }

    /** One seal: its shape from a line labelled 类型 / Type, its first other line as major text, the rest minor. */
    private static Map<String, Object> seal(Req r) throws IOException {
        List<String> texts = new ArrayList<>(r.texts());
        if (texts.isEmpty()) throw new BaiduError(282102, "target detect error");
        String shape = Ocr.fields(texts, SEAL_TYPE).get("type").toLowerCase();
        texts.removeIf(t -> t.contains("类型") || t.toLowerCase().contains("type"));
        List<Object> minor = new ArrayList<>();
        for (String t : texts.subList(Math.min(1, texts.size()), texts.size())) minor.add(map("words", t));
        // result_num is always 1 and result holds one seal, even when the image shows several,
        // where Baidu lists each seal it finds.
        return map("result", List.of(map("type", shape.contains("椭圆") || shape.contains("ellipse") ? "ellipse"
                        : shape.contains("圆") || shape.contains("circle") ? "circle"
                        : shape.contains("方") || shape.contains("rect") ? "rectangle" : "other",
                "major", map("words", texts.isEmpty() ? "" : texts.get(0)), "minor", minor)), "result_num", 1);
    }

    private static Map<String, Object> medical(Req r) throws IOException {
        Map<String, String> f = labelled(r, MEDICAL);
        Map<String, Object> words = new LinkedHashMap<>();
        f.forEach((k, v) -> {
            if (!k.equals("region") && !k.equals("type")) words.put(k, map("word_name", k, "word", v));
        });
        // The cost lists always come back empty; Baidu fills them from the invoice's itemized
        // charges.
        words.put("CostCategories", List.of());
        words.put("CostDetail", List.of());
        return map("region", f.get("region"), "type", f.get("type"), "words_result", words);
    }

    /** Keeps a task's result_data and returns the task's id. */
    private static String task(Object resultData) {
        String id = UUID.randomUUID().toString().replace("-", "");
        TASKS.put(id, resultData);
        return id;
    }

    private static Object taskResult(String id) {
        Object data = TASKS.get(id);
        if (data == null) throw new BaiduError(282808, "task id not exist");
        return data;
    }

    /** Serves the file as a download of this server and returns its URL. */
    private static String download(String ext, byte[] file) {
        String name = UUID.randomUUID() + "." + ext;
        FILES.put(name, file);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /** What Baidu answers for an image with nothing of the kind in it: this stand-in classifies no images. */
    private static Endpoint unrecognised(Object result) {
        return r -> {
            r.image();
            return map("result", result);
        };
    }

    private static List<Object> none(String name, String scoreKey, Object... more) {
        Map<String, Object> item = map("name", name, scoreKey, "0", "baike_info", map("description", ""));
        item.putAll(map(more));
        return List.of(item);
    }

    private static String language(String text) {
        // Only zh or en can come out: any Han character gives zh and all else gives en, where
        // Baidu's auto detection tells many languages apart.
        return text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? "zh" : "en";
    }

    /** Picture translation: the recognized lines, untranslated (no translation engine here), on the posted image. */
    private static Map<String, Object> pictureTranslation(Req r) throws IOException {
        BufferedImage img = r.image();
        List<Object> content = new ArrayList<>();
        StringBuilder sum = new StringBuilder();
        for (Ocr.Line l : Ocr.lines(img)) {
            Map<String, Object> b = l.location();
            content.add(map("src", l.text(), "dst", l.text(), "lineCount", 1,
                    "rect", b.get("left") + " " + b.get("top") + " " + b.get("width") + " " + b.get("height")));
            sum.append(sum.length() > 0 ? "\n" : "").append(l.text());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        String from = r.param("from").isEmpty() || r.param("from").equals("auto") ? language(sum.toString()) : r.param("from");
        return map("error_code", "0", "error_msg", "success", "data", map("from", from, "to", r.param("to"),
                "content", content, "sumSrc", sum.toString(), "sumDst", sum.toString(),
                "pasteImg", Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    /** Text translation: each line of q, untranslated (no translation engine here). */
    private static Map<String, Object> textTranslation(Req r) {
        String q = r.param("q");
        if (q.isBlank()) throw new BaiduError(54000, "param q is empty");
        List<Object> lines = new ArrayList<>();
        for (String l : q.split("\n")) if (!l.isBlank()) lines.add(map("src", l, "dst", l));
        String from = r.param("from").isEmpty() || r.param("from").equals("auto") ? language(q) : r.param("from");
        return map("result", map("from", from, "to", r.param("to"), "trans_result", lines));
    }

    static {
        ENDPOINTS.put("/oauth/2.0/token", BaiduCloudServer::token);
        for (String p : new String[]{"general_basic", "accurate_basic", "general", "handwriting", "webimage"}) {
            ENDPOINTS.put("/rest/2.0/ocr/v1/" + p, r -> words(r.lines()));
        }
        ENDPOINTS.put("/rest/2.0/ocr/v1/numbers", r -> numbers(r.lines()));
        ENDPOINTS.put("/rest/2.0/ocr/v1/qrcode", BaiduCloudServer::qrcode);
        // The id_card_side parameter is not read here, unlike Baidu, which requires it to tell
        // front from back.
        ENDPOINTS.put("/rest/2.0/ocr/v1/idcard", r -> cardFields(r, ID_CARD));
        ENDPOINTS.put("/rest/2.0/ocr/v1/vehicle_license", r -> cardFields(r, VEHICLE));
        ENDPOINTS.put("/rest/2.0/ocr/v1/license_plate", BaiduCloudServer::licensePlate);
        ENDPOINTS.put("/rest/2.0/ocr/v1/bankcard", BaiduCloudServer::bankCard);
        ENDPOINTS.put("/rest/2.0/ocr/v1/seal", BaiduCloudServer::seal);
        ENDPOINTS.put("/rest/2.0/ocr/v1/medical_invoice", BaiduCloudServer::medical);
        ENDPOINTS.put("/rest/2.0/ocr/v1/medical_detail", BaiduCloudServer::medical);
        ENDPOINTS.put("/rest/2.0/ocr/v1/doc_convert/request", r -> {
            List<Ocr.Line> lines = r.lines();
            return map("result", map("task_id", task(map("excel", download("xlsx", OfficeFiles.xlsx(lines)),
                    "word", download("docx", OfficeFiles.docx(lines))))));
        });
        // A known task is reported done (status 3) at once, since its result was made when the
        // request was posted; Baidu's reply can show it still queued or running.
        ENDPOINTS.put("/rest/2.0/ocr/v1/doc_convert/get_request_result", r -> map("result",
                map("task_id", r.param("task_id"), "status", 3, "result_data", taskResult(r.param("task_id")))));
        ENDPOINTS.put("/rest/2.0/solution/v1/form_ocr/request", r -> map("result",
                List.of(map("request_id", task(download("xlsx", OfficeFiles.xlsx(r.lines()))))), "result_num", 1));
        // Likewise, the form task is complete on its first poll, with ret_code 3 at 100 percent.
        ENDPOINTS.put("/rest/2.0/solution/v1/form_ocr/get_request_result", r -> map("result", map("ret_code", 3,
                "ret_msg", "已完成", "percent", 100, "result_data", taskResult(r.param("request_id")))));
        ENDPOINTS.put("/rest/2.0/image-classify/v1/animal", unrecognised(none("非动物", "score")));
        ENDPOINTS.put("/rest/2.0/image-classify/v1/plant", unrecognised(none("非植物", "score")));
        ENDPOINTS.put("/rest/2.0/image-classify/v1/classify/ingredient", unrecognised(none("非果蔬食材", "score")));
        ENDPOINTS.put("/rest/2.0/image-classify/v2/dish", unrecognised(none("非菜", "probability", "calorie", "", "has_calorie", false)));
        ENDPOINTS.put("/rest/2.0/image-classify/v2/advanced_general", unrecognised(List.of(
                map("keyword", "未知", "score", 0, "root", "", "baike_info", map("description", "")))));
        ENDPOINTS.put("/rest/2.0/image-classify/v1/currency", unrecognised(map("currencyName", "", "currencyCode", "",
                "currencyDenomination", "", "year", "", "hasdetail", "0")));
        ENDPOINTS.put("/rest/2.0/image-classify/v1/redwine", unrecognised(map("wineNameCn", "", "wineNameEn", "", "hasdetail", "0")));
        ENDPOINTS.put("/rest/2.0/image-classify/v1/landmark", unrecognised(map("landmark", "")));
        ENDPOINTS.put("/file/2.0/mt/pictrans/v1", BaiduCloudServer::pictureTranslation);
        ENDPOINTS.put("/rpc/2.0/mt/texttrans/v1", BaiduCloudServer::textTranslation);
    }
}
