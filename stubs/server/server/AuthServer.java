// Stand-in for the app's sign-in server (auth-api.example): answers one stand-in user for any WeChat auth code.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET /api/v1/wx/login?code=… answers {"name","avatar"} for a non-empty code, the user being
 * "微信用户" unless a test calls {@link #setUser(String)}; no user is HTTP 404. The avatar is
 * served at GET /avatar.png.
 */
public final class AuthServer {
    private AuthServer() {}

    private static HttpServer server;
    private static volatile String userName = "微信用户";

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its port; later calls return the running port. */
    public static synchronized int start(int port) {
        if (server == null) server = Loopback.serve(port, "auth-server", AuthServer::serve);
        return server.getAddress().getPort();
    }

    /** A test's own call: the name of the user every code gives; null: no user. */
    public static void setUser(String name) {
        userName = name;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        if (path.equals("/avatar.png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(0x07C160));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        }
        String name = userName;
        boolean hasCode = query != null && query.matches("(.*&)?code=[^&]+.*");
        if (!path.equals("/api/v1/wx/login") || !hasCode || name == null) {
            send(ex, 404, "application/json", "{\"msg\":\"no user\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("name", name);
        user.put("avatar", "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png");
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(user).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
