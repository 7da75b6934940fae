/*
 * Stand-in for the SDK's backend server (its maker's server, which is not available here).
 *
 * A small HTTP server on 127.0.0.1, driven by a JSON data file (stubs/backend.json). The SDK
 * posts to BASE + tail + appId a Base64 body holding JSON text, signed in the MINIAUTH header
 * with lowercase hex md5(tail + appId + jsonText + appKey). The server finds the app in its data,
 * checks the signature, answers each endpoint from the data and from what earlier requests left
 * (issued ad reqIds, orders, points), and replies with Base64 of
 * {"state":{"code":1|0,"msg":...},"data":{...}}. A refusal (code 0) carries its message in both
 * state.msg and data.msg. In any reply the text {BASE} becomes this server's own address, so the
 * data file can point image, video, APK and pay page URLs here; those paths are answered with a
 * generated PNG, a few bytes or a tiny HTML page. Orders stay unpaid unless markPaid is called.
 * Only the JDK and Gson are used, so it runs inside and outside Robolectric.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {
    /** Device fields every SDK request carries; left out of the log line to keep it readable. */
    private static final List<String> DEVICE_FIELDS = Arrays.asList("deviceId", "sdkVersion",
            "appVersion", "brand", "model", "isWifi", "ui", "uiVersion", "os", "osVersion",
            "isEmulator", "imei", "oaid", "androidId");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data;
    private final String base;
    private final Map<String, List<JsonObject>> accepted = new HashMap<>();
    private final Set<String> issuedReqIds = new HashSet<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Set<String> downloadedGames = new HashSet<>();
    private long nextReqId = 1;
    private long nextOrderId = 1;
    private String lastOrderId;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port) with the data read from dataFile. */
    public static BackendServer start(int port, File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        HttpServer httpServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final BackendServer backend = new BackendServer(httpServer, data);
        httpServer.createContext("/", exchange -> backend.serve(exchange));
        httpServer.start();
        return backend;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data; changes made here are seen by later requests. */
    public JsonObject data() {
        return data;
    }

    /** Decoded JSON bodies of the requests at this tail that were answered with code 1, in order. */
    public synchronized List<JsonObject> requests(String tail) {
        List<JsonObject> list = accepted.get(tail);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** The billing side: the only way an order becomes paid. */
    public synchronized void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        order.addProperty("paid", true);
        System.out.println("backend: order " + orderId + " marked paid");
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("img/") || path.startsWith("video/") || path.startsWith("apk/")
                    || path.equals("pay/page")) {
                serveFile(exchange, path);
            } else if (exchange.getRequestMethod().equals("POST")) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                String reply = answer(path, body, exchange.getRequestHeaders().getFirst("MINIAUTH"));
                byte[] bytes = Base64.getEncoder().encode(reply.getBytes(StandardCharsets.UTF_8));
                send(exchange, 200, "text/plain;charset=utf-8", bytes);
            } else {
                System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " -> 404");
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Returns the reply JSON text for a POST to path, whose tail is everything up to the last '/'. */
    private synchronized String answer(String path, String body, String sign) {
        int cut = path.lastIndexOf('/') + 1;
        String tail = path.substring(0, cut);
        String appId = path.substring(cut);
        JsonObject app = findApp(appId);
        String json = null;
        JsonObject request = null;
        JsonObject reply;
        try {
            json = new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8);
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            // left null: refused below as a bad body
        }
        if (app == null) {
            reply = refuse("unknown app");
        } else if (request == null) {
            reply = refuse("bad request body");
        } else if (!md5(tail + appId + json + str(app, "appKey")).equals(sign)) {
            reply = refuse("bad signature");
        } else {
            try {
                reply = endpoint(tail, app, request);
            } catch (RuntimeException e) {
                reply = refuse("bad request: " + e.getMessage());
            }
        }
        String code = reply.getAsJsonObject("state").get("code").getAsString();
        String msg = reply.getAsJsonObject("state").get("msg").getAsString();
        if (code.equals("1")) {
            accepted.computeIfAbsent(tail, key -> new ArrayList<>()).add(request);
        }
        System.out.println("backend: " + tail + " " + forLog(request, json) + " -> " + code + " " + msg);
        return GSON.toJson(reply).replace("{BASE}", base);
    }

    private JsonObject endpoint(String tail, JsonObject app, JsonObject request) {
        switch (tail) {
            case "sdk/ad/active/":
                JsonObject active = app.getAsJsonObject("active").deepCopy();
                JsonObject videos = active.getAsJsonObject("adVideoAdId");
                if (videos != null) {
                    for (String key : videos.keySet()) {
                        issueReqIds(videos.getAsJsonObject(key));
                    }
                }
                return ok(active);
            case "sdk/ad/sourceList/":
                JsonObject list = app.getAsJsonObject("sourceList").getAsJsonObject(str(request, "siteId"));
                if (list == null) {
                    return refuse("no ad list for this site");
                }
                list = list.deepCopy();
                issueReqIds(list);
                return ok(list);
            case "sdk/ad/listSub/":
                // adList arrives as text holding a JSON array
                for (JsonElement entry : JsonParser.parseString(str(request, "adList")).getAsJsonArray()) {
                    if (!issuedReqIds.contains(str(entry.getAsJsonObject(), "reqId"))) {
                        return refuse("unknown reqId");
                    }
                }
                return ok(new JsonObject());
            case "sdk/ad/adShowNotify/":
            case "sdk/ad/adClickNotify/":
            case "sdk/ad/adWatchedNotify/":
                if (!issuedReqIds.contains(str(request, "reqId"))) {
                    return refuse("unknown reqId");
                }
                return ok(new JsonObject());
            case "sdk/user/heartbeat/":
            case "buoy/event/click/":
                return ok(new JsonObject());
            case "sdk/pay/channel/":
                if (!isMoney(str(request, "money"))) {
                    return refuse("bad money");
                }
                return ok(app.getAsJsonObject("payChannel").deepCopy());
            case "sdk/pay/createOrder/":
                return createOrder(app, request);
            case "sdk/pay/query/":
                JsonObject order = orders.get(str(request, "orderId"));
                if (order == null) {
                    return refuse("no such order");
                }
                JsonObject queried = new JsonObject();
                queried.addProperty("orderId", str(order, "orderId"));
                if (!order.get("paid").getAsBoolean()) {
                    return reply(0, "order not paid", queried);
                }
                return ok(queried);
            case "buoy/data/userInfo/":
                return ok(app.getAsJsonObject("userInfo").deepCopy());
            case "buoy/event/dl/":
                return download(app, request);
            case "buoy/data/gameList/":
                JsonArray games = app.getAsJsonArray("gameList");
                int num = request.has("num") ? request.get("num").getAsInt() : 10;
                // pages are counted from 1, as MenuActivity's counter does
                int from = (request.has("page") ? request.get("page").getAsInt() - 1 : 0) * num;
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < games.size() && i < from + num; i++) {
                    page.add(games.get(i).deepCopy());
                }
                JsonObject result = new JsonObject();
                result.add("list", page);
                return ok(result);
            default:
                return refuse("unknown request");
        }
    }

    private JsonObject createOrder(JsonObject app, JsonObject request) {
        String money = str(request, "money");
        String channel = str(request, "orderChannel");
        String way = str(request, "way");
        if (!isMoney(money)) {
            return refuse("bad money");
        }
        boolean wayKnown = app.getAsJsonObject("payChannel").getAsJsonObject("way").has(way);
        if (!channel.equals("2") && !(channel.equals("1") && wayKnown)) {
            return refuse("unsupported pay way");
        }
        String orderId = String.format("ORD%010d", nextOrderId++);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("money", money);
        order.addProperty("orderChannel", channel);
        order.addProperty("way", way);
        order.addProperty("paid", false);
        orders.put(orderId, order);
        lastOrderId = orderId;
        String pageUrl = base + "pay/page?orderId=" + orderId;
        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderId);
        if (channel.equals("2")) {
            result.addProperty("url", pageUrl);
        } else if (way.equals("3")) {
            result.addProperty("payData", "out_trade_no=" + orderId + "&total_amount=" + money);
        } else {
            result.addProperty("payURL", pageUrl);
            JsonObject settings = app.getAsJsonObject("createOrder");
            result.addProperty("referer", settings == null ? "" : str(settings, "referer"));
        }
        return ok(result);
    }

    /** A positive amount, as text. */
    private static boolean isMoney(String money) {
        return money.matches("[0-9]+(\\.[0-9]+)?") && Double.parseDouble(money) > 0;
    }

    /** A download report adds the game's integral to the points; each game is counted once. */
    private JsonObject download(JsonObject app, JsonObject request) {
        String gsId = str(request, "gs_id");
        JsonObject game = null;
        for (JsonElement element : app.getAsJsonArray("gameList")) {
            game = str(element.getAsJsonObject(), "gsId").equals(gsId) ? element.getAsJsonObject() : game;
        }
        if (game == null) {
            return refuse("no such game");
        }
        JsonObject user = app.getAsJsonObject("userInfo");
        int point = Integer.parseInt(str(user, "point")) + Integer.parseInt(str(game, "integral"));
        user.addProperty("point", String.valueOf(point));
        if (downloadedGames.add(str(app, "appId") + "/" + gsId)) {
            int count = Integer.parseInt(str(user, "xp_game_num")) + 1;
            user.addProperty("xp_game_num", String.valueOf(count));
        }
        return ok(user.deepCopy());
    }

    /** Gives each entry of the list's adList a new reqId, fixed width so text order is number order. */
    private void issueReqIds(JsonObject list) {
        JsonArray adList = list.getAsJsonArray("adList");
        if (adList == null) {
            return;
        }
        for (JsonElement entry : adList) {
            String reqId = String.format("%012d", nextReqId++);
            issuedReqIds.add(reqId);
            entry.getAsJsonObject().addProperty("reqId", reqId);
        }
    }

    private JsonObject findApp(String appId) {
        for (JsonElement element : data.getAsJsonArray("apps")) {
            if (str(element.getAsJsonObject(), "appId").equals(appId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonObject result) {
        return reply(1, "ok", result);
    }

    private static JsonObject refuse(String msg) {
        return reply(0, msg, new JsonObject());
    }

    /** A refusal (code 0) repeats its message in data.msg, where some callers read it. */
    private static JsonObject reply(int code, String msg, JsonObject result) {
        if (code == 0) {
            result.addProperty("msg", msg);
        }
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("state", state);
        reply.add("data", result);
        return reply;
    }

    /** A member as text, "" when absent or null. */
    private static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String forLog(JsonObject request, String json) {
        if (request == null) {
            return json == null ? "(undecodable)" : json;
        }
        JsonObject shown = request.deepCopy();
        for (String field : DEVICE_FIELDS) {
            shown.remove(field);
        }
        return GSON.toJson(shown);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " -> 200");
        if (path.startsWith("img/")) {
            send(exchange, 200, "image/png", png(64, 64, 0xFF8C00));
        } else if (path.equals("pay/page")) {
            String query = exchange.getRequestURI().getQuery();
            String orderId = query != null && query.startsWith("orderId=") ? query.substring(8) : "";
            String state;
            synchronized (this) {
                JsonObject order = orders.get(orderId);
                state = order == null ? "no such order"
                        : order.get("paid").getAsBoolean() ? "paid" : "waiting for payment";
            }
            String html = "<html><body><p>Order " + orderId.replaceAll("[^A-Za-z0-9]", "")
                    + ": " + state + "</p></body></html>";
            send(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] bytes = ("sample " + path).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/octet-stream", bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG of the given size. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter type: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        writeInt(out, body.length);
        out.write(name);
        out.write(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
