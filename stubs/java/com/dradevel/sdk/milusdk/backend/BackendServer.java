package com.dradevel.sdk.milusdk.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDK's own backend (sign-in, billing and content server), which can't be had
 * here. It answers each request of the SDK from an in-memory store seeded from backend.json, on
 * loopback. Billing answers unpaid: an order's status stays 0 until a test calls markPaid.
 */
public class BackendServer {
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject store;
    private final HttpServer server;
    private final String base;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    /** Every request received: its path with its form fields, for a test to read. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();

    public BackendServer(int port) throws Exception {
        store = JsonParser.parseReader(new InputStreamReader(BackendServer.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws Exception {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18020);
        System.out.println("backend stand-in on 127.0.0.1:" + (args.length > 0 ? args[0] : "18020"));
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verify code sent to the mobile. */
    public synchronized String getVerifyCode(String mobile) {
        return verifyCodes.get(mobile);
    }

    /** Marks the order of the game's order number (attach) paid, as the payment provider would. */
    public synchronized void markPaid(String attach) {
        paid.add(attach);
    }

    /** The account's settings object (offline, userInfo), for a test to change. */
    public synchronized JsonObject account(String username) {
        return find("username", username);
    }

    /** One of the store's lists (gifts, vouchers, ...), for a test to change. */
    public synchronized JsonArray list(String name) {
        return store.getAsJsonArray(name);
    }

    private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, String> logged = new HashMap<>(form);
        logged.put("path", path);
        requests.add(logged);
        String reply;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("page/")) {
            reply = page(path.substring(5), form);
            type = "text/html; charset=utf-8";
        } else {
            JsonObject user = sessions.get(form.get("token"));
            JsonObject answer;
            try {
                answer = answer(path, form, user);
            } catch (Exception e) {
                answer = fail(e.getMessage() == null ? e.toString() : e.getMessage());
            }
            reply = gson.toJson(answer);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, Map<String, String> form, JsonObject user) throws Exception {
        switch (path) {
            case "general": {
                JsonObject general = store.getAsJsonObject("general").deepCopy();
                general.addProperty("contractUrl", base + general.get("contractUrl").getAsString());
                return ok("", general);
            }
            case "randUsername": {
                String name;
                do {
                    name = "milu" + (100000 + random.nextInt(900000));
                } while (find("username", name) != null);
                return ok("", object("username", name));
            }
            case "event":
                return ok("ok", null);
            case "upload": {
                String name = "upload/" + (uploads.size() + 1) + "_" + form.get("name");
                uploads.put(name, java.util.Base64.getDecoder().decode(form.get("image")));
                return ok("上传成功", object("path", name));
            }
            case "complaint":
                return ok("提交成功", null);
            case "login": {
                JsonObject account = find("username", form.get("username"));
                if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                    return fail("用户名或密码错误");
                }
                return ok("登录成功", login(account));
            }
            case "verifyCode": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                verifyCodes.put(form.get("mobile"), code);
                System.out.println("verify code for " + form.get("mobile") + ": " + code);
                return ok("验证码已发送", object("mobile", form.get("mobile")));
            }
            case "loginByCode":
                return loginByCode(form.get("mobile"), form.get("code"));
            case "register": {
                boolean byMobile = "2".equals(form.get("type"));
                String name = form.get("username");
                if (find("username", name) != null) {
                    return fail("该账号已被注册");
                }
                if (byMobile && (form.get("code") == null || !form.get("code").equals(verifyCodes.remove(name)))) {
                    return fail("验证码错误");
                }
                JsonObject account = store.getAsJsonArray("accounts").get(0).getAsJsonObject().deepCopy();
                account.addProperty("uid", String.valueOf(10001 + store.getAsJsonArray("accounts").size()));
                account.addProperty("username", name);
                account.addProperty("password", form.get("password"));
                account.addProperty("mobile", byMobile ? name : "");
                JsonArray alts = new JsonArray();
                alts.add(object("id", "u" + account.get("uid").getAsString()));
                alts.get(0).getAsJsonObject().addProperty("alias", name + "的小号");
                account.add("alts", alts);
                store.getAsJsonArray("accounts").add(account);
                return ok("注册成功", object("username", name));
            }
            case "loginByTick": {
                JsonObject account = find("uid", form.get("user_id"));
                if (account == null || !account.get("mobile").getAsString().equals(tickets.get(form.get("code")))) {
                    return fail("登录凭证无效，请重新登录");
                }
                return ok("登录成功", login(account));
            }
            default:
                break;
        }
        if (user == null) {
            return fail("请先登录");
        }
        switch (path) {
            case "userInfo":
                return ok("", user.get("userInfo"));
            case "payStatus":
                return ok("", object("payStstus", paid.contains(form.get("attach")) ? 1 : 0));
            case "report":
                user.add("role", gson.toJsonTree(form));
                return ok("角色信息上报成功", null);
            case "reportBehavior": {
                JsonObject offline = user.getAsJsonObject("offline");
                JsonObject data = object("status", "0");
                data.addProperty("isOfflineNow", offline.get("isOfflineNow").getAsString());
                data.add("isRemindOffline", offline.get("isRemindOffline"));
                data.add("offlineTips", offline.get("offlineTips"));
                return ok("", data);
            }
            case "giftList": {
                JsonObject received = owned(user, "gifts");
                boolean receivedTab = Boolean.parseBoolean(form.get("is_received"));
                JsonArray rows = new JsonArray();
                for (JsonElement element : store.getAsJsonArray("gifts")) {
                    JsonObject gift = element.getAsJsonObject().deepCopy();
                    String id = gift.get("id").getAsString();
                    if (receivedTab ? received.has(id) : gift.get("type").getAsString().equals(form.get("type"))) {
                        gift.remove("keys");
                        gift.addProperty("isReceived", received.has(id));
                        gift.add("giftKey", received.get(id));
                        rows.add(gift);
                    }
                }
                return ok("", page(rows, form));
            }
            case "receiveGift": {
                JsonObject received = owned(user, "gifts");
                for (JsonElement element : store.getAsJsonArray("gifts")) {
                    JsonObject gift = element.getAsJsonObject();
                    if (gift.get("id").getAsString().equals(form.get("gift_id"))) {
                        if (received.has(form.get("gift_id"))) {
                            return fail("您已领取过该礼包");
                        }
                        if (gift.getAsJsonArray("keys").size() == 0) {
                            return fail("礼包已领完");
                        }
                        received.add(form.get("gift_id"), gift.getAsJsonArray("keys").remove(0));
                        return ok("领取成功", object("giftKey", received.get(form.get("gift_id")).getAsString()));
                    }
                }
                return fail("礼包不存在");
            }
            case "voucherList": {
                JsonObject received = owned(user, "vouchers");
                JsonArray rows = new JsonArray();
                for (JsonElement element : store.getAsJsonArray("vouchers")) {
                    JsonObject voucher = element.getAsJsonObject().deepCopy();
                    boolean got = received.has(voucher.get("id").getAsString());
                    if (!got || !"1".equals(form.get("type"))) {
                        voucher.addProperty("is_received", got ? "1" : "0");
                        rows.add(voucher);
                    }
                }
                return ok("", page(rows, form));
            }
            case "receiveVoucher": {
                JsonObject received = owned(user, "vouchers");
                if (received.has(form.get("voucher_id"))) {
                    return fail("您已领取过该代金券");
                }
                received.addProperty(form.get("voucher_id"), System.currentTimeMillis() / 1000);
                return ok("领取成功", null);
            }
            case "activityList":
                return ok("", page(store.getAsJsonArray("activities"), form));
            case "tradeList":
                return ok("", page(store.getAsJsonArray("trades"), form));
            case "trade":
                for (JsonElement trade : store.getAsJsonArray("trades")) {
                    if (trade.getAsJsonObject().get("id").getAsString().equals(form.get("trade_id"))) {
                        return ok("", trade);
                    }
                }
                return fail("该商品已下架");
            case "xhList":
                return ok("", object("list", user.get("alts")));
            case "enterGame": {
                for (JsonElement alt : user.getAsJsonArray("alts")) {
                    if (alt.getAsJsonObject().get("id").getAsString().equals(form.get("alt_id"))) {
                        String time = String.valueOf(System.currentTimeMillis() / 1000);
                        JsonObject data = object("altUsername", alt.getAsJsonObject().get("alias").getAsString());
                        data.addProperty("logintime", time);
                        data.addProperty("sign", sign(user.get("uid").getAsString() + "|" + form.get("alt_id") + "|" + time));
                        return ok("", data);
                    }
                }
                return fail("小号不存在");
            }
            case "order": {
                String orderId = "MO" + System.currentTimeMillis() + random.nextInt(1000);
                JsonObject order = gson.toJsonTree(form).getAsJsonObject();
                order.remove("token");
                orders.put(orderId, order);
                JsonObject data = object("order_id", orderId);
                data.addProperty("url", base + "page/pay?order=" + orderId);
                return ok("", data);
            }
            default:
                return fail("未知接口：" + path);
        }
    }

    /** What the account holds of a kind (gifts: id to key; vouchers: id to time). */
    private static JsonObject owned(JsonObject user, String kind) {
        if (!user.has(kind)) {
            user.add(kind, new JsonObject());
        }
        return user.getAsJsonObject(kind);
    }

    /** The requested page of the rows, with its pagination. */
    private static JsonObject page(JsonArray rows, Map<String, String> form) {
        int page = Integer.parseInt(form.get("page"));
        int perPage = Integer.parseInt(form.get("perPage"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(rows.size(), page * perPage); i++) {
            list.add(rows.get(i));
        }
        JsonObject pagination = object("currentPage", page);
        pagination.addProperty("perPage", perPage);
        pagination.addProperty("totalCount", rows.size());
        JsonObject data = object("list", list);
        data.add("pagination", pagination);
        return data;
    }

    private JsonObject loginByCode(String mobile, String code) {
        if (code == null || !code.equals(verifyCodes.get(mobile))) {
            return fail("验证码错误");
        }
        verifyCodes.remove(mobile);
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonElement account : store.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                accounts.add(account.getAsJsonObject());
            }
        }
        if (accounts.isEmpty()) {
            return fail("该手机号未注册");
        }
        if (accounts.size() == 1) {
            return ok("登录成功", login(accounts.get(0)));
        }
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, mobile);
        JsonArray users = new JsonArray();
        for (JsonObject account : accounts) {
            JsonObject row = object("user_id", account.get("uid").getAsString());
            row.add("username", account.get("username"));
            users.add(row);
        }
        JsonObject data = object("ticket", ticket);
        data.add("users", users);
        return ok("请选择账号", data);
    }

    private JsonObject login(JsonObject account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        JsonObject member = account.getAsJsonObject("offline").deepCopy();
        member.add("username", account.get("username"));
        JsonObject data = object("token", token);
        data.add("username", account.get("username"));
        data.add("member", member);
        return data;
    }

    private String page(String name, Map<String, String> form) {
        if (name.equals("pay")) {
            JsonObject order = orders.get(form.get("order"));
            if (order == null) {
                return "<html><body>订单不存在</body></html>";
            }
            return "<html><body><h3>" + order.get("productname").getAsString() + "</h3><p>金额：" + order.get("money").getAsString()
                    + " 元</p><p>订单：" + form.get("order") + "</p><p>等待支付</p></body></html>";
        }
        return "<html><body><h3>服务条款</h3><p>使用本服务即表示您同意本条款。</p></body></html>";
    }

    private JsonObject find(String key, String value) {
        for (JsonElement account : store.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get(key).getAsString().equals(value)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private String sign(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = object("code", 1);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = object("code", 0);
        reply.addProperty("msg", msg);
        return reply;
    }
}
