package com.dorrivan.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's backend (a game's server, not rebuilt), on the JDK's HTTP server at
 * localhost:18080, where the app's logUrl points. Each answer is computed from the request; what
 * changes a flow comes from backend.properties beside this class.
 */
public class Backend {
    public static final String URL = "http://localhost:18080/";
    private static final Properties settings = new Properties();
    private static final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final Set<String> users = Collections.synchronizedSet(new HashSet<String>());
    private static final AtomicInteger orders = new AtomicInteger();
    private static HttpServer server;

    static {
        try {
            reset();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Back to the settings file, with nothing received and no user known.
     */
    public static void reset() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("backend.properties")) {
            settings.clear();
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        received.clear();
        users.clear();
    }

    public static void set(String key, String value) {
        settings.setProperty(key, value);
    }

    private static String setting(String key) {
        return System.getProperty("backend." + key, settings.getProperty(key));
    }

    public static int count() {
        return received.size();
    }

    /**
     * @return the params of each request to path, in order
     */
    public static List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (received) {
            for (Map<String, String> params : received) {
                if (path.equals(params.get("path"))) {
                    list.add(params);
                }
            }
        }
        return list;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query == null ? "" : query);
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        params.put("path", path);
        received.add(params);
        byte[] body;
        try {
            // The update download is 64 KB of counting bytes built in memory, not an installable
            // package as a real update file would be.
            body = "download/dyb_update.apk".equals(path) ? apk() : answer(path, params);
        } catch (Exception e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static byte[] answer(String path, Map<String, String> p) throws Exception {
        JSONObject data = new JSONObject();
        switch (path) {
            case "api/login":
                if (!"0".equals(setting("confine"))) {
                    return json(new JSONObject().put("code", Integer.parseInt(setting("confine"))).put("error_msg", "访问受限"));
                }
                String ssoid = new JSONObject(URLDecoder.decode(p.get("token"), "UTF-8")).getString("ssoid");
                data.put("userId", "dyb" + Math.abs(ssoid.hashCode() % 100000000))
                        .put("token", UUID.randomUUID().toString().replace("-", ""))
                        .put("isNew", users.add(ssoid))
                        .put("userType", setting("userType"))
                        .put("extension", ssoid);
                break;
            case "api/order":
                if ("minor".equals(p.get("userType"))) {
                    return json(new JSONObject().put("code", 1025).put("error_msg", "根据防沉迷规定，未成年人暂时无法充值"));
                }
                JSONObject exInfo = new JSONObject()
                        .put("orderAmount", String.valueOf(Integer.parseInt(p.get("money")) * 100))
                        .put("accessKey", UUID.randomUUID().toString().replace("-", ""));
                data.put("transactionId", "DYB" + System.currentTimeMillis() + orders.incrementAndGet())
                        .put("channelProduct", p.get("productId"))
                        .put("oExInfo", exInfo.toString());
                break;
            case "api/payWays":
                data.put("confineChannelPay", Boolean.parseBoolean(setting("confineChannelPay")))
                        .put("isWapPay", Boolean.parseBoolean(setting("isWapPay")))
                        .put("exInfo", "<html><body><h3>网页支付</h3><p>订单 " + p.get("orderId") + "，金额 "
                                + p.get("money") + " 元</p></body></html>");
                break;
            case "api/versionVerify":
                int newVersion = Integer.parseInt(setting("newVersion"));
                data.put("needUpdate", newVersion > Integer.parseInt(p.get("gameVersion")))
                        .put("gameVersion", newVersion)
                        .put("downloadUrl", URL + setting("downloadUrl"))
                        .put("content", "新版本 " + newVersion + " 已发布，请更新后进入游戏。");
                break;
            case "api/emulatorCheck":
                return json(new JSONObject().put("code", 200).put("data", Boolean.parseBoolean(setting("emulator"))));
            case "api/privacyConfShowType":
                data.put("status", true).put("showType", setting("showType"));
                break;
            case "api/vipInfo":
                int vipLevel = Integer.parseInt(setting("vipLevel"));
                data.put("vipLevel", vipLevel)
                        .put("vipPotential", vipLevel > 0 ? "high" : "low")
                        .put("vipUrl", URL + "vip?roleId=" + p.get("roleId"));
                break;
            case "partner/authLogin":
                data.put("user_id", "jy" + p.get("dy_userId"))
                        .put("token", UUID.randomUUID().toString().replace("-", ""))
                        .put("username", "player_" + p.get("dy_userId"));
                break;
            case "partner/order":
                data.put("orderId", "JY" + System.currentTimeMillis() + orders.incrementAndGet()).put("payType", 1);
                break;
            case "api/init":
            case "api/loginLog":
            case "api/enterGame":
            case "api/uploadUser":
            case "api/onlineTime":
            case "api/wapOrder":
            case "api/reportLog":
                break;
            default:
                return null;
        }
        return json(new JSONObject().put("code", 200).put("error_msg", "").put("msg", "").put("data", data));
    }

    private static byte[] json(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The update file: 64 KB that it makes itself.
     */
    private static byte[] apk() {
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        return apk;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
