// Stand-in for the pay server (pay-api.example): login, SKU list, payment order, VIP status and find-account.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replies are {"message":{"code","msg"},"data"}; code 200 is success. Every request must carry
 * Device-Id, Timestamp and Sign (SHA-256 hex of "Timestamp\nDevice-Id\nbody"), else HTTP 401.
 * The login (POST /api/v1/user/login) gives the device its user. Billing answers unpaid: VIP is
 * off and find-account fails unless a test calls {@link #setVip(boolean)}.
 */
public final class PayServer {
    private PayServer() {}

    /** The SKU list the server sells (path from the project's root). */
    private static final String SKUS = "stubs/server/pay_skus.json";
    private static final Gson GSON = new Gson();
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static volatile String vipExpireDate;

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its port; later calls return the running port. */
    public static synchronized int start(int port) {
        if (server == null) server = Loopback.serve(port, "pay-server", PayServer::serve);
        return server.getAddress().getPort();
    }

    /** A test's own call: every user is VIP for a year from today (true) or not VIP (false). */
    public static void setVip(boolean vip) {
        vipExpireDate = vip ? LocalDate.now().plusYears(1).toString() : null;
    }

    private static void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String device = ex.getRequestHeaders().getFirst("Device-Id");
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        Object reply;
        if (device == null || !signed(ex, device, body)) {
            send(ex, 401, reply(401, "bad signature", null));
            return;
        }
        String userId = USERS.get(device);
        if (route.equals("POST /api/v1/user/login")) {
            USERS.putIfAbsent(device, String.valueOf(10001 + USERS.size()));
            reply = reply(200, "ok", null);
        } else if (route.equals("GET /api/v1/sku/skuAll")) {
            reply = reply(200, "ok", JsonParser.parseString(Files.readString(Paths.get(SKUS))));
        } else if (userId == null) {
            reply = reply(401, "not logged in", null);
        } else if (route.equals("POST /api/v1/sku/payment/pay")) {
            reply = order(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        } else if (route.equals("GET /api/v1/user/vipInfo")) {
            String expire = vipExpireDate;
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("vipFlag", expire != null ? 1 : 0);
            status.put("userId", userId);
            status.put("nickname", "用户" + userId);
            status.put("expireDate", expire);
            reply = reply(200, "ok", status);
        } else if (route.equals("POST /api/v1/user/findAccount")) {
            reply = vipExpireDate != null ? reply(200, "ok", null) : reply(404, "no VIP account", null);
        } else {
            send(ex, 404, reply(404, "not found", null));
            return;
        }
        send(ex, 200, reply);
    }

    /** A payment order for {"skuId":…}: the WeChat PayReq fields and the Alipay order string. */
    private static Object order(JsonObject request) throws IOException {
        String skuId = request.has("skuId") ? request.get("skuId").getAsString() : "";
        JsonArray skus = JsonParser.parseString(Files.readString(Paths.get(SKUS))).getAsJsonArray();
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            if (sku.get("skuId").getAsString().equals(skuId)) {
                String orderId = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("orderId", orderId);
                order.put("appId", "wx_local_app");
                order.put("partnerId", "1900000109");
                order.put("prepayId", "wx" + orderId);
                order.put("nonceStr", orderId.substring(0, 16));
                order.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                order.put("packageValue", "Sign=WXPay");
                // In this stub the sign is only the SHA-256 hex of the order id. Real WeChat Pay
                // app payments sign the PayReq fields (appid, partnerid, prepayid, package,
                // noncestr, timestamp) with the merchant's API key, so a genuine WeChat client
                // would reject these orders.
                order.put("sign", sha256(orderId));
                order.put("orderInfo", "out_trade_no=" + orderId + "&total_amount="
                        + sku.get("priceCent").getAsLong() / 100.0 + "&subject=" + sku.get("label").getAsString());
                return reply(200, "ok", order);
            }
        }
        return reply(404, "no such sku", null);
    }

    private static boolean signed(HttpExchange ex, String device, byte[] body) {
        String timestamp = ex.getRequestHeaders().getFirst("Timestamp");
        String sign = ex.getRequestHeaders().getFirst("Sign");
        return timestamp != null && sha256(timestamp + "\n" + device + "\n" + new String(body, StandardCharsets.UTF_8)).equals(sign);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> message = new HashMap<>();
        message.put("code", code);
        message.put("msg", msg);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static void send(HttpExchange ex, int status, Object reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
