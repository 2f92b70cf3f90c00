/*
 * Stand-in for the app's own HTTP server (http://api.example/service/interface/...), which cannot
 * be had here. It serves every endpoint the app calls from its own data (data.json beside it):
 * users that register and log in, brands, styles, ads, topics and clothes with paging and
 * filters, favourites, versions with a resumable download, push messages, and the logs it is
 * sent. It listens on 127.0.0.1; the app reaches it through the JVM's http.proxyHost/proxyPort.
 * Run on its own: java -cp <classes> standin.StandInServer [port]
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInServer {
    public static final String HOST = "http://api.example";
    private static final String[] SIZES = { "xs", "s", "m", "l", "xl" };

    /** brands, styles, topics, ads, wordAds, babys, version, pushMessages, users; tests may change them */
    public JSONObject data;
    /** what the app sent to each logging endpoint, by endpoint name */
    public final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>();
    /** each user's favourite items */
    public final Map<Long, List<Integer>> favourites = new HashMap<Long, List<Integer>>();
    private HttpServer server;

    public StandInServer() {
        reset();
    }

    /**
     * Back to the data file's state: no new users, favourites or records.
     */
    public synchronized void reset() {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        records.clear();
        favourites.clear();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
    }

    /**
     * Starts on the given port, 0 for a free one.
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Points this JVM's plain HTTP connections at the server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/service/interface/")) {
                String json = exchange.getRequestHeaders().getFirst("jsonParams");
                JSONObject params = json == null ? new JSONObject() : JSON.parseObject(utf8(json));
                String action = path.substring("/service/interface/".length());
                send(exchange, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer(action, params)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/download/")) {
                download(exchange);
            } else {
                String page = "<html><body><h1>" + path + "</h1></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The header holds UTF-8 bytes as ISO-8859-1 characters; a client that writes characters
     * above 0x7F as UTF-8 (the JDK's does) wraps them once more, which is undone too.
     */
    private static String utf8(String header) {
        String text = header;
        for (int i = 0; i < 2; i++) {
            String decoded = new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (decoded.contains("\uFFFD")) {
                break;
            }
            text = decoded;
            if (!decoded.chars().allMatch(c -> c <= 0xFF)) {
                break;
            }
        }
        return text;
    }

    private synchronized JSONObject answer(String action, JSONObject p) {
        JSONObject r = ok();
        switch (action) {
        case "client!init.action":
            JSONObject init = new JSONObject();
            init.put("brands", data.getJSONArray("brands"));
            init.put("styles", data.getJSONArray("styles"));
            r.put("result", init);
            return r;
        case "client!reg.action":
            if (user(p.getString("userName")) != null) {
                return fail(1, "该账号已被注册");
            }
            JSONObject user = new JSONObject();
            user.put("id", data.getJSONArray("users").size() + 1);
            user.put("userName", p.getString("userName"));
            user.put("passwd", p.getString("passwd"));
            user.put("email", p.getString("email"));
            user.put("userType", p.getIntValue("userType"));
            user.put("deviceId", p.getString("deviceId"));
            data.getJSONArray("users").add(user);
            return r;
        case "client!login.action":
            JSONObject found = user(p.getString("userName"));
            if (found == null) {
                return fail(205, "账号不存在");
            }
            if (!found.getString("passwd").equals(p.getString("passwd"))) {
                return fail(206, "密码错误");
            }
            JSONObject bean = new JSONObject();
            for (String key : new String[] { "id", "userName", "email", "deviceId" }) {
                bean.put(key, found.get(key));
            }
            r.put("result", bean);
            return r;
        case "client!forgetPassword.action":
            for (Object u : data.getJSONArray("users")) {
                if (p.getString("email") != null && p.getString("email").equalsIgnoreCase(((JSONObject) u).getString("email"))) {
                    return r;
                }
            }
            return fail(1, "该邮箱没有注册");
        case "client!getLatestVersion.action":
            r.put("result", data.getJSONObject("version"));
            return r;
        case "business!getAds.action":
            JSONArray ads = new JSONArray();
            for (Object ad : data.getJSONArray("ads")) {
                if (((JSONObject) ad).getIntValue("position") == p.getIntValue("position")) {
                    ads.add(ad);
                }
            }
            r.put("result", ads);
            return r;
        case "business!getWordAds.action":
            r.put("result", data.getJSONArray("wordAds"));
            return r;
        case "business!getBrands.action":
            r.put("result", page(data.getJSONArray("brands"), p.getIntValue("pageIndex"), p.getIntValue("pageSize")));
            return r;
        case "business!getSubjects.action":
            r.put("result", page(data.getJSONArray("topics"), p.getIntValue("pageIndex"), p.getIntValue("pageSize")));
            return r;
        case "business!getBabys.action":
            return babys(p);
        case "business!collectBaby.action":
            List<Integer> kept = favourites(p.getLongValue("userId"));
            if (!kept.contains(p.getIntValue("babyId"))) {
                kept.add(p.getIntValue("babyId"));
            }
            return r;
        case "business!cancelCollectBaby.action":
            favourites(p.getLongValue("userId")).remove(Integer.valueOf(p.getIntValue("babyId")));
            return r;
        case "business!getUserCollectBabys.action":
            JSONArray collected = new JSONArray();
            for (Integer id : favourites(p.getLongValue("userId"))) {
                collected.add(baby(find("babys", id)));
            }
            r.put("result", page(collected, p.getIntValue("curPage"), p.getIntValue("pageSize")));
            return r;
        case "business!getPushMessages.action":
            String lastTime = p.getString("lastTime");
            JSONArray messages = new JSONArray();
            for (Object m : data.getJSONArray("pushMessages")) {
                if (lastTime == null || lastTime.isEmpty() || ((JSONObject) m).getLongValue("time") > Long.parseLong(lastTime)) {
                    messages.add(m);
                }
            }
            r.put("result", messages);
            r.put("totalPage", 1);
            return r;
        case "client!feedback.action":
        case "client!updateBody.action":
        case "client!clothesLog.action":
        case "client!uploadOperateLogs.action":
        case "business!writeToBuyClothesLog.action":
            record(action, p);
            return r;
        default:
            return fail(404, "未知的接口 " + action);
        }
    }

    /**
     * Clothes by the filters, a page at a time; with a babyId, the page that holds it.
     */
    private JSONObject babys(JSONObject p) {
        JSONArray all = new JSONArray();
        String keyword = p.getString("keyword");
        for (Object o : data.getJSONArray("babys")) {
            JSONObject b = (JSONObject) o;
            if (match(p, "bid", b) && match(p, "sid", b) && match(p, "tid", b) && match(p, "type", b)
                    && flag(p.getIntValue("isDiscount"), b.getIntValue("isDiscount"))
                    && flag(p.getIntValue("isRecommend"), b.getIntValue("isRecommend"))
                    && (p.getIntValue("isWearClothes") != 1 || b.getIntValue("noTryOn") == 0)
                    && (keyword == null || keyword.isEmpty() || b.getString("name").contains(keyword))) {
                all.add(baby(b));
            }
        }
        if (p.getIntValue("isWearMost") == 1) {
            all.sort(Comparator.comparingInt(o -> -((JSONObject) o).getIntValue("wearCount")));
        }
        int pageSize = Math.max(1, p.getIntValue("pageSize"));
        int pageIndex = p.getIntValue("pageIndex");
        JSONObject r = ok();
        if (p.getIntValue("babyId") != -1000) {
            pageIndex = 1;
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getIntValue("id") == p.getIntValue("babyId")) {
                    pageIndex = i / pageSize + 1;
                }
            }
            r.put("currentPageIndex", pageIndex);
        }
        r.put("result", page(all, pageIndex, pageSize));
        return r;
    }

    private static boolean match(JSONObject p, String key, JSONObject b) {
        return p.getIntValue(key) == 0 || p.getIntValue(key) == b.getIntValue(key);
    }

    /**
     * 0 any, 1 only with the flag, -1 only without it.
     */
    private static boolean flag(int wanted, int value) {
        return wanted == 0 || (wanted == 1) == (value == 1);
    }

    /**
     * The item as the app reads it, with its pictures, size images, link and names.
     */
    private JSONObject baby(JSONObject b) {
        JSONObject baby = new JSONObject(b);
        int id = b.getIntValue("id");
        String picture = HOST + "/images/baby" + id + ".png";
        baby.put("picUrl", new String[] { picture, HOST + "/images/baby" + id + "_back.png" });
        baby.put("thumbUrl", HOST + "/images/baby" + id + "_thumb.png");
        for (String size : SIZES) {
            JSONObject clothes = new JSONObject();
            if (b.getIntValue("noTryOn") == 0) {
                clothes.put("imageUrl", HOST + "/images/baby" + id + "_" + size + ".png");
                clothes.put("startX", 240);
                clothes.put("startY", b.getIntValue("type") >= 4 ? 431 : 183);
            }
            baby.put(size + "Clothes", clothes);
        }
        baby.put("taobaoUrl", HOST + "/item/" + id + ".html");
        baby.put("mark", b.getString("name") + "，百搭好穿");
        baby.put("brand", find("brands", b.getIntValue("bid")).getString("name"));
        baby.put("style", find("styles", b.getIntValue("sid")).getString("name"));
        baby.put("topic", find("topics", b.getIntValue("tid")).getString("name"));
        if (b.getIntValue("isDiscount") == 1) {
            long now = System.currentTimeMillis();
            baby.put("startPlanDate", String.valueOf(now - 86400000L));
            baby.put("endPlanDate", String.valueOf(now + 3 * 86400000L + id * 60000L));
        }
        return baby;
    }

    private synchronized void record(String name, JSONObject what) {
        records.computeIfAbsent(name, key -> new ArrayList<JSONObject>()).add(what);
    }

    /**
     * The entry of one of the data's lists with the id.
     */
    private JSONObject find(String list, int id) {
        for (Object o : data.getJSONArray(list)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new IllegalArgumentException("no " + list + " " + id);
    }

    private JSONObject user(String name) {
        for (Object u : data.getJSONArray("users")) {
            if (((JSONObject) u).getString("userName").equals(name)) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    private List<Integer> favourites(long userId) {
        return favourites.computeIfAbsent(userId, id -> new ArrayList<Integer>());
    }

    private static JSONArray page(JSONArray all, int pageIndex, int pageSize) {
        JSONArray page = new JSONArray();
        int from = (Math.max(1, pageIndex) - 1) * pageSize;
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JSONObject ok() {
        return fail(0, "");
    }

    private static JSONObject fail(int code, String message) {
        JSONObject r = new JSONObject();
        r.put("errorCode", code);
        r.put("errorMessage", message);
        return r;
    }

    /**
     * The version's file, from the byte a Range header asks for.
     */
    private void download(HttpExchange exchange) throws IOException {
        byte[] file = new byte[data.getJSONObject("version").getIntValue("appSize")];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 31);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        record("download", new JSONObject(java.util.Collections.singletonMap("range", (Object) range)));
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        byte[] rest = java.util.Arrays.copyOfRange(file, from, file.length);
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        send(exchange, from > 0 ? 206 : 200, "application/vnd.android.package-archive", rest);
    }

    /**
     * A 60x80 PNG of one colour, which follows from the image's path.
     */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 60, 80);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
