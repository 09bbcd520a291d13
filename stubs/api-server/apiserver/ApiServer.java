// Stand-in replacement of the app's backend (its HTTP JSON API), which can't be had here: a small
// working server on 127.0.0.1 with its data in memory, written from what the app sends and reads.
// It speaks plain HTTP/1.1 on a ServerSocket itself: the JDK's com.sun.net.httpserver answers 400 to
// request targets that start with "//", and the app sends "//api/user/applylist".
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Server, routing, envelope, request parsing and the in-memory store. Each area of the API lives in
 * its own handler class (UserApi, SmsApi, CommonApi, MessageApi, ActivityApi, CardApi, AuthApi).
 * Answers are {"code":1,"msg":…,"data":…}; code 1 is success, 401 means "not logged in".
 */
public final class ApiServer {

    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by handlers to answer with another code (and optional data). */
    public static class ApiError extends RuntimeException {
        final int code;
        final Object data;

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        public ApiError(String msg) {
            this(0, msg, null);
        }
    }

    /** A success answer with its own message. */
    public static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public static Reply reply(String msg, Object data) {
        return new Reply(msg, data);
    }

    private static final Map<String, Route> routes = new HashMap<>();
    private static ServerSocket server;
    private static String url;
    private static Db db;

    /** Starts the one server of this JVM (later calls just return its url): "http://127.0.0.1:port/". */
    public static synchronized String start() {
        if (server != null) return url;
        try {
            db = new Db(loadSeed());
            UserApi.register();
            SmsApi.register();
            CommonApi.register();
            MessageApi.register();
            ActivityApi.register();
            CardApi.register();
            AuthApi.register();
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            });
            pool.execute(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        pool.execute(() -> connection(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            url = "http://127.0.0.1:" + server.getLocalPort() + "/";
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String url() {
        return url;
    }

    /** The in-memory data, for tests to look at or set up. */
    public static Db db() {
        return db;
    }

    /** Throws away all data and loads the seed again. */
    public static synchronized void reset() {
        db = new Db(loadSeed());
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    static void route(String path, Route r) {
        routes.put(path, r);
    }

    private static JSONObject loadSeed() {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("apiserver/seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("apiserver/seed.json not on the class path", e);
        }
    }

    // ---------------------------------------------------------------- http

    /** Serves the requests of one connection (kept alive until the client closes it). */
    private static void connection(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null; ) {
                String[] parts = line.split(" ");
                if (parts.length < 2) continue;
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect")))
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                byte[] body = readBody(in, headers);
                Object[] answer = answer(parts[0], parts[1].replaceFirst("^https?://[^/]*", ""), headers, body);
                byte[] bytes = (byte[]) answer[2];
                boolean close = "close".equalsIgnoreCase(headers.get("connection"));
                out.write(("HTTP/1.1 " + answer[0] + (answer[0].equals(200) ? " OK" : " Error") + "\r\nContent-Type: " + answer[1]
                        + "\r\nContent-Length: " + bytes.length + (close ? "\r\nConnection: close" : "") + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                if (!parts[0].equals("HEAD")) out.write(bytes);
                out.flush();
                if (close) return;
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if (String.valueOf(headers.get("transfer-encoding")).toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).replaceFirst(";.*", "").trim(), 16)) > 0; readLine(in))
                b.write(in.readNBytes(n));
            while (!String.valueOf(readLine(in)).isEmpty()) ;
            return b.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    /** {status, content type, bytes} for one request. */
    private static Object[] answer(String method, String target, Map<String, String> headers, byte[] body) {
        String json = "application/json; charset=utf-8";
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceFirst("^/", "");
        try {
            if (path.startsWith("files/")) {
                synchronized (ApiServer.class) {
                    byte[] bytes = db.files.get(path.substring(6));
                    String type = db.fileTypes.get(path.substring(6));
                    return bytes == null ? new Object[]{404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)}
                            : new Object[]{200, type == null ? "application/octet-stream" : type, bytes};
                }
            }
            JSONObject env = new JSONObject(true);
            Req r = new Req(path, q < 0 ? null : target.substring(q + 1), headers, body);
            Route route = routes.get(r.route);
            try {
                if (route == null) throw new ApiError(404, "没有这个接口: " + path, null);
                Object result;
                synchronized (ApiServer.class) {
                    result = route.handle(r);
                }
                env.put("code", 1);
                env.put("msg", result instanceof Reply ? ((Reply) result).msg : "操作成功");
                env.put("data", result instanceof Reply ? ((Reply) result).data : result);
            } catch (ApiError e) {
                env.put("code", e.code);
                env.put("msg", e.getMessage());
                env.put("data", e.data);
            }
            System.out.println("[api-server] " + method + " " + path + " -> " + env.get("code")
                    + (env.getIntValue("code") == 1 ? "" : " " + env.get("msg")));
            return new Object[]{200, json, JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8)};
        } catch (Exception e) {
            e.printStackTrace();
            return new Object[]{500, json, JSON.toJSONString(new JSONObject().fluentPut("code", 0).fluentPut("msg", String.valueOf(e)))
                    .getBytes(StandardCharsets.UTF_8)};
        }
    }

    // ---------------------------------------------------------------- request

    /** An uploaded file part. */
    public static final class Upload {
        public final String filename, contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * One request: query string, form, multipart or JSON body, all read into params (JSON scalars
     * too; JSON arrays and objects stay in json). A trailing "/id/<x>" in the path is taken as id.
     */
    public static final class Req {
        public final String path, route, id, token;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public JSONObject json;

        Req(String path, String query, Map<String, String> headers, byte[] body) {
            this.path = path;
            int i = path.indexOf("/id/");
            route = i < 0 ? path.replaceFirst("/$", "") : path.substring(0, i);
            id = i < 0 ? null : path.substring(i + 4);
            form(query);
            String type = String.valueOf(headers.get("content-type")).toLowerCase(Locale.ROOT);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) multipart(body, headers.get("content-type"));
            else if (type.contains("json") || text.startsWith("{")) {
                if (!text.isEmpty()) json = JSON.parseObject(text);
                if (json != null) json.forEach((k, v) -> {
                    if (v != null && !(v instanceof JSONArray) && !(v instanceof JSONObject)) params.putIfAbsent(k, String.valueOf(v));
                });
            } else form(text);
            String t = headers.get("token");
            token = t != null && !t.isEmpty() ? t : params.get("token");
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int e = pair.indexOf('=');
                String k = e < 0 ? pair : pair.substring(0, e);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String type) {
            String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, sep, 0);
            while (at >= 0) {
                int start = at + sep.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, sep, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = headerValue(head, "name"), filename = headerValue(head, "filename");
                if (filename != null) {
                    String ct = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                    files.put(name, new Upload(filename, ct.equals(head) ? null : ct.trim(), content));
                } else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
                at = next;
            }
        }

        private static String headerValue(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** The value, or null when missing, empty or "null". */
        public String str(String k) {
            String v = params.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v.trim();
        }

        /** The value, or an error answer naming what is missing. */
        public String need(String k, String what) {
            String v = str(k);
            if (v == null) throw new ApiError("请输入" + what);
            return v;
        }

        public int num(String k, int def) {
            try {
                String v = str(k);
                return v == null ? def : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(v.replaceFirst("\\.0*$", "")));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public Double dbl(String k) {
            try {
                String v = str(k);
                return v == null ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The id from the path, else from the param of that name. */
        public int pathId(String param) {
            try {
                return Integer.parseInt(id != null && !id.isEmpty() ? id : String.valueOf(str(param)));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A JSON array sent in the body, or a JSON array text sent as a param. */
        public JSONArray arr(String k) {
            if (json != null && json.get(k) instanceof JSONArray) return json.getJSONArray(k);
            String v = str(k);
            return v != null && v.startsWith("[") ? JSON.parseArray(v) : null;
        }

        /** The logged-in user named by the token header, or null. */
        public User user() {
            Integer uid = token == null ? null : db.tokens.get(token);
            return uid == null ? null : db.users.get(uid);
        }

        /** The logged-in user, or a 401 answer (the app then sends the user to log in). */
        public User me() {
            User u = user();
            if (u == null) throw new ApiError(401, "请先登录", null);
            return u;
        }
    }

    // ---------------------------------------------------------------- helpers

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", or the date. */
    public static String ago(long t) {
        long d = now() - t;
        if (d < 60) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        if (d < 30 * 86400) return d / 86400 + "天前";
        return date(t);
    }

    public static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000));
    }

    /** One page of a list by the page/limit params, with the list under both "list" and "rows". */
    public static JSONObject page(List<?> all, Req r) {
        long page = Math.max(1, r.num("page", 1)), limit = Math.max(1, r.num("limit", 10));
        int from = (int) Math.min(all.size(), (page - 1) * limit);
        int to = (int) Math.min(all.size(), from + limit);
        JSONArray items = new JSONArray(new ArrayList<>(all.subList(from, to)));
        return new JSONObject(true).fluentPut("total", all.size()).fluentPut("per_page", limit)
                .fluentPut("current_page", page).fluentPut("last_page", Math.max(1, (all.size() + limit - 1) / limit))
                .fluentPut("list", items).fluentPut("rows", items);
    }

    /** Distance text between two points, "" when either is unknown. */
    public static String distance(Double lat1, Double lng1, Double lat2, Double lng2) {
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) return "";
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    // ---------------------------------------------------------------- store

    public static class User {
        public int id, gender = 1, age, height, weight, stature, marriage, level, vip, coupon, real_cert, basic_cert;
        public String mobile, password, openid, nickname = "", avatar = "", bio = "", birthday = "", pinyin = "#", moth_income = "";
        public String native_province, native_city, work_province, work_city, work_district, friend_category = "";
        public List<String> interests = new ArrayList<>(), tags = new ArrayList<>(), images = new ArrayList<>();
        public JSONObject basic, identity;
        public Double lat, lng;
        public long logintime, createtime;
    }

    /** A post ("动态"): type 0 text/images, 1 video, 2 voice. */
    public static class Post {
        public int id, uid, type;
        public String content = "", url, thumburl, duration, address;
        public List<String> images = new ArrayList<>();
        public JSONArray talks;
        public Double lat, lng;
        public long createtime;
        public Set<Integer> likes = new LinkedHashSet<>();
    }

    /** A comment; parent_id 0 = on the post itself, else a reply under that top comment to resp_uid. */
    public static class Comment {
        public int id, message_id, uid, parent_id, resp_uid;
        public String content;
        public long createtime;
    }

    /** A blty event entry of a user: status 2 in review, 1 approved (listed), 3 rejected. */
    public static class Entry {
        public int id, uid, status = 2;
        public JSONArray images = new JSONArray();
        public long createtime, check_time;
    }

    /** A like of an entry; status 1 = the entry's owner confirmed a meeting with the liker. */
    public static class Like {
        public int id, aid, uid, status;
        public long createtime;
    }

    /** A relation from one user to another (follow, black, report, coffee invite). */
    public static class Rel {
        public int id, from, to;
        public long time;
    }

    /** A notice ("站内通知") to one user, or to everyone when uid is 0. */
    public static class Notice {
        public int id, uid;
        public String title, content;
        public long created_at;
    }

    public static class Order {
        public String order_sn, type;
        public int uid, card_id, amount, num;
        public boolean paid;
        public long createtime;
    }

    /** A wallet log line: type 0 coupons in, 1 coupons out. */
    public static class CardLog {
        public int id, uid, type, coupon;
        public String memo;
        public long createtime;
    }

    public static class Feedback {
        public int uid;
        public String content, image, contact;
        public long createtime;
    }

    public static class StoreCard {
        public int id, uid;
        public String name;
        public long start_time, end_time;
    }

    public static class Db {
        /** Seed lists (areas, cities, tags, interests, …); create_tags/create_interest add to them. */
        public final JSONObject seed;
        public final Map<Integer, User> users = new LinkedHashMap<>();
        public final Map<String, Integer> tokens = new HashMap<>();
        /** Sms codes by mobile + "|" + event. */
        public final Map<String, String> sms = new HashMap<>();
        /** WeChat stand-in: login code -> openid (a code not here gives "openid-" + code). */
        public final Map<String, String> wechat = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileTypes = new HashMap<>();
        public final List<Post> posts = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final List<Entry> entries = new ArrayList<>();
        public final List<Like> likes = new ArrayList<>();
        public final List<Rel> follows = new ArrayList<>(), blacks = new ArrayList<>(), reports = new ArrayList<>(), applies = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<CardLog> cardLogs = new ArrayList<>();
        public final List<Feedback> feedbacks = new ArrayList<>();
        public final List<StoreCard> storeCards = new ArrayList<>();
        public final Map<Integer, Set<String>> addressbook = new HashMap<>();
        /** Notices, the seed's (to everyone) and those that follows and invitations add. */
        public final List<Notice> notices = new ArrayList<>();
        /** Notices read, as uid + "|" + notice id. */
        public final Set<String> noticeReads = new HashSet<>();
        private int seq = 1000;

        Db(JSONObject seed) {
            this.seed = seed;
            long now = now();
            for (User u : seed.getJSONArray("users").toJavaList(User.class)) {
                u.logintime = now - u.logintime;
                u.createtime = now - 86400 * 30;
                users.put(u.id, u);
            }
            for (Post p : seed.getJSONArray("posts").toJavaList(Post.class)) {
                p.createtime = now - p.createtime;
                posts.add(p);
            }
            for (Entry e : seed.getJSONArray("entries").toJavaList(Entry.class)) {
                e.createtime = e.check_time = now - e.createtime;
                entries.add(e);
            }
            notices.addAll(seed.getJSONArray("notices").toJavaList(Notice.class));
            for (Rel f : seed.getJSONArray("follows").toJavaList(Rel.class)) {
                f.time = now;
                follows.add(f);
            }
        }

        public synchronized int nextId() {
            return ++seq;
        }

        public User user(int id) {
            return users.get(id);
        }

        public User userByMobile(String mobile) {
            for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
            return null;
        }

        /** The code last sent to this mobile for this event, or null. */
        public String smsCode(String mobile, String event) {
            return sms.get(mobile + "|" + event);
        }

        /** A new session token for the user. */
        public String login(User u) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u.id);
            u.logintime = now();
            return token;
        }

        public boolean has(List<Rel> list, int from, int to) {
            for (Rel r : list) if (r.from == from && r.to == to) return true;
            return false;
        }

        public Rel add(List<Rel> list, int from, int to) {
            Rel r = new Rel();
            r.id = nextId();
            r.from = from;
            r.to = to;
            r.time = now();
            list.add(r);
            return r;
        }

        public boolean remove(List<Rel> list, int from, int to) {
            return list.removeIf(r -> r.from == from && r.to == to);
        }

        /** The latest entry of the user, or null. */
        public Entry entryOf(int uid) {
            Entry found = null;
            for (Entry e : entries) if (e.uid == uid) found = e;
            return found;
        }

        /**
         * Settles an order as paid (what the payment provider's notice would do): the card's
         * coupons go to the buyer's wallet with a log line. False if unknown or already paid.
         */
        public boolean payOrder(String orderSn) {
            synchronized (ApiServer.class) {
                for (Order o : orders) {
                    if (!o.order_sn.equals(orderSn) || o.paid) continue;
                    o.paid = true;
                    user(o.uid).coupon += o.num;
                    CardLog l = new CardLog();
                    l.id = nextId();
                    l.uid = o.uid;
                    l.type = 0;
                    l.coupon = o.num;
                    l.memo = "购买咖啡券";
                    l.createtime = now();
                    cardLogs.add(l);
                    return true;
                }
                return false;
            }
        }
    }
}
