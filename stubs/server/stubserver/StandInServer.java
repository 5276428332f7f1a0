/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver + Gson) that answers the APIService paths from the in-memory State, in
 * the reply beans' JSON shape, and keeps the objects the OSS SDK uploads. External payments
 * (WeChat Pay, Alipay) stay unpaid until a test calls markPaid.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.State.Area;
import stubserver.State.Category;
import stubserver.State.Media;
import stubserver.State.Message;
import stubserver.State.Option;
import stubserver.State.Order;
import stubserver.State.Payment;
import stubserver.State.Person;
import stubserver.State.Record;

public class StandInServer {
    public final State state = State.load();
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private static final int PAGE = 10;
    private static final Object NONE = new Object();

    /** A refused request: status_code and message of the reply. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    /** One request: its form fields and query parameters, the token and location headers. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String auth, loc, msg = "成功";

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test hooks ----

    /** Signs a seeded (or created) person in and returns the session token. */
    public String tokenFor(String uid) {
        synchronized (state) {
            if (state.person(uid) == null) throw new IllegalArgumentException("no person " + uid);
            String token = UUID.randomUUID().toString().replace("-", "");
            state.tokens.put(token, uid);
            return token;
        }
    }

    /** The only way an external (WeChat / Alipay) payment becomes paid. */
    public void markPaid(String outTradeNo) {
        synchronized (state) {
            Payment p = state.payment(outTradeNo);
            if (p == null) throw new IllegalArgumentException("no payment " + outTradeNo);
            if (!p.paid) state.settle(p);
        }
    }

    /** Lets the service time of an order pass, so that it can be reminded and finished. */
    public void endService(int orderId) {
        synchronized (state) {
            state.order(orderId).over = true;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            String name = path.startsWith("api/") ? path.substring(4) : path;
            byte[] body = read(x.getRequestBody());
            Req r = new Req();
            parse(r.p, x.getRequestURI().getRawQuery());
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) parse(r.p, new String(body, StandardCharsets.UTF_8));
            r.auth = x.getRequestHeaders().getFirst("Authorization");
            r.loc = x.getRequestHeaders().getFirst("location");
            Object data;
            Map<String, Object> reply;
            synchronized (state) {
                try {
                    data = api(name, r);
                    reply = data == NONE ? null : m("status_code", 0, "message", r.msg, "data", data);
                } catch (Fail f) {
                    reply = m("status_code", f.code, "message", f.getMessage());
                }
                if (reply == null && path.startsWith("api/")) reply = m("status_code", 404, "message", "接口不存在");
                if (reply == null) {
                    object(x, path, body);
                    return;
                }
            }
            send(x, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** OSS objects: PUT / POST store the body by key, GET serves it back (or a generated image). */
    private void object(HttpExchange x, String path, byte[] body) throws IOException {
        String method = x.getRequestMethod();
        // PUT and POST alike replace the whole object with the raw request body and ignore any
        // query string. OSS itself gives POST other meanings: a form upload carries the file
        // inside a multipart field, and an append upload adds to an existing object instead of
        // replacing it. Each body is also stored a second time under the path minus its first
        // segment.
        if (method.equals("PUT") || method.equals("POST")) {
            state.objects.put(path, body);
            if (path.indexOf('/') > 0) state.objects.put(path.substring(path.indexOf('/') + 1), body);
            x.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", body)).toUpperCase() + "\"");
            x.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            send(x, 200, null, new byte[0]);
        } else if (state.objects.containsKey(path)) {
            send(x, 200, "application/octet-stream", state.objects.get(path));
        } else if (path.startsWith("img/")) {
            send(x, 200, "image/png", png(path));
        } else {
            // Any other missing key gets a 404 with an empty body, unlike OSS, which sends an XML
            // error document.
            send(x, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    private static void parse(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) into.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x48 PNG of one colour chosen by the name. */
    static byte[] png(String name) {
        try {
            int c = name.hashCode(), w = 48;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < w; y++) {
                    z.write(0);
                    for (int i = 0; i < w; i++) z.write(new byte[]{(byte) (64 | c >> 16), (byte) (64 | c >> 8), (byte) (64 | c)});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream hdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(hdr);
            h.writeInt(w);
            h.writeInt(w);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", hdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    static byte[] digest(String alg, byte[] b) {
        try {
            return MessageDigest.getInstance(alg).digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte v : b) s.append(String.format(Locale.ROOT, "%02x", v & 255));
        return s.toString();
    }

    // ---- reply helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> l, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + PAGE, l.size())));
    }

    static <T> List<T> first(List<T> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    String abs(String u) {
        return u == null || u.isEmpty() || u.startsWith("http") ? (u == null ? "" : u) : url() + u;
    }

    static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String ago(long t) {
        long min = (System.currentTimeMillis() - t) / 60000;
        return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
    }

    /** All integers in a JSON array string like [1,2] (or a single number). */
    static List<Integer> ints(String s) {
        List<Integer> l = new ArrayList<>();
        Matcher m = Pattern.compile("-?\\d+").matcher(s);
        while (m.find()) l.add(Integer.parseInt(m.group()));
        return l;
    }

    /** The strings of a JSON array like ["12","13"], or the value itself. */
    List<String> strings(String s) {
        List<String> l = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(s).getAsJsonArray()) l.add(e.getAsString());
        } catch (RuntimeException e) {
            if (!s.isEmpty()) l.add(s);
        }
        return l;
    }

    // ---- people ----

    Person me(Req r) {
        Person p = r.auth == null ? null : state.person(state.tokens.get(r.auth.replaceFirst("^Bearer ", "")));
        if (p == null) throw new Fail(401, "请先登录");
        p.lastActive = System.currentTimeMillis();
        double[] a = loc(r.loc);
        if (a != null && p.lng == 0) {
            p.lng = a[0];
            p.lat = a[1];
            if (p.city == 0) p.city = state.nearestCity(a).id;
        }
        return p;
    }

    Person meOrNull(Req r) {
        try {
            return me(r);
        } catch (Fail f) {
            return null;
        }
    }

    Person who(String uid) {
        Person p = state.person(uid);
        if (p == null) throw fail("用户不存在");
        return p;
    }

    /** Where the request is: the location header "lng,lat", else the caller's own place. */
    double[] at(Req r) {
        double[] a = loc(r.loc);
        Person p = a == null ? meOrNull(r) : null;
        return a != null || p == null || p.lng == 0 ? a : new double[]{p.lng, p.lat};
    }

    static double[] loc(String s) {
        try {
            String[] a = s.split(",");
            return new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    String dist(Req r, Person p) {
        double[] a = at(r);
        return a == null || p.lng == 0 ? "" : String.format(Locale.ROOT, "%.1f", State.km(a, p.lng, p.lat));
    }

    /** The city a list is about: the given id, else the caller's city, else the one nearest the location. */
    Area cityFor(Req r, int id) {
        Area c = id == 0 ? null : state.cityOf(id);
        Person p = meOrNull(r);
        if (c == null && p != null && p.city != 0) c = state.cityOf(p.city);
        double[] a = at(r);
        if (c == null && a != null) c = state.nearestCity(a);
        return c;
    }

    String cityName(int id) {
        Area c = state.cityOf(id);
        return c == null ? "" : c.name;
    }

    String cover(Person p) {
        return abs(p.photos.isEmpty() ? p.headimg : p.photos.get(0).url);
    }

    String head(Person p) {
        return abs(p.headimg.isEmpty() && !p.photos.isEmpty() ? p.photos.get(0).url : p.headimg);
    }

    int fans(Person p) {
        int n = 0;
        for (Person q : state.people) if (q.following.contains(p.uid)) n++;
        return n;
    }

    /** Everyone but the caller and those blocked either way. */
    List<Person> visible(Req r) {
        Person me = meOrNull(r);
        List<Person> l = new ArrayList<>();
        for (Person p : state.people)
            if (me == null || !(p == me || me.blacklist.contains(p.uid) || p.blacklist.contains(me.uid))) l.add(p);
        return l;
    }

    List<Person> nearby(Req r, List<Person> l) {
        final double[] a = at(r);
        l = new ArrayList<>(l);
        Collections.sort(l, a == null ? Comparator.comparingLong((Person p) -> -p.lastActive)
                : Comparator.comparingDouble((Person p) -> State.km(a, p.lng, p.lat)));
        return l;
    }

    List<Person> hottest(Req r) {
        List<Person> l = visible(r);
        Collections.sort(l, Comparator.comparingInt((Person p) -> {
            int n = fans(p) * 2;
            for (int v : p.evaluations.values()) n += v;
            return -n;
        }));
        return l;
    }

    /** Same city first, then shared tags, then followers. */
    List<Person> youLike(Req r) {
        final Person me = meOrNull(r);
        final Area city = cityFor(r, 0);
        List<Person> l = visible(r);
        Collections.sort(l, Comparator.comparingInt((Person p) -> {
            int n = (city != null && state.cityOf(p.city) == city ? 10 : 0) + fans(p);
            if (me != null) for (int t : p.tags) if (me.tags.contains(t)) n += 2;
            return -n;
        }));
        return l;
    }

    List<Person> inCity(Req r, Area c, boolean in) {
        List<Person> l = new ArrayList<>();
        for (Person p : visible(r)) if ((c != null && state.cityOf(p.city) == c) == in) l.add(p);
        return nearby(r, l);
    }

    List<Map<String, Object>> tagsOf(Person p) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int t : p.tags) l.add(m("tagName", state.option(state.tags, t).name));
        return l;
    }

    List<Map<String, Object>> catsOf(Person p) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int id : p.categories) {
            Category c = state.category(id);
            l.add(m("categoryId", c.id, "categoryName", c.name, "imgUrl", abs(c.img)));
        }
        return l;
    }

    List<Map<String, Object>> actors(Req r, List<Person> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Person p : l)
            out.add(m("uid", p.uid, "headimg", head(p), "nickName", p.nickName, "cover", cover(p), "sex", p.sex, "age", p.age,
                    "tags", tagsOf(p), "city", cityName(p.city), "distance", dist(r, p), "lastActive", ago(p.lastActive),
                    "categories", catsOf(p), "banners", new ArrayList<>()));
        return out;
    }

    List<Map<String, Object>> cards(Req r, List<Person> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Person p : l) out.add(m("uid", p.uid, "cover", cover(p), "nickName", p.nickName, "distance", dist(r, p)));
        return out;
    }

    List<Map<String, Object>> rows(Req r, List<Person> l, Person me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Person p : l)
            out.add(m("uid", p.uid, "nickName", p.nickName, "headimg", head(p), "city", cityName(p.city), "height", p.height,
                    "distance", dist(r, p), "isFollowed", me != null && me.following.contains(p.uid), "tags", tagsOf(p)));
        return out;
    }

    /** Banners, categories, notice bar and same-city cards of the home screens. */
    void top(Req r, Map<String, Object> d) {
        List<Map<String, Object>> banners = new ArrayList<>(), cats = new ArrayList<>(), bars = new ArrayList<>();
        for (Map<String, String> b : state.banners) {
            String u = b.get("androidUrl");
            banners.add(m("bannerUrl", abs(b.get("bannerUrl")), "androidUrl", u.startsWith("uid") ? u : abs(u)));
        }
        for (Category c : state.categories) cats.add(m("categoryName", c.name, "imgUrl", abs(c.img), "categoryId", c.id));
        for (int i = state.events.size() - 1; i >= 0 && bars.size() < 10; i--) {
            State.Event e = state.events.get(i);
            Category c = state.category(e.categoryId);
            bars.add(m("type", e.type, "nickName", state.person(e.uid).nickName, "categoryName", c == null ? "" : c.name));
        }
        d.put("banners", banners);
        d.put("categories", cats);
        d.put("scrollBars", bars);
        d.put("sameCityAppointment", cards(r, first(inCity(r, cityFor(r, 0), true), 6)));
    }

    // ---- orders ----

    Order ord(Req r) {
        Order o = state.order(r.i("orderId", -1));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    String place(Order o) {
        Area c = state.cityOf(o.district), d = state.area(o.district);
        return c == null ? "" : d == c ? c.name : c.name + " " + d.name;
    }

    /** The caller's applyStatus on the order (for the owner of a private order: the target's). */
    int applyStatus(Order o, Person me) {
        String uid = me == null ? null : o.type == 2 && o.owner.equals(me.uid) ? o.target : me.uid;
        Integer s = uid == null ? null : o.applicants.get(uid);
        return s == null ? 0 : s;
    }

    Map<String, Object> orderRow(Order o, Person me) {
        Category c = state.category(o.categoryId);
        Person other = state.person(o.type == 2 && me != null && o.owner.equals(me.uid) ? o.target : o.owner);
        return m("orderId", o.orderId, "uid", other.uid, "nickName", other.nickName, "headimg", head(other),
                "categoryName", state.orderTitle(o), "cateClass", c == null ? "" : c.kind, "imgUrl", c == null ? "" : abs(c.img),
                "outTradeNo", "TR" + (100000 + o.orderId), "startAt", o.startAt, "duration", String.valueOf(o.duration),
                "money", money(o.money), "location", place(o), "sex", o.sex, "people", o.people, "applyCount", o.applicants.size(),
                "orderStatus", o.status, "applyStatus", applyStatus(o, me), "isExpired", state.expired(o) ? 1 : 0,
                "isPublished", me != null && o.owner.equals(me.uid));
    }

    Map<String, Object> pay(Req r, Person me, Order o, int kind, double amount) {
        Payment p = new Payment();
        p.outTradeNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.seq++;
        p.uid = me.uid;
        p.kind = kind;
        p.orderId = o == null ? 0 : o.orderId;
        p.money = amount;
        p.fromBalance = r.s("useBalance").equals("1") ? Math.min(me.balance, amount) : 0;
        p.external = State.round(amount - p.fromBalance);
        p.payType = r.i("payType", 0);
        p.createdAt = System.currentTimeMillis();
        state.payments.add(p);
        Map<String, Object> d = m("jumpToPay", p.external > 0, "data", m("out_trade_no", p.outTradeNo));
        if (p.external <= 0) {
            state.settle(p);
        } else if (p.payType == 2) {
            String nonce = hex(digest("MD5", p.outTradeNo.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
            String ts = String.valueOf(p.createdAt / 1000);
            // The nonce and sign are made from MD5 of the trade number, nonce and timestamp run
            // together, so they are the same for a given order and second, and the map has no
            // appid or package field. WeChat Pay instead signs the sorted key=value parameters
            // together with the merchant key.
            d.put("wechat", m("partnerid", "1900000109", "prepayid", "wx" + p.outTradeNo, "noncestr", nonce, "timestamp", ts,
                    "sign", hex(digest("MD5", (p.outTradeNo + nonce + ts).getBytes(StandardCharsets.UTF_8))).toUpperCase()));
        } else if (p.payType == 3) {
            try {
                String biz = gson.toJson(m("out_trade_no", p.outTradeNo, "total_amount", money(p.external), "subject", "订单支付"));
                // The order string holds only app_id, biz_content, method and a hex MD5 of
                // biz_content. Alipay's app payment string also carries charset, sign_type,
                // timestamp and version, and is signed with the merchant's RSA key over all the
                // sorted parameters.
                d.put("alipay", "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&method=alipay.trade.app.pay&sign=" + hex(digest("MD5", biz.getBytes(StandardCharsets.UTF_8))));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            state.payments.remove(p);
            throw fail("请选择支付方式");
        }
        return d;
    }

    /** A success with no data and the given message. */
    static Object done(Req r, String msg) {
        r.msg = msg;
        return null;
    }

    // ---- the API ----

    private Object api(String name, Req r) {
        switch (name) {
            case "home/newHome":
            case "home/home": {
                Map<String, Object> d = new LinkedHashMap<>();
                int page = r.i("page", 1), type = r.i("type", 3);
                boolean home = name.equals("home/home");
                if (home ? !r.p.containsKey("page") : r.s("showTop").equals("1")) {
                    top(r, d);
                    if (!home) {
                        d.put("youLikeList", actors(r, first(youLike(r), 6)));
                        d.put("hottestList", actors(r, first(hottest(r), 6)));
                    }
                }
                List<Person> l = home && type == 1 ? youLike(r) : home && type == 2 ? hottest(r) : nearby(r, visible(r));
                d.put(home ? "list" : "nearList", actors(r, page(l, page)));
                return d;
            }
            case "home/sameCityAppointment": {
                Area c = cityFor(r, r.i("city", 0));
                int page = r.i("page", 1);
                return m("sameCityAnchorList", actors(r, page(inCity(r, c, true), page)),
                        "nearCityAnchorList", actors(r, page == 1 ? first(inCity(r, c, false), PAGE) : new ArrayList<Person>()));
            }
            case "home/searchList": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Person p : first(hottest(r), 8)) l.add(m("uid", p.uid, "nickName", p.nickName, "headimg", head(p), "city", cityName(p.city)));
                return m("hotRec", l);
            }
            case "search": {
                String q = r.s("search");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Person p : visible(r))
                    if (!q.isEmpty() && (p.nickName.contains(q) || p.uid.equals(q)))
                        l.add(m("uid", p.uid, "nickName", p.nickName, "headimg", head(p), "city", cityName(p.city)));
                return m("userInfo", l);
            }
            case "userDetail": {
                Person me = meOrNull(r), p = who(r.s("uid"));
                List<Map<String, Object>> photos = new ArrayList<>(), videos = new ArrayList<>(), evas = new ArrayList<>();
                for (Media x : p.photos) photos.add(m("imgUrl", abs(x.url)));
                for (Media x : p.videos) videos.add(m("videoUrl", abs(x.url), "firstImg", abs(x.cover)));
                for (Map.Entry<Integer, Integer> e : p.evaluations.entrySet())
                    evas.add(m("evaTagName", state.option(state.evaluations, e.getKey()).name, "num", e.getValue()));
                return m("uid", p.uid, "nickName", p.nickName, "headimg", head(p), "city", cityName(p.city), "distance", dist(r, p),
                        "sex", p.sex, "age", p.age, "height", p.height, "signature", p.signature, "measurements", p.measurements,
                        "isFollowed", me != null && me.following.contains(p.uid), "photo", photos, "video", videos,
                        "videoAuth", p.auth == null ? null : m("videoUrl", abs(p.auth.url), "frame", abs(p.auth.cover), "videoStatus", p.authStatus),
                        "categories", catsOf(p), "tags", tagsOf(p), "evaTags", evas);
            }
            case "home/playVideo": {
                Person me = meOrNull(r), p = who(r.s("uid"));
                Media v = p.auth != null && p.authStatus == 2 ? p.auth : p.videos.isEmpty() ? null : p.videos.get(0);
                return m("nickName", p.nickName, "headimg", head(p), "videoUrl", v == null ? "" : abs(v.url), "firstImg", v == null ? "" : abs(v.cover),
                        "isFollowed", me != null && me.following.contains(p.uid));
            }
            case "focusOthers": {
                Person me = me(r);
                List<String> uids = strings(r.s("uid"));
                if (uids.isEmpty()) throw fail("请选择用户");
                for (String uid : uids) {
                    Person p = who(uid);
                    if (p == me) throw fail("不能关注自己");
                    if (!r.s("type").equals("1")) me.following.remove(uid);
                    else if (me.following.add(uid)) state.post(uid, 2, "新的关注", me.nickName + "关注了你", 0, 0, me.uid);
                }
                return done(r, r.s("type").equals("1") ? "关注成功" : "已取消关注");
            }
            case "fanlist": {
                Person me = me(r);
                List<Person> l = new ArrayList<>();
                for (Person p : state.people)
                    if (r.s("type").equals("1") ? p.following.contains(me.uid) : me.following.contains(p.uid)) l.add(p);
                return rows(r, page(l, r.i("page", 1)), me);
            }
            case "defriend": {
                Person me = me(r), p = who(r.s("uid"));
                if (p == me) throw fail("不能拉黑自己");
                if (r.s("type").equals("0")) {
                    me.blacklist.remove(p.uid);
                } else {
                    me.blacklist.add(p.uid);
                    me.following.remove(p.uid);
                }
                return done(r, r.s("type").equals("0") ? "已取消拉黑" : "已拉黑");
            }
            case "blacklist": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (String uid : me(r).blacklist) {
                    Person p = who(uid);
                    l.add(m("uid", p.uid, "nickName", p.nickName, "headImg", head(p)));
                }
                return l;
            }
            case "complain": {
                Person me = me(r), p = who(r.s("uid"));
                if (r.i("complainId", 0) == 0) throw fail("请选择举报原因");
                Map<String, String> c = new LinkedHashMap<>(r.p);
                c.put("from", me.uid);
                state.complaints.add(c);
                return done(r, "举报成功");
            }
            case "getEvaOptions": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Option o : state.evaluations) l.add(m("evaId", o.id, "evaName", o.name));
                return l;
            }
            case "evaluate": {
                Person me = me(r), p = who(r.s("uid"));
                Option o = state.option(state.evaluations, r.i("evaId", 0));
                if (o == null) throw fail("请选择评价");
                if (p == me) throw fail("不能评价自己");
                Integer n = p.evaluations.get(o.id);
                p.evaluations.put(o.id, n == null ? 1 : n + 1);
                return done(r, "评价成功");
            }
            case "allCity": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Area p : state.provinces) {
                    List<Map<String, Object>> cs = new ArrayList<>();
                    for (Area c : p.son) cs.add(m("id", c.id, "name", c.name));
                    l.add(m("id", p.id, "name", p.name, "son", cs));
                }
                return l;
            }
            case "allCities": {
                List<Map<String, Object>> all = new ArrayList<>(), hot = new ArrayList<>();
                for (Area p : state.provinces) for (Area c : p.son) all.add(m("id", c.id, "area", c.name, "letter", c.letter));
                for (int id : state.hotCities) hot.add(m("id", id, "area", state.area(id).name));
                return m("allCity", all, "hotCity", hot);
            }
            case "allDistrict": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Area p : state.provinces) {
                    List<Map<String, Object>> cs = new ArrayList<>();
                    for (Area c : p.son) {
                        List<Map<String, Object>> ds = new ArrayList<>();
                        for (Area d : c.son) ds.add(m("id", d.id, "name", d.name));
                        cs.add(m("id", c.id, "name", c.name, "son", ds));
                    }
                    l.add(m("id", p.id, "name", p.name, "son", cs));
                }
                return l;
            }
            case "allCategory": {
                Map<String, List<Map<String, Object>>> kinds = new LinkedHashMap<>();
                for (Category c : state.categories) {
                    if (!kinds.containsKey(c.kind)) kinds.put(c.kind, new ArrayList<Map<String, Object>>());
                    kinds.get(c.kind).add(m("categoryId", c.id, "categoryName", c.name, "imgUrl", abs(c.img)));
                }
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> e : kinds.entrySet()) l.add(m("kind", e.getKey(), "category", e.getValue()));
                return l;
            }
            case "user/getAllCategories": {
                Person me = me(r);
                List<Map<String, Object>> l = new ArrayList<>();
                for (Category c : state.categories)
                    l.add(m("categoryId", c.id, "categoryName", c.name, "imgUrl", abs(c.img), "isSelected", me.categories.contains(c.id) ? 1 : 0));
                return l;
            }
            case "user/getAllTags": {
                Person me = me(r);
                List<Map<String, Object>> l = new ArrayList<>();
                for (Option t : state.tags) l.add(m("tagId", t.id, "tagName", t.name, "isSelected", me.tags.contains(t.id) ? 1 : 0));
                return l;
            }
            case "selectCategories":
            case "selectTags": {
                Person me = me(r);
                boolean cats = name.equals("selectCategories");
                List<Integer> ids = ints(r.s(cats ? "categories" : "tags"));
                for (int id : ids)
                    if (cats ? state.category(id) == null : state.option(state.tags, id) == null) throw fail("选项不存在");
                if (cats) {
                    me.categories = ids;
                    me.entered = !ids.isEmpty();
                    state.event(5, me.uid, 0);
                } else {
                    me.tags = ids;
                }
                return done(r, "保存成功");
            }
            case "user/UpUserEnterStatus":
                return m("status", me(r).entered ? 1 : 0);
            case "getWechatInfo":
                return m("wechatNum", me(r).wechat);
            case "setWechat": {
                Person me = me(r);
                if (r.s("wechatNum").isEmpty()) throw fail("请输入微信号");
                me.wechat = r.s("wechatNum");
                return done(r, "保存成功");
            }
            case "updateVersion": {
                Map<String, String> v = state.latestVersion.get(r.s("channel"));
                if (v == null) throw fail("未知的渠道");
                return v;
            }
            case "userShow": {
                Person me = me(r);
                Area city = state.cityOf(me.city);
                List<Map<String, Object>> photos = new ArrayList<>(), videos = new ArrayList<>();
                for (Media x : me.photos) photos.add(m("imgUrl", abs(x.url)));
                for (Media x : me.videos) videos.add(m("firstImg", abs(x.cover), "videoUrl", abs(x.url)));
                return m("uid", me.uid, "nickName", me.nickName, "headimg", head(me), "sex", me.sex, "age", me.age,
                        "height", me.height, "signature", me.signature, "measurements", me.measurements.isEmpty() ? null : me.measurements,
                        "city", city == null ? null : city.name, "cityInfo", city == null ? null : m("id", city.id, "name", city.name),
                        "tags", tagsOf(me), "categories", catsOf(me), "photo", photos, "video", videos);
            }
            case "updatePerson": {
                Person me = me(r);
                if (!r.s("name").isEmpty()) me.nickName = r.s("name");
                if (!r.s("signature").isEmpty()) me.signature = r.s("signature");
                if (!r.s("headimg").isEmpty()) me.headimg = r.s("headimg");
                if (!r.s("sex").isEmpty()) me.sex = Integer.signum(r.i("sex", 0));
                if (!r.s("age").isEmpty()) me.age = r.i("age", me.age);
                if (!r.s("height").isEmpty()) me.height = r.i("height", me.height);
                if (!r.s("measurements").isEmpty()) {
                    List<Integer> ms = ints(r.s("measurements"));
                    if (ms.size() != 3) throw fail("三围格式不正确");
                    me.measurements = ms;
                }
                if (!r.s("city").isEmpty()) {
                    Area c = state.cityOf(r.i("city", 0));
                    if (c == null) throw fail("城市不存在");
                    me.city = c.id;
                    if (me.lng == 0) {
                        me.lng = c.lng;
                        me.lat = c.lat;
                    }
                }
                r.msg = "修改成功";
                return m("uid", me.uid, "name", me.nickName, "sex", "" + me.sex, "age", "" + me.age, "signature", me.signature,
                        "height", "" + me.height, "headimg", abs(me.headimg), "city", "" + me.city, "measurements", gson.toJson(me.measurements));
            }
            case "myAlbum": {
                List<Map<String, Object>> l = new ArrayList<>();
                boolean video = r.s("albumType").equals("2");
                for (Media x : video ? me(r).videos : me(r).photos)
                    l.add(video ? m("imgId", x.id, "firstImg", abs(x.cover), "videoUrl", abs(x.url)) : m("imgId", x.id, "imgUrl", abs(x.url)));
                return l;
            }
            case "addImg":
            case "addVideo": {
                Person me = me(r);
                boolean video = name.equals("addVideo");
                List<String> urls = strings(r.s(video ? "videoUrl" : "img"));
                if (urls.isEmpty()) throw fail(video ? "请上传视频" : "请上传图片");
                for (String u : urls) {
                    Media x = new Media();
                    x.id = state.seq++;
                    x.url = u;
                    x.cover = r.s("firstImg");
                    (video ? me.videos : me.photos).add(x);
                }
                state.event(6, me.uid, 0);
                return done(r, "上传成功");
            }
            case "deleteImg": {
                Person me = me(r);
                int id = r.i("imgId", -1);
                for (Media x : new ArrayList<>(me.photos)) if (x.id == id && me.photos.remove(x)) return done(r, "删除成功");
                for (Media x : new ArrayList<>(me.videos)) if (x.id == id && me.videos.remove(x)) return done(r, "删除成功");
                throw fail("图片不存在");
            }
            case "videoAuthInfo": {
                Person me = me(r);
                return me.auth == null ? m("videoUrl", "", "frame", "", "videoStatus", 0)
                        : m("videoUrl", abs(me.auth.url), "frame", abs(me.auth.cover), "videoStatus", me.authStatus);
            }
            case "videoAuth": {
                Person me = me(r);
                if (r.s("videoUrl").isEmpty()) throw fail("请上传认证视频");
                me.auth = new Media();
                me.auth.url = r.s("videoUrl");
                me.auth.cover = r.s("frame");
                me.authStatus = 1;
                return done(r, "提交成功，等待审核");
            }
            case "myAccount":
                return m("balance", me(r).balance);
            case "user/selWalletRecords": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Record x : page(state.walletOf(me(r).uid), r.i("page", 1)))
                    l.add(m("title", x.title, "money", (x.amount > 0 ? "+" : "") + money(x.amount), "createdAt", time(x.time)));
                return l;
            }
            case "accountRechargeList": {
                me(r);
                List<Map<String, Object>> l = new ArrayList<>();
                for (Option o : state.recharges) l.add(m("payOptionId", o.id, "money", money(o.money), "give", "0"));
                return l;
            }
            case "accountRecharge": {
                Person me = me(r);
                Option o = state.option(state.recharges, r.i("payOptionId", 0));
                if (o == null) throw fail("请选择充值金额");
                r.p.remove("useBalance");
                return pay(r, me, null, 3, o.money);
            }
            case "rechargeRecord": {
                Person me = me(r);
                List<Map<String, Object>> l = new ArrayList<>();
                for (Payment p : state.payments)
                    if (p.kind == 3 && p.uid.equals(me.uid))
                        l.add(0, m("title", (p.payType == 2 ? "微信" : "支付宝") + "充值" + (p.paid ? "" : "（待支付）"),
                                "money", money(p.money), "createdAt", time(p.createdAt)));
                return page(l, r.i("page", 1));
            }
            case "auth/tplogin": {
                String id = r.s("user_id");
                if (id.isEmpty()) throw fail("登录失败");
                Person p = null;
                for (Person q : state.people) if (id.equals(q.loginId) || id.equals(q.bindings.get("login"))) p = q;
                if (p == null) {
                    JsonObject info = new JsonObject();
                    try {
                        info = new JsonParser().parse(r.s("loginInfo")).getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // no profile sent: the name is made from the id
                    }
                    p = new Person();
                    p.uid = String.valueOf(2001 + state.people.size());
                    p.loginId = id;
                    p.nickName = field(info, "用户" + p.uid, "nickname", "nickName", "userName", "name");
                    p.headimg = field(info, "", "icon", "headimg", "userIcon", "figureurl");
                    String g = field(info, "", "gender", "sex");
                    p.sex = g.matches("(?i)m|1|男|male") ? 1 : g.matches("(?i)f|2|-1|女|female") ? -1 : 0;
                    p.lastActive = System.currentTimeMillis();
                    state.people.add(p);
                    state.post(p.uid, 1, "欢迎来到时间出租", "完善个人资料，让更多人认识你", 0, 0, null);
                    state.event(1, p.uid, 0);
                }
                return m("token", tokenFor(p.uid), "uid", p.uid);
            }
            case "auth/logout":
                me(r);
                state.tokens.remove(r.auth);
                return done(r, "已退出登录");
            case "feedback": {
                Person me = me(r);
                if (r.s("feedback").isEmpty()) throw fail("请输入反馈内容");
                Map<String, String> f = new LinkedHashMap<>();
                f.put("uid", me.uid);
                f.put("feedback", r.s("feedback"));
                state.feedback.add(f);
                return done(r, "感谢您的反馈");
            }
            case "sendCode": {
                String mobile = r.s("mobile");
                if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
                state.codes.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                r.msg = "验证码已发送";
                return m("key", mobile);
            }
            case "auth/bindMobile": {
                Person me = me(r);
                String mobile = r.s("mobile");
                if (r.s("code").isEmpty() || !r.s("code").equals(state.codes.get(mobile))) throw fail("验证码错误");
                for (Person q : state.people) if (q != me && mobile.equals(q.mobile)) throw fail("该手机号已被绑定");
                state.codes.remove(mobile);
                me.mobile = mobile;
                return done(r, "绑定成功");
            }
            case "bindInfo": {
                Person me = me(r);
                return m("wechat", me.bindings.containsKey("wechat") ? 1 : 0, "qq", me.bindings.containsKey("qq") ? 1 : 0,
                        "mobile", me.mobile == null ? "" : me.mobile);
            }
            case "auth/bindThreeLogin": {
                Person me = me(r);
                String t = r.s("type").toLowerCase(), id = r.s("user_id");
                String kind = t.contains("qq") || t.equals("2") ? "qq" : "wechat";
                if (id.isEmpty()) throw fail("绑定失败");
                for (Person q : state.people) if (q != me && id.equals(q.bindings.get(kind))) throw fail("该账号已绑定其他用户");
                me.bindings.put(kind, id);
                return done(r, "绑定成功");
            }
            case "messageCenter": {
                Person me = me(r);
                List<Map<String, Object>> l = new ArrayList<>();
                for (int t = 1; t <= 3; t++) {
                    Message last = null;
                    for (Message x : state.messagesOf(me.uid)) if (x.type == t && last == null) last = x;
                    l.add(m("type", t, "title", last == null ? "暂无消息" : last.title, "createdAt", last == null ? "" : time(last.createdAt)));
                }
                return l;
            }
            case "messageList": {
                Person me = me(r);
                List<Message> all = new ArrayList<>();
                for (Message x : state.messagesOf(me.uid)) if (x.type == r.i("type", 1)) all.add(x);
                List<Map<String, Object>> l = new ArrayList<>();
                for (Message x : page(all, r.i("page", 1))) {
                    x.read = true;
                    l.add(m("title", x.title, "content", x.content, "createdAt", time(x.createdAt),
                            "ext", m("orderType", x.orderType, "orderId", x.orderId, "uid", x.from)));
                }
                return m("msgList", l);
            }
            case "getUnreadNum": {
                int[] n = new int[4];
                for (Message x : state.messagesOf(me(r).uid)) if (!x.read) n[x.type]++;
                return m("type1", n[1], "type2", n[2], "type3", n[3], "total", n[1] + n[2] + n[3]);
            }
            case "checkWechatOrder": {
                Payment p = state.payment(r.s("outTradeNo"));
                return m("result", p != null && p.paid);
            }
            case "getTimeOptions": {
                Calendar c = Calendar.getInstance();
                List<String> dates = new ArrayList<>(), today = new ArrayList<>(), times = new ArrayList<>(), durations = new ArrayList<>();
                int now = c.get(Calendar.HOUR_OF_DAY);
                for (int h = 8; h <= 23; h++) {
                    times.add(String.format(Locale.ROOT, "%02d:00", h));
                    if (h > now) today.add(String.format(Locale.ROOT, "%02d:00", h));
                }
                if (today.isEmpty()) today.add("23:59");
                for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) dates.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                for (int i = 1; i <= 6; i++) durations.add(String.valueOf(i));
                return m("date", dates, "todayTime", today, "time", times, "duration", durations);
            }
            case "getRewardOptions": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Option o : state.rewards) l.add(m("rewardId", o.id, "money", money(o.money)));
                return l;
            }
            case "getRemarkOptions": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Option o : state.remarks) l.add(m("remarkId", o.id, "remarkName", o.name));
                return l;
            }
            case "order/orderReadyInfo":
                return m("sameCityRec", cards(r, first(inCity(r, cityFor(r, 0), true), PAGE)));
            case "order/selfOrderAnchorInfo": {
                Person p = who(r.s("uid"));
                return m("uid", p.uid, "nickName", p.nickName, "headimg", head(p), "city", cityName(p.city), "age", p.age,
                        "distance", dist(r, p), "categories", catsOf(p));
            }
            case "order/booking": {
                Person me = me(r);
                Order o = new Order();
                o.type = r.i("type", 1);
                Category c = state.category(r.i("categoryId", 0));
                o.customize = r.s("customize");
                o.customizeCategory = r.s("customizeCategory");
                if (c == null && (o.customize.equals("0") || o.customize.isEmpty() || o.customizeCategory.isEmpty())) throw fail("请选择类别");
                Area d = state.area(r.i("location", 0));
                if (d == null || state.cityOf(d.id) == null) throw fail("请选择地点");
                if (r.s("startAt").isEmpty() || r.i("duration", 0) <= 0) throw fail("请选择时间");
                Option reward = state.option(state.rewards, r.i("rewardId", 0));
                if (reward == null) throw fail("请选择佣金");
                if (o.type == 2) {
                    Person t = who(r.s("uid"));
                    if (t == me) throw fail("不能预约自己");
                    if (t.blacklist.contains(me.uid)) throw fail("对方已将你拉黑");
                    o.target = t.uid;
                } else if (o.type != 1) throw fail("订单类型不正确");
                for (Order x : state.orders) o.orderId = Math.max(o.orderId, x.orderId + 1);
                o.owner = me.uid;
                o.categoryId = c == null ? 0 : c.id;
                o.sex = Integer.signum(r.i("sex", 0));
                o.people = o.type == 2 ? 1 : Math.max(1, r.i("people", 1));
                o.district = d.id;
                o.startAt = r.s("startAt");
                o.duration = r.i("duration", 1);
                o.rewardId = reward.id;
                o.money = reward.money;
                o.remarks = ints(r.s("remarks"));
                o.createdAt = System.currentTimeMillis();
                state.orders.add(o);
                return m("orderId", o.orderId);
            }
            case "order/afterBooking": {
                Order o = ord(r);
                List<Map<String, Object>> l = new ArrayList<>();
                for (String uid : o.notified) {
                    Person p = who(uid);
                    l.add(m("uid", p.uid, "nickName", p.nickName, "headimg", head(p)));
                }
                return l;
            }
            case "order/orderPaymentInfo": {
                Person me = me(r);
                Order o = ord(r);
                boolean deposit = r.p.containsKey("type") ? r.s("type").equals("1") : o.status == 0;
                return m("balance", me.balance, "payMoney", deposit ? state.deposit(o) : state.rest(o));
            }
            case "order/handleBooking":
            case "order/handleRetainage": {
                Person me = me(r);
                Order o = ord(r);
                if (!o.owner.equals(me.uid)) throw fail("只能支付自己的订单");
                if (name.equals("order/handleBooking")) {
                    if (o.status != 0) throw fail("诚意金已支付");
                    return pay(r, me, o, 1, state.deposit(o));
                }
                if (o.status != (o.type == 2 ? 2 : 4)) throw fail("当前订单无需支付尾款");
                return pay(r, me, o, 2, state.rest(o));
            }
            case "order/orderList": {
                Person me = meOrNull(r);
                Area city = cityFor(r, r.i("city", 0));
                int sex = 0, cat = 0;
                String kind = "";
                if (!r.s("condition").isEmpty()) {
                    try {
                        JsonObject q = new JsonParser().parse(r.s("condition")).getAsJsonObject();
                        sex = q.has("sex") ? q.get("sex").getAsInt() : 0;
                        cat = q.has("categoryId") ? q.get("categoryId").getAsInt() : 0;
                        kind = q.has("cateClass") ? q.get("cateClass").getAsString() : "";
                    } catch (RuntimeException e) {
                        throw fail("筛选条件不正确");
                    }
                }
                List<Map<String, Object>> same = new ArrayList<>(), other = new ArrayList<>();
                for (int i = state.orders.size() - 1; i >= 0; i--) {
                    Order o = state.orders.get(i);
                    Category c = state.category(o.categoryId);
                    if (o.type != 1 || o.status < 1 || o.status > 3 || (sex != 0 && o.sex != 0 && o.sex != sex) || (cat != 0 && o.categoryId != cat)
                            || (!kind.isEmpty() && !kind.equals("不限") && (c == null || !c.kind.equals(kind)))
                            || (me != null && state.person(o.owner).blacklist.contains(me.uid))) continue;
                    (city != null && state.cityOf(o.district) == city ? same : other).add(orderRow(o, me));
                }
                return m("sameCityOrders", page(same, r.i("page", 1)), "recommendOrders", r.i("page", 1) == 1 ? first(other, PAGE) : other.subList(0, 0));
            }
            case "order/orderAnchorsList": {
                Person me = meOrNull(r);
                Order o = ord(r);
                Map<String, Object> info = orderRow(o, me);
                List<Map<String, Object>> remarks = new ArrayList<>();
                for (int id : o.remarks) {
                    Option x = state.option(state.remarks, id);
                    if (x != null) remarks.add(m("remarkName", x.name));
                }
                info.put("remarks", remarks);
                List<Person> ps = new ArrayList<>();
                for (String uid : o.applicants.keySet()) ps.add(who(uid));
                List<Map<String, Object>> users = rows(r, ps, me);
                for (Map<String, Object> u : users) u.put("applyStatus", o.applicants.get(u.get("uid")));
                return m("orderInfo", info, "userList", users);
            }
            case "order/applyOrders": {
                Person me = me(r);
                Order o = ord(r);
                if (o.type != 1) throw fail("私密订单不能报名");
                if (o.owner.equals(me.uid)) return m("type", 4);
                if (o.applicants.containsKey(me.uid)) return m("type", 5);
                if (o.sex != 0 && me.sex != o.sex) return m("type", o.sex == 1 ? 1 : 2);
                if (!me.entered) return m("type", 3);
                if (o.status < 1 || o.status > 3) throw fail("该订单已停止接单");
                o.applicants.put(me.uid, 1);
                o.status = o.applicants.size() >= o.people ? 3 : 2;
                state.post(o.owner, 3, "有人接单", me.nickName + "报名了你的" + state.orderTitle(o) + "订单", 1, o.orderId, me.uid);
                return m("type", 0);
            }
            case "order/selectAnchors": {
                Person me = me(r);
                Order o = ord(r);
                if (!o.owner.equals(me.uid)) throw fail("只能为自己的订单选人");
                if (o.status != 2 && o.status != 3) throw fail("当前订单不能选人");
                List<String> uids = strings(r.s("uid"));
                if (uids.isEmpty()) throw fail("请选择接单人");
                if (uids.size() > o.people) throw fail("最多选择" + o.people + "人");
                for (String uid : uids) if (!o.applicants.containsKey(uid)) throw fail("所选用户未报名");
                for (Map.Entry<String, Integer> e : o.applicants.entrySet()) {
                    boolean in = uids.contains(e.getKey());
                    e.setValue(in ? 3 : 5);
                    state.post(e.getKey(), 3, in ? "你已被选中" : "未被选中", me.nickName + (in ? "选择了你参加" : "没有选择你参加")
                            + state.orderTitle(o) + "订单", 1, o.orderId, me.uid);
                }
                o.status = 4;
                return done(r, "选人成功");
            }
            case "order/acceptOrder": {
                Person me = me(r);
                Order o = ord(r);
                if (o.type != 2 || !me.uid.equals(o.target)) throw fail("只能接受向你发起的预约");
                if (o.status != 1) throw fail("当前订单不能接单");
                o.status = 2;
                o.applicants.put(me.uid, 1);
                state.post(o.owner, 3, "对方已接单", me.nickName + "接受了你的" + state.orderTitle(o) + "预约，请支付尾款", 2, o.orderId, me.uid);
                return done(r, "接单成功");
            }
            case "order/remindFinishOrder": {
                Person me = me(r);
                Order o = ord(r);
                Integer s = o.applicants.get(me.uid);
                if (s == null || (o.type == 1 && s != 3)) throw fail("你不是该订单的接单人");
                if (o.status != 5) throw fail("当前订单不能提醒");
                if (!state.expired(o)) throw fail("服务时间还没结束");
                state.post(o.owner, 3, "提醒订单结束", me.nickName + "提醒你确认" + state.orderTitle(o) + "订单结束", o.type, o.orderId, me.uid);
                return done(r, "已提醒对方");
            }
            case "order/finishOrder": {
                Person me = me(r);
                Order o = ord(r);
                if (!o.owner.equals(me.uid)) throw fail("只能确认自己的订单");
                if (o.status != 5) throw fail("当前订单不能结束");
                if (!state.expired(o)) throw fail("服务时间还没结束");
                o.status = 6;
                for (Map.Entry<String, Integer> e : o.applicants.entrySet())
                    if (o.type == 2 || e.getValue() == 3) {
                        e.setValue(4);
                        state.record(e.getKey(), "订单收入", o.money);
                        state.post(e.getKey(), 3, "订单已完成", me.nickName + "确认了" + state.orderTitle(o) + "订单结束，收入已到账", o.type, o.orderId, me.uid);
                    }
                state.event(4, me.uid, o.categoryId);
                return done(r, "订单已完成");
            }
            case "order/myPublicOrders":
            case "order/mySelfOrders": {
                Person me = me(r);
                boolean mine = r.s("type").equals("1"), pub = name.equals("order/myPublicOrders");
                List<Map<String, Object>> l = new ArrayList<>();
                for (int i = state.orders.size() - 1; i >= 0; i--) {
                    Order o = state.orders.get(i);
                    if (o.type == (pub ? 1 : 2) && (mine ? o.owner.equals(me.uid)
                            : pub ? o.applicants.containsKey(me.uid) : me.uid.equals(o.target) && o.status >= 1)) l.add(orderRow(o, me));
                }
                return page(l, r.i("page", 1));
            }
            default:
                return NONE;
        }
    }

    static String field(JsonObject o, String def, String... keys) {
        for (String k : keys) if (o.has(k) && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isEmpty()) return o.get(k).getAsString();
        return def;
    }
}
