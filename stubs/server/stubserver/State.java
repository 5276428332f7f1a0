/*
 * Stand-in for the app's backend, which cannot be had: the in-memory state of StandInServer
 * (people, sessions, follows, blocks, orders and applicants, payments, balance, wallet records,
 * messages, uploads), seeded from /stubserver/seed.json. Tests read it through the public fields
 * and the small accessors below.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
    /** A province, city (with letter and centre) or district; son holds the next level. */
    public static class Area {
        public int id;
        public String name, letter;
        public double lng, lat;
        public List<Area> son = new ArrayList<>();
    }

    public static class Category {
        public int id;
        public String name, kind, img;
    }

    /** Tag, remark, evaluation, reward (money) and recharge (money) options. */
    public static class Option {
        public int id;
        public String name;
        public double money;
    }

    /** A photo (url) or a video (url and cover). */
    public static class Media {
        public int id;
        public String url, cover;
    }

    public static class Person {
        public String uid, nickName, headimg = "", signature = "", mobile, loginId, wechat = "";
        /** sex: 1 male, -1 female, 0 not set; authStatus: 0 none, 1 submitted, 2 approved. */
        public int sex, age, height, city, authStatus;
        public double lng, lat, balance;
        /** Entered the platform as a provider (has chosen skills): may apply for orders. */
        public boolean entered;
        public List<Integer> measurements = new ArrayList<>(), tags = new ArrayList<>(), categories = new ArrayList<>();
        public List<Media> photos = new ArrayList<>(), videos = new ArrayList<>();
        public Media auth;
        public Set<String> following = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
        public Map<Integer, Integer> evaluations = new LinkedHashMap<>();
        public Map<String, String> bindings = new LinkedHashMap<>();
        public long lastActive;
    }

    public static class Order {
        /**
         * type 1 public, 2 private (target); status 0 unpaid, 1 open, 2 applied, 3 full, 4 chosen / accepted, 5 paid,
         * 6 done (a private order goes 1 asked, 2 accepted, 5, 6); day and time only seed startAt (today + day, at time).
         */
        public int orderId, type, categoryId, sex, people, district, duration, rewardId, status, day;
        public String owner, target, startAt, time, customize = "", customizeCategory = "";
        public double money;
        public List<Integer> remarks = new ArrayList<>();
        /** uid to applyStatus: 0 asked (private), 1 applied / accepted, 3 chosen, 4 done, 5 not chosen. */
        public Map<String, Integer> applicants = new LinkedHashMap<>();
        public List<String> notified = new ArrayList<>();
        public boolean over;
        public long createdAt;
    }

    /** kind 1 deposit, 2 rest of an order, 3 recharge. */
    public static class Payment {
        public String outTradeNo, uid;
        public int kind, orderId, payType;
        public double money, external, fromBalance;
        public boolean paid;
        public long createdAt;
    }

    /** type 1 system, 2 social, 3 order. */
    public static class Message {
        public int id, type, orderType, orderId;
        public String uid, title, content, from;
        public long createdAt;
        public boolean read;
    }

    public static class Record {
        public String uid, title;
        public double amount;
        public long time;
    }

    /** Notice bar lines: 1 joined, 2 published, 3 paid the rest, 4 finished, 5 skills, 6 album. */
    public static class Event {
        public int type, categoryId;
        public String uid;
    }

    public List<Area> provinces = new ArrayList<>();
    public List<Integer> hotCities = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Option> tags, remarks, evaluations, rewards, recharges;
    public List<Map<String, String>> banners = new ArrayList<>();
    /** The latest version of the app by channel: versionName and note. */
    public Map<String, Map<String, String>> latestVersion = new LinkedHashMap<>();
    public List<Event> events = new ArrayList<>();
    public List<Person> people = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public Map<String, String> tokens = new LinkedHashMap<>(), codes = new LinkedHashMap<>();
    public List<Payment> payments = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Record> wallet = new ArrayList<>();
    public List<Map<String, String>> feedback = new ArrayList<>(), complaints = new ArrayList<>();
    /** Uploaded OSS objects by key (the path without its leading slash, and without the bucket). */
    public Map<String, byte[]> objects = new LinkedHashMap<>();
    int seq = 1;

    static State load() {
        State s = new Gson().fromJson(new InputStreamReader(State.class.getResourceAsStream("/stubserver/seed.json"),
                StandardCharsets.UTF_8), State.class);
        long now = System.currentTimeMillis();
        for (Person p : s.people) {
            p.lastActive = now - 60000L * (s.seq++ * 17 % 300);
            s.post(p.uid, 1, "欢迎来到时间出租", "完善个人资料，让更多人认识你", 0, 0, null);
        }
        for (Order o : s.orders) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, o.day);
            o.startAt = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + "  " + o.time;
            o.money = s.option(s.rewards, o.rewardId).money;
            o.createdAt = now;
        }
        return s;
    }

    // ---- lookups a test may use ----
    public Person person(String uid) {
        for (Person p : people) if (p.uid.equals(uid)) return p;
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) if (o.orderId == id) return o;
        return null;
    }

    public Payment payment(String outTradeNo) {
        for (Payment p : payments) if (p.outTradeNo.equals(outTradeNo)) return p;
        return null;
    }

    public double balance(String uid) {
        return person(uid).balance;
    }

    public Set<String> following(String uid) {
        return person(uid).following;
    }

    public Set<String> blacklist(String uid) {
        return person(uid).blacklist;
    }

    /** Orders the person published or booked. */
    public List<Order> ordersOf(String uid) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders) if (o.owner.equals(uid)) l.add(o);
        return l;
    }

    /** The person's messages, newest first. */
    public List<Message> messagesOf(String uid) {
        List<Message> l = new ArrayList<>();
        for (Message m : messages) if (m.uid.equals(uid)) l.add(0, m);
        return l;
    }

    public List<Record> walletOf(String uid) {
        List<Record> l = new ArrayList<>();
        for (Record r : wallet) if (r.uid.equals(uid)) l.add(0, r);
        return l;
    }

    public Map<String, String> lastFeedback() {
        return feedback.isEmpty() ? null : feedback.get(feedback.size() - 1);
    }

    public Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    public Option option(List<Option> l, int id) {
        for (Option o : l) if (o.id == id) return o;
        return null;
    }

    /** The area with this id at any level. */
    public Area area(int id) {
        for (Area p : provinces) {
            if (p.id == id) return p;
            for (Area c : p.son) {
                if (c.id == id) return c;
                for (Area d : c.son) if (d.id == id) return d;
            }
        }
        return null;
    }

    /** The city that is, or holds, this city or district id. */
    public Area cityOf(int id) {
        for (Area p : provinces) for (Area c : p.son) {
            if (c.id == id) return c;
            for (Area d : c.son) if (d.id == id) return c;
        }
        return null;
    }

    public Area nearestCity(double[] at) {
        Area best = null;
        double bestKm = Double.MAX_VALUE;
        for (Area p : provinces) for (Area c : p.son) {
            double d = km(at, c.lng, c.lat);
            if (d < bestKm) { bestKm = d; best = c; }
        }
        return best;
    }

    static double km(double[] at, double lng, double lat) {
        double r = Math.PI / 180, dLat = (lat - at[1]) * r, dLng = (lng - at[0]) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(at[1] * r) * Math.cos(lat * r) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    // ---- events ----
    Message post(String uid, int type, String title, String content, int orderType, int orderId, String from) {
        Message m = new Message();
        m.id = seq++;
        m.uid = uid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.orderType = orderType;
        m.orderId = orderId;
        m.from = from;
        m.createdAt = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    void record(String uid, String title, double amount) {
        Record r = new Record();
        r.uid = uid;
        r.title = title;
        r.amount = amount;
        r.time = System.currentTimeMillis();
        wallet.add(r);
        person(uid).balance = round(person(uid).balance + amount);
    }

    void event(int type, String uid, int categoryId) {
        Event e = new Event();
        e.type = type;
        e.uid = uid;
        e.categoryId = categoryId;
        events.add(e);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    double total(Order o) {
        int n = 0;
        for (int s : o.applicants.values()) if (s == 3 || s == 4) n++;
        return o.money * (o.type == 2 ? 1 : Math.max(1, o.status >= 4 ? n : o.people));
    }

    /** The deposit is a fifth of the reward for the people asked for. */
    double deposit(Order o) {
        return round(o.money * (o.type == 2 ? 1 : o.people) * 0.2);
    }

    double rest(Order o) {
        return Math.max(0, round(total(o) - deposit(o)));
    }

    /** Service time over: set by a test (StandInServer.endService) or start plus duration passed. */
    boolean expired(Order o) {
        if (o.over) return true;
        try {
            String[] dateAndTime = o.startAt.trim().split("\\s+");
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateAndTime[0] + " " + dateAndTime[1]);
            return d.getTime() + o.duration * 3600000L < System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    String orderTitle(Order o) {
        Category c = category(o.categoryId);
        return c == null ? o.customizeCategory : c.name;
    }

    /** Applies a payment that has been made (balance part and external part). */
    void settle(Payment p) {
        p.paid = true;
        Order o = order(p.orderId);
        if (p.kind == 3) {
            record(p.uid, "账户充值", p.money);
            return;
        }
        if (o.status != (p.kind == 1 ? 0 : o.type == 2 ? 2 : 4)) {
            record(p.uid, "重复支付退回", p.external);
            return;
        }
        if (p.fromBalance > 0) record(p.uid, p.kind == 1 ? "支付诚意金" : "支付尾款", -p.fromBalance);
        String name = person(o.owner).nickName, what = orderTitle(o);
        if (p.kind == 1) {
            o.status = 1;
            if (o.type == 2) {
                o.applicants.put(o.target, 0);
                o.notified.add(o.target);
                post(o.target, 3, "新的预约", name + "向你发起了" + what + "预约，是否接单？", 2, o.orderId, o.owner);
            } else {
                event(2, o.owner, o.categoryId);
                Area city = cityOf(o.district);
                for (Person q : people) {
                    if (q.uid.equals(o.owner) || q.blacklist.contains(o.owner) || city == null || q.city != city.id
                            || (o.sex != 0 && q.sex != o.sex) || !q.categories.contains(o.categoryId)) continue;
                    o.notified.add(q.uid);
                    post(q.uid, 3, "新订单", name + "发布了" + what + "订单，快去接单吧", 1, o.orderId, o.owner);
                }
            }
        } else {
            o.status = 5;
            event(3, o.owner, o.categoryId);
            for (Map.Entry<String, Integer> e : o.applicants.entrySet())
                if (e.getValue() == 3 || o.type == 2)
                    post(e.getKey(), 3, "对方已付尾款", name + "已支付" + what + "订单尾款，请按时赴约", o.type, o.orderId, o.owner);
        }
    }
}
