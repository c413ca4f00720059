/*
 * Stand-in for the game's server (see the class comment): an in-memory HTTP server on loopback for runs and tests.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's server: a small in-memory HTTP server on loopback (127.0.0.1) for runs and tests.
 * It serves the ApiUrls paths the app requests (not the outside game-log URL). Requests are form fields
 * (GET query and/or POST body, nested objects as JSON text); replies are {"code":200,"msg":"...","data":...},
 * any other code being an error. Users, tokens, SMS codes, roles, orders and simulator reports live in memory.
 * Orders stay unpaid until a test calls {@link #markPaid(String)}.
 */
public class GameServer {

    /** 请求参数错误 / 登录失效 / 用户名已存在 / 用户不存在 / 密码错误 / 验证码错误 / 手机号已注册 / 未绑定手机号 / 订单不存在 / 接口不存在 */
    public static final int ERR_PARAM = 400, ERR_TOKEN = 1002, ERR_NAME_TAKEN = 1003, ERR_NO_USER = 1004,
            ERR_PASSWORD = 1005, ERR_SMS_CODE = 1006, ERR_MOBILE_TAKEN = 1007, ERR_NO_MOBILE = 1008,
            ERR_NO_ORDER = 1010, ERR_NO_PATH = 404;

    static class User {
        String id, memId, username, password, mobile;
        final Map<String, Object> profile = map("nickname", "", "portrait", "", "sex", "", "city", "", "province", "",
                "country", "", "year", "");
        String idcard = "0"; // "1" 已实名，"0" 需要实名
        final List<JsonObject> roles = new ArrayList<JsonObject>();
    }

    static class Order {
        String id;
        User user;
        JsonObject orderinfo, roleinfo;
        boolean paid;
    }

    /** API paths that need a logged-in user (user_token of a live session). */
    private static final Set<String> LOGIN_PATHS = new HashSet<String>(Arrays.asList("user/uproleinfo",
            "user/checkHasMobile", "pay/getchannelpayflag", "pay/querychannelorder", "pay/queryorder"));

    /** Web page paths and their titles. */
    private static final Map<String, Object> PAGES = map("web/user/index", "用户中心", "web/indentify/index", "实名认证",
            "web/bbs/index", "论坛", "web/gift/index", "礼包", "web/help/index", "帮助", "web/forgetpwd/index", "忘记密码");

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<String, User>();      // username → user
    private final Map<String, User> channelUsers = new HashMap<String, User>();     // userfrom:openid → user
    private final Map<String, User> sessions = new HashMap<String, User>();         // token → user
    private final Set<String> channelSessions = new HashSet<String>();              // tokens issued by loginchannel
    private final Map<String, String> smsCodes = new HashMap<String, String>();     // mobile → code
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final List<Map<String, String>> simulatorReports = new ArrayList<Map<String, String>>();
    private final Map<String, String> help = new LinkedHashMap<String, String>();
    private String notice = "欢迎进入游戏";
    private String emergency;
    private JsonObject lastRole;
    private String lastOrderId;
    private int userSeq, orderSeq;

    private GameServer(int port) throws IOException {
        help.put("qq", "10000");
        help.put("phone", "400-000-0000");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    /** The SDK base URL (DK_SDK_BASE_URL); the app appends its fixed suffix /api/v7/ and the path. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Server-side setting: while set (not null), system/startup answers code 600 with this text. */
    public synchronized void setEmergency(String notice) {
        emergency = notice;
    }

    /** The last SMS code sent to the mobile, as the phone would receive it; null when none is pending. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Role infos submitted by the user (user name), oldest first. */
    public synchronized List<JsonObject> roles(String username) {
        User u = users.get(username);
        return u == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(u.roles);
    }

    public synchronized JsonObject lastRole() {
        return lastRole;
    }

    /** The form fields of each system/simulator report, oldest first. */
    public synchronized List<Map<String, String>> simulatorReports() {
        return new ArrayList<Map<String, String>>(simulatorReports);
    }

    /** Id of the last order created by the pay page (pay/sdkpay). */
    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Marks a web or channel order paid, as the payment provider would; false when no such order. */
    public synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) {
            order.paid = true;
        }
        return order != null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v7/", "");
        String body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Map<String, String> p = parseForm(exchange.getRequestURI().getRawQuery());
            p.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (this) {
                if (path.equals("pay/sdkpay") || PAGES.containsKey(path)) {
                    type = "text/html; charset=utf-8";
                    body = path.equals("pay/sdkpay") ? payPage(p) : page((String) PAGES.get(path), "");
                } else {
                    body = api(path, p);
                    if (body == null) {
                        status = 404;
                        body = error(ERR_NO_PATH, "接口不存在");
                    }
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            body = error(ERR_PARAM, "参数错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(500, "服务器错误：" + e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The JSON reply for an API path, or null when the path is unknown. */
    private String api(String path, Map<String, String> p) {
        User user = sessions.get(p.get("user_token"));
        if (user == null && LOGIN_PATHS.contains(path)) {
            return error(ERR_TOKEN, "登录已失效，请重新登录");
        }
        if (path.equals("system/startup")) {
            if (emergency != null) {
                return error(600, emergency);
            }
            return ok(map("user_token", newToken(), "timestamp", System.currentTimeMillis(), "notice_info", notice,
                    "help", help));
        } else if (path.equals("user/register")) {
            String name = p.get("username"), password = p.get("password");
            if (empty(name) || empty(password)) {
                return error(ERR_PARAM, "请输入账号和密码");
            }
            if (users.containsKey(name)) {
                return error(ERR_NAME_TAKEN, "用户名已存在");
            }
            return ok(login(newUser(name, password, null), false));
        } else if (path.equals("user/registerone")) {
            String name;
            do {
                name = "dk" + String.format("%06d", random.nextInt(1000000));
            } while (users.containsKey(name));
            return ok(map("username", name, "password", randomText("abcdefghijkmnpqrstuvwxyz23456789", 8)));
        } else if (path.equals("sms/send")) {
            String mobile = p.get("mobile");
            if (empty(mobile)) {
                return error(ERR_PARAM, "请输入正确的手机号");
            }
            smsCodes.put(mobile, randomText("0123456789", 6));
            System.out.println("SMS to " + mobile + ": code " + smsCodes.get(mobile)); // as the phone would receive it
            return ok(map("mobile", mobile, "smstype", p.get("smstype")));
        } else if (path.equals("user/registermobile")) {
            String mobile = p.get("mobile"), password = p.get("password"), code = p.get("smscode");
            if (empty(mobile) || empty(password)) {
                return error(ERR_PARAM, "请输入手机号和密码");
            }
            if (empty(code) || !code.equals(smsCodes.get(mobile))) {
                return error(ERR_SMS_CODE, "验证码错误");
            }
            if (users.containsKey(mobile) || findByMobile(mobile) != null) {
                return error(ERR_MOBILE_TAKEN, "手机号已注册");
            }
            smsCodes.remove(mobile);
            return ok(login(newUser(mobile, password, mobile), false));
        } else if (path.equals("user/login")) {
            User u = users.get(p.get("username"));
            if (u == null) {
                u = findByMobile(p.get("username"));
            }
            if (u == null) {
                return error(ERR_NO_USER, "用户不存在");
            }
            if (!u.password.equals(p.get("password"))) {
                return error(ERR_PASSWORD, "密码错误");
            }
            return ok(login(u, false));
        } else if (path.equals("user/logout")) {
            // Always succeeds: a logout with an ended token has nothing left to end.
            sessions.remove(p.get("user_token"));
            channelSessions.remove(p.get("user_token"));
            return ok(map("type", p.get("type")));
        } else if (path.equals("user/loginchannel")) {
            String from = p.get("userfrom"), openid = p.get("openid");
            if (empty(from) || empty(openid)) {
                return error(ERR_PARAM, "参数错误");
            }
            User u = channelUsers.get(from + ":" + openid);
            if (u == null) {
                u = newUser(from + "_" + openid, randomText("0123456789abcdef", 16), null);
                channelUsers.put(from + ":" + openid, u);
            }
            for (String key : u.profile.keySet()) {
                String value = p.get(key.equals("portrait") ? "head_img" : key);
                if (!empty(value)) {
                    u.profile.put(key, value);
                }
            }
            return ok(login(u, true));
        } else if (path.equals("user/verifyloginchannel")) {
            String session = p.get("channel_data");
            boolean valid = channelSessions.contains(session) && sessions.containsKey(session);
            return ok(map("status", valid ? "1" : "0", "msg", valid ? "验证成功" : "渠道登录无效"));
        } else if (path.equals("system/simulator")) {
            Map<String, String> report = new LinkedHashMap<String, String>(p);
            report.remove("user_token");
            report.put("username", user == null ? "" : user.username);
            simulatorReports.add(report);
            return ok(null);
        } else if (path.equals("user/uproleinfo")) {
            JsonObject role = object(p.get("roleinfo"));
            if (role == null) {
                return error(ERR_PARAM, "参数错误");
            }
            user.roles.add(role);
            lastRole = role;
            return ok(null);
        } else if (path.equals("user/checkHasMobile")) {
            return user.mobile != null ? ok(map("mobile", "1")) : error(ERR_NO_MOBILE, "未绑定手机号");
        } else if (path.equals("pay/getchannelpayflag")) {
            Order order = newOrder(user, object(p.get("hd_orderinfo")), object(p.get("hd_roleinfo")));
            JsonObject orderData = order.orderinfo.deepCopy();
            orderData.addProperty("hd_order_id", order.id);
            return ok(map("status", "0", "msg", "下单成功", "hd_order_id", order.id, "hd_order_data", gson.toJson(orderData)));
        } else if (path.equals("pay/querychannelorder")) {
            JsonObject channelData = object(p.get("channel_data"));
            JsonElement id = channelData == null ? null : channelData.get("hd_order_id");
            Order order = id == null ? null : orders.get(id.getAsString());
            if (order == null || order.user != user) {
                return ok(map("status", "0", "msg", "订单不存在"));
            }
            return ok(map("status", order.paid ? "1" : "0", "msg", order.paid ? "支付成功" : "未支付"));
        } else if (path.equals("pay/queryorder")) {
            Order order = orders.get(p.get("order_id"));
            if (order == null || order.user != user) {
                return error(ERR_NO_ORDER, "订单不存在");
            }
            return ok(map("order_id", order.id, "status", order.paid ? "2" : "1"));
        }
        return null;
    }

    /** pay/sdkpay: creates an unpaid order from orderinfo/roleinfo and hands its id to the app's dkSdk bridge. */
    private String payPage(Map<String, String> p) {
        User user = sessions.get(p.get("user_token"));
        if (user == null) {
            return page("支付", "<p>登录已失效，请重新登录</p>");
        }
        JsonObject info = object(p.get("orderinfo"));
        if (info == null) {
            return page("支付", "<p>参数错误</p>");
        }
        Order order = newOrder(user, info, object(p.get("roleinfo")));
        lastOrderId = order.id;
        return page("支付", "<p>订单号：" + order.id + "</p><p>商品：" + escape(text(info, "product_name"))
                + "</p><p>金额：" + escape(text(info, "product_price")) + "</p>"
                + "<script>dkSdk.onOrderCreated('" + order.id + "')</script>");
    }

    private Map<String, Object> login(User u, boolean channel) {
        String token = newToken();
        sessions.put(token, u);
        if (channel) {
            channelSessions.add(token);
        }
        Map<String, Object> data = map("cp_user_token", token, "mem_id", u.memId, "id", u.id,
                "mobile", u.mobile != null ? "1" : "0", "idcard", u.idcard);
        data.putAll(u.profile);
        return data;
    }

    private User newUser(String name, String password, String mobile) {
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.memId = String.valueOf(100000 + userSeq);
        u.username = name;
        u.password = password;
        u.mobile = mobile;
        users.put(name, u);
        return u;
    }

    private Order newOrder(User user, JsonObject orderinfo, JsonObject roleinfo) {
        if (orderinfo == null) {
            throw new JsonParseException("no order info");
        }
        Order order = new Order();
        order.id = String.format("DK%d%04d", System.currentTimeMillis(), ++orderSeq);
        order.user = user;
        order.orderinfo = orderinfo;
        order.roleinfo = roleinfo;
        orders.put(order.id, order);
        return order;
    }

    private User findByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private String ok(Object data) {
        return gson.toJson(map("code", 200, "msg", "success", "data", data));
    }

    private String error(int code, String msg) {
        return gson.toJson(map("code", code, "msg", msg, "data", null));
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>";
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** A JSON object from a form field, null when the field is empty. */
    private static JsonObject object(String json) {
        return empty(json) ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String newToken() {
        return randomText("0123456789abcdef", 32);
    }

    private String randomText(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (empty(form)) {
            return m;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            m.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Starts the stand-in on port 18080 (or args[0]) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Game server stand-in at " + server.baseUrl());
    }
}
