// Stand-in for the app's backend (its HTTP API), used by tests and the start command.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import standin.api.ApiData.Book;
import standin.api.ApiData.Chapter;
import standin.api.ApiHttp.Part;
import standin.api.ApiHttp.Req;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Serves every path the app calls (envelope {code, message, data}, always HTTP 200) from data.json plus
 * in-memory state that starts empty with each {@link #start(int)}. Images are generated PNGs served by
 * this server; /native/*.html are plain pages.
 */
public final class ApiServer {
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered as {code, message, data:null}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Rec {
        String chapterId, chapterName;
        long time;
    }

    static final class User {
        final String id;
        String token, guid, nick, avatar = "", sex = "0", mobile = "", signature = "", birth = "", address = "";
        long coin, ticket, signTickets;
        LocalDate vipUntil; // first day without VIP
        boolean phone;
        int paidOrders;
        final Map<String, String> binds = new LinkedHashMap<>(); // registerType -> registerNo
        final Map<String, Long> shelf = new LinkedHashMap<>(); // book id -> time added
        final LinkedHashMap<String, Rec> records = new LinkedHashMap<>(); // oldest first
        final Set<String> unlocked = new HashSet<>();
        final LinkedHashSet<String> autoSub = new LinkedHashSet<>();
        final List<Map<String, Object>> consumes = new ArrayList<>(), incomes = new ArrayList<>();
        final Map<String, Integer> claims = new HashMap<>(); // reward id (daily: id@date) -> claims
        final Map<LocalDate, Long> readSeconds = new HashMap<>();
        final Map<LocalDate, Integer> shares = new HashMap<>();
        final Map<LocalDate, Set<String>> readBooks = new HashMap<>();
        final TreeSet<LocalDate> signDays = new TreeSet<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Order {
        String id, userId, channel;
        JsonObject product;
        int status;
        long created, paid;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ApiData data = ApiData.load();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-standin");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, Part> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> fixed = new ConcurrentHashMap<>();

    // in-memory state, guarded by this
    private final Map<String, User> tokens = new HashMap<>(), guids = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>(), complaints = new ArrayList<>();
    private String lastOrderId;
    private int seq = 10000;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile boolean upgradeOffered = !"false".equalsIgnoreCase(System.getProperty("standin.api.upgrade", "true"));

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        registerRoutes();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh state. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for that mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The app feedback received, oldest first. */
    public synchronized List<Map<String, Object>> feedbackReceived() {
        return new ArrayList<>(feedback);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Marks an unpaid order paid and credits its coins, bonus tickets or VIP days to the user who created it. */
    public synchronized boolean payOrder(String orderId) {
        Order o = orderId == null ? null : orders.get(orderId);
        if (o == null || o.status == 1) return false;
        User u = users.stream().filter(x -> x.id.equals(o.userId)).findFirst().orElse(null);
        if (u == null) return false;
        o.status = 1;
        o.paid = System.currentTimeMillis();
        JsonObject p = o.product;
        int vipDays = ApiData.num(p, "vip_days");
        long coin = ApiData.num(p, "coin"), give = ApiData.num(p, "give_num");
        u.coin += coin;
        u.ticket += give;
        if (vipDays > 0) {
            LocalDate from = isVip(u) ? u.vipUntil : LocalDate.now();
            u.vipUntil = from.plusDays(vipDays);
        }
        u.paidOrders++;
        boolean vip = ApiData.num(p, "recharge_type") == 2 || ApiData.num(p, "recharge_type") == 3;
        u.incomes.add(m("type", vip ? 2 : 4, "coin", coin, "ticket", give, "vip_days", vipDays, "created_at", now(), "order_id", o.id));
        return true;
    }

    /** Whether a request is being answered right now. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    public void setUpgradeOffered(boolean offered) {
        upgradeOffered = offered;
    }

    /**
     * Until cleared (code 0), answers the path with this code and data (JSON text, or null) instead of
     * computing it: for tests of a screen's error and empty states.
     */
    public void answer(String path, int code, String data) {
        if (code == 0) fixed.remove(path);
        else fixed.put(path, "{\"code\":" + code + ",\"message\":" + GSON.toJson(code == 200 ? "success" : "服务器开小差了，请稍后再试")
                + ",\"data\":" + data + "}");
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("img/")) {
                image(ex, path);
                return;
            }
            if (path.startsWith("native/") || path.startsWith("download/")) {
                staticFile(ex, path);
                return;
            }
            if (fixed.containsKey(path)) {
                ApiHttp.send(ex, 200, "application/json; charset=utf-8", fixed.get(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = ApiHttp.parse(ex, path);
            Route route = routes.get(path);
            int code = 200;
            String msg = "success";
            Object out = null;
            if (route == null) {
                code = 404;
                msg = "接口不存在：" + path;
            } else {
                try {
                    synchronized (this) {
                        out = route.handle(r);
                    }
                } catch (ApiError e) {
                    code = e.code;
                    msg = e.getMessage();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    msg = "服务器开小差了，请稍后再试";
                }
            }
            String body = "{\"code\":" + code + ",\"message\":" + GSON.toJson(msg)
                    + ",\"data\":" + (out == null ? "null" : GSON.toJson(out)) + "}";
            ApiHttp.send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    private void image(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("img/upload/")) {
            Part p = uploads.get(path.substring(11));
            if (p == null) ApiHttp.send(ex, 404, "text/plain", new byte[0]);
            else ApiHttp.send(ex, 200, p.contentType == null ? "application/octet-stream" : p.contentType, p.data);
            return;
        }
        byte[] png = images.get(path);
        if (png == null) images.put(path, png = ApiHttp.png(path));
        ApiHttp.send(ex, 200, "image/png", png);
    }

    private void staticFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("download/")) { // the upgrade package: fixed filler bytes, for download progress only
            byte[] bytes = new byte[64 * 1024];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
            ApiHttp.send(ex, 200, "application/octet-stream", bytes);
            return;
        }
        String key = path.substring(7).replaceFirst("\\.html$", "");
        String title, body;
        if (key.equals("book")) {
            Map<String, String> q = new HashMap<>();
            ApiHttp.parseForm(ex.getRequestURI().getRawQuery(), q);
            Book b = data.books.get(q.getOrDefault("book_id", ""));
            if (b == null) {
                ApiHttp.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            title = "《" + b.name + "》";
            body = "<p>" + esc(b.author) + " 著</p><p>" + esc(b.summary).replace("\n", "</p><p>") + "</p>";
        } else {
            JsonObject page = ApiHttp.obj(data.obj("pages").get(key));
            if (page.size() == 0) {
                ApiHttp.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            title = ApiData.str(page, "title");
            StringBuilder sb = new StringBuilder();
            for (JsonElement p : page.getAsJsonArray("paragraphs")) sb.append("<p>").append(esc(p.getAsString())).append("</p>");
            body = sb.toString();
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        ApiHttp.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void registerRoutes() {
        // users
        routes.put("api/v1/user/info", this::userInfo);
        routes.put("api/v1/user/send/code", this::sendCode);
        routes.put("api/v1/user/login/mobile", this::loginMobile);
        routes.put("api-mobile/user/bind", this::bind);
        routes.put("api-mobile/user/updateUserInfo", this::updateUser);
        routes.put("api/v1/user/choose/sex", this::chooseSex);
        routes.put("api/v1/global/upload/image", this::upload);
        // launch
        routes.put("api/v1/global/open", r -> launchAd(r));
        routes.put("api/v1/global/popup", this::popup);
        routes.put("api/v1/global/upgrade", this::upgrade);
        routes.put("api-mobile/scene/userRestore", r -> null); // no device came from a book's ad: nothing to restore
        // store and discovery
        routes.put("api/v1/home", this::home);
        routes.put("api/v1/home/banner", r -> banners(r, "home_banner"));
        routes.put("api/v1/bookshelf/banner", r -> banners(r, "shelf_banner"));
        routes.put("api/v1/book/rank", this::ranking);
        routes.put("api/v1/book/category/all", this::categories);
        routes.put("api/v1/book/bookstore", this::bookstore);
        routes.put("api/v1/global/hotwords", this::hotwords);
        routes.put("api/v1/global/search", this::search);
        routes.put("api/v1/book/hotwords/list", this::bookList);
        routes.put("api/v1/global/featured", this::featured);
        // shelf and records
        routes.put("api/v1/book/inbookshelf", this::inShelf);
        routes.put("api/v1/book/bookshelf/add", this::shelfAdd);
        routes.put("api/v1/book/bookshelf/delete", this::shelfDelete);
        routes.put("api/v1/book/bookshelf", this::shelf);
        routes.put("api/v1/book/readrecord", this::records);
        routes.put("api/v1/book/readrecord/save", this::recordSave);
        routes.put("api/v1/book/readrecord/eliminate", this::recordEliminate);
        // reading and paying for chapters
        routes.put("api/v1/book/chapter/list", this::catalog);
        routes.put("api/v1/book/content", this::content);
        routes.put("api/v1/book/chapter/unlock", this::unlock);
        routes.put("api/v1/book/autoscribe", r -> autoSub(r, true));
        routes.put("api/v1/book/autoscribe/cancel", r -> autoSub(r, false));
        routes.put("api/v1/book/autoscribe/record", this::autoSubRecord);
        // payment
        routes.put("api/v1/pay/recharge/config", this::rechargeConfig);
        routes.put("api/v1/pay/order/create", this::orderCreate);
        routes.put("api/v1/pay/order/status", this::orderStatus);
        routes.put("api/v1/user/order/history", this::orderHistory);
        routes.put("api/v1/user/consume/history", this::consumeHistory);
        // tasks and sign-in
        routes.put("api/v1/task/novice", r -> tasks(r, "novice"));
        routes.put("api/v1/task/daily", r -> tasks(r, "daily"));
        routes.put("api/v1/task/reward/claim", this::claim);
        routes.put("api/v1/task/finish", this::taskFinish);
        routes.put("api/v1/task/sign", this::signInfo);
        routes.put("api/v1/user/add/sign", this::signIn);
        // misc
        routes.put("api/v1/global/customer/service", r -> data.arr("customer_service"));
        routes.put("api/v1/global/feedback", this::feedback);
        routes.put("api/v1/global/complaints", this::complaint);
        routes.put("api/v1/book/share", this::share);
        routes.put("api/v1/global/report", r -> null); // analytics: accepted and ignored
    }

    // ---------------------------------------------------------------- users

    private User user(Req r, boolean required) {
        User u = tokens.get(r.header("IRIS-RECOGNITION"));
        if (u == null && required) throw new ApiError(1104, "登录已失效，请重新登录");
        return u;
    }

    private User newUser(String guid) {
        User u = new User(String.valueOf(++seq));
        u.nick = "书友" + u.id;
        u.guid = guid;
        if (guid != null) guids.put(guid, u);
        users.add(u);
        newToken(u);
        return u;
    }

    private void newToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk");
        for (byte x : b) sb.append(String.format("%02x", x));
        u.token = sb.toString();
        tokens.put(u.token, u);
    }

    /** Known token: that user. Otherwise the visitor of this device (App-Guid), created on first sight. */
    private Object userInfo(Req r) {
        User u = user(r, false);
        if (u == null) {
            String guid = r.header("App-Guid").isEmpty() ? r.header("OS-DeviceId") : r.header("App-Guid");
            u = guid.isEmpty() ? null : guids.get(guid);
            if (u == null) u = newUser(guid.isEmpty() ? null : guid);
        }
        return login(u, r);
    }

    private Map<String, Object> login(User u, Req r) {
        return m("token", u.token, "user_info", userEntity(u, r));
    }

    private Map<String, Object> userEntity(User u, Req r) {
        List<Map<String, Object>> binds = new ArrayList<>();
        u.binds.forEach((type, no) -> binds.add(m("registerType", type, "registerNo", no)));
        String appId = r.header("App-AppId");
        return m("app_id", appId.isEmpty() ? "100" : appId, "user_id", u.id, "nick_name", u.nick,
                "avatar", u.avatar.isEmpty() ? base(r) + "img/avatar/" + u.id + ".png" : u.avatar,
                "sex", u.sex, "mobile", u.mobile, "signature", u.signature, "account", account(u),
                "device_msg_type", "0", "userBindList", binds);
    }

    private Map<String, Object> account(User u) {
        boolean vip = isVip(u);
        return m("user_id", u.id, "coin_balance", u.coin, "ticket_balance", u.ticket, "is_vip", vip ? 1 : 0,
                "vip_expired_at", vip ? u.vipUntil.toString() : "");
    }

    private static boolean isVip(User u) {
        return u.vipUntil != null && LocalDate.now().isBefore(u.vipUntil);
    }

    private String mobile(Req r, String key) {
        String mobile = r.s(key, "");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(1401, "请输入正确的手机号");
        return mobile;
    }

    private void checkCode(String mobile, Req r) {
        String code = codes.get(mobile);
        if (code == null || !code.equals(r.s("code", ""))) throw new ApiError(1402, "验证码错误");
        codes.remove(mobile);
    }

    private Object sendCode(Req r) {
        String mobile = mobile(r, "mobile");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[api stand-in] SMS code for " + mobile + ": " + code);
        return m("mobile", mobile, "expires_in", 300);
    }

    /** Logs into the phone user for that mobile; the first login turns the current visitor into it. */
    private Object loginMobile(Req r) {
        String mobile = mobile(r, "mobile");
        checkCode(mobile, r);
        User target = users.stream().filter(x -> x.phone && x.mobile.equals(mobile)).findFirst().orElse(null);
        if (target == null) {
            User cur = user(r, false);
            target = cur != null && !cur.phone ? cur : newUser(null);
            makePhoneUser(target, mobile);
        }
        newToken(target);
        return login(target, r);
    }

    private void makePhoneUser(User u, String mobile) {
        if (u.guid != null) guids.remove(u.guid); // the device gets a fresh visitor after logging out
        u.guid = null;
        u.phone = true;
        u.mobile = mobile;
        u.binds.put("2", mobile);
    }

    private Object bind(Req r) {
        User u = user(r, true);
        String type = r.s("registerType", "");
        if (type.equals("2")) {
            String mobile = mobile(r, "registerNo");
            checkCode(mobile, r);
            if (users.stream().anyMatch(x -> x != u && x.phone && x.mobile.equals(mobile))) {
                throw new ApiError(1403, "该手机号已绑定其他账号");
            }
            makePhoneUser(u, mobile);
        } else if (type.equals("3") || type.equals("4")) {
            String no = r.s("registerNo", "");
            if (no.isEmpty()) throw new ApiError(1404, "绑定账号不能为空");
            u.binds.put(type, no);
        } else {
            throw new ApiError(1404, "不支持的绑定类型");
        }
        return userEntity(u, r);
    }

    private Object updateUser(Req r) {
        User u = user(r, true);
        String nick = r.s("nickName", null);
        if (nick != null) {
            if (nick.length() > 20) throw new ApiError(1405, "昵称太长了");
            u.nick = nick;
        }
        u.signature = r.s("signature", u.signature);
        u.avatar = r.s("avatar", u.avatar);
        u.birth = r.s("birth", u.birth);
        u.address = r.s("address", u.address);
        String sex = r.s("sexType", null);
        if (sex != null) u.sex = sex.equals("1") ? "1" : "0";
        return userEntity(u, r);
    }

    private Object chooseSex(Req r) {
        User u = user(r, true);
        u.sex = r.s("sex", "0").equals("1") ? "1" : "0";
        return m("sex", u.sex);
    }

    private Object upload(Req r) {
        Part p = r.files.get("image");
        if (p == null || p.data.length == 0) throw new ApiError(1801, "请选择要上传的图片");
        String ext = p.filename != null && p.filename.matches(".*\\.[A-Za-z0-9]{1,5}")
                ? p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".png";
        if (p.contentType == null || p.contentType.startsWith("application/octet")) {
            p.contentType = ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg" : "image/" + ext.substring(1);
        }
        String name = "u" + (++seq) + ext;
        uploads.put(name, p);
        return m("url", base(r) + "img/upload/" + name, "type", r.s("type", "4"));
    }

    // ---------------------------------------------------------------- launch

    private Object launchAd(Req r) {
        JsonObject a = data.obj("launch");
        if (a.size() == 0) return null;
        return m("image_url", base(r) + "img/launch/1.png", "countdown", ApiData.num(a, "countdown"),
                "title", ApiData.str(a, "title"), "link_type", ApiData.num(a, "link_type"), "book_id", ApiData.str(a, "book_id"),
                "activity_id", ApiData.str(a, "activity_id"), "link_url", url(r, ApiData.str(a, "link_url")));
    }

    private Object popup(Req r) {
        JsonObject p = data.obj("popup");
        if (p.size() == 0) return null;
        JsonObject in = p.getAsJsonObject("popup");
        return m("frequency", p.get("frequency"), "popup", m("image_url", base(r) + "img/popup/1.png",
                "title", ApiData.str(in, "title"), "activity_id", ApiData.str(in, "activity_id"), "book_id", ApiData.str(in, "book_id"),
                "link_url", url(r, ApiData.str(in, "link_url")), "link_type", ApiData.num(in, "link_type")));
    }

    /** Offered when enabled and the App-Version header (a versionName; missing = 0) is below the data file's latest. */
    private Object upgrade(Req r) {
        JsonObject v = data.obj("version");
        String latest = ApiData.str(v, "version_name");
        if (!upgradeOffered || compareVersions(r.header("App-Version"), latest) >= 0) return null;
        return m("version_code", ApiData.num(v, "version_code"), "version_name", latest, "title", ApiData.str(v, "title"),
                "content", ApiData.str(v, "content"), "download_url", base(r) + "download/app-" + latest + ".apk",
                "is_force", ApiData.num(v, "is_force"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---------------------------------------------------------------- store and discovery

    private Map<String, Object> bookJson(Book b, Req r, User u) {
        Map<String, Object> m = m("book_id", b.id, "book_name", b.name, "book_author", b.author,
                "book_cover", base(r) + "img/cover/" + b.id + ".png", "book_summary", b.summary, "book_channel", b.channel,
                "book_category_id", b.categoryId, "book_category_name", b.categoryName, "book_keywords", b.keywords,
                "book_level", "", "book_grade", b.grade, "pay_chapter_point_sort", b.payFrom, "book_words", b.words,
                "finish_status", b.finish, "last_chapter_time", b.updated, "chapter_id", "", "chapter_name", "");
        Rec rec = u == null ? null : u.records.get(b.id);
        if (rec != null) {
            m.put("chapter_id", rec.chapterId);
            m.put("chapter_name", rec.chapterName);
        }
        return m;
    }

    private List<Map<String, Object>> bookJsons(List<Book> books, Req r, User u) {
        return books.stream().map(b -> bookJson(b, r, u)).collect(Collectors.toList());
    }

    private List<Book> ids(JsonArray ids) {
        List<Book> out = new ArrayList<>();
        for (JsonElement e : ids) {
            Book b = data.books.get(e.getAsString());
            if (b != null) out.add(b);
        }
        return out;
    }

    private List<Book> byHeat(Predicate<Book> filter) {
        return data.books.values().stream().filter(filter)
                .sorted(Comparator.comparingInt((Book b) -> -b.heat)).collect(Collectors.toList());
    }

    /** One page of a list: page is 1-based (default 1), limit defaults to the given size. */
    private static <T> List<T> page(List<T> all, Req r, int defLimit) {
        int page = Math.max(1, r.i("page", 1));
        int limit = Math.max(1, Math.min(100, r.i("limit", defLimit)));
        int from = (page - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private Object home(Req r) {
        List<Map<String, Object>> modules = new ArrayList<>();
        for (JsonElement e : data.obj("home").getAsJsonArray("modules")) {
            JsonObject o = e.getAsJsonObject();
            List<Book> books = ids(o.getAsJsonArray("book_ids"));
            books.removeIf(b -> b.offline);
            modules.add(m("id", ApiData.str(o, "id"), "module_type", ApiData.num(o, "module_type"),
                    "show_type", ApiData.num(o, "show_type"), "module_name", ApiData.str(o, "module_name"),
                    "book_list", bookJsons(books, r, null)));
        }
        return m("module_list", modules, "channel_type", data.obj("channels"));
    }

    private Object banners(Req r, String key) {
        JsonObject o = data.obj(key);
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray arr = o.has("banners") ? o.getAsJsonArray("banners") : new JsonArray();
        for (int i = 0; i < arr.size(); i++) {
            JsonObject b = arr.get(i).getAsJsonObject();
            Book book = data.books.get(ApiData.str(b, "book_id"));
            int type = ApiData.num(b, "link_type");
            Map<String, Object> m = m("banner_image", base(r) + "img/banner/" + key + "-" + (i + 1) + ".png",
                    "name", ApiData.str(b, "name"), "link_type", type, "book_id", ApiData.str(b, "book_id"),
                    "activity_id", ApiData.str(b, "activity_id"), "link_url", url(r, ApiData.str(b, "link_url")));
            if (book != null && (type == 1 || type == 5)) m.put("book_info", bookJson(book, r, null));
            list.add(m);
        }
        return m("banner_list", list, "show_type", ApiData.num(o, "show_type"));
    }

    private Object ranking(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.arr("ranks")) {
            JsonObject o = e.getAsJsonObject();
            String ch = ApiData.str(o, "book_channel");
            int finish = o.has("finish_status") ? ApiData.num(o, "finish_status") : -1;
            List<Book> books = byHeat(b -> !b.offline && (ch.isEmpty() || ch.equals(b.channel)) && (finish < 0 || b.finish == finish));
            out.add(m("channel", ApiData.str(o, "channel"), "module_name", ApiData.str(o, "module_name"),
                    "book_list", bookJsons(books, r, null)));
        }
        return out;
    }

    private Object categories(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (JsonElement e : data.arr("categories")) out.put(ApiData.str(e.getAsJsonObject(), "category_id"), e);
        return out;
    }

    private Object bookstore(Req r) {
        String channel = r.s("channel", ""), category = r.s("category_id", ""), finish = r.s("finish_status", "");
        List<Book> books = byHeat(b -> (channel.isEmpty() || channel.equals(b.channel))
                && (category.isEmpty() || category.equals("0") || category.equals(b.categoryId))
                && (!finish.matches("[01]") || Integer.parseInt(finish) == b.finish));
        return bookJsons(page(books, r, 10), r, user(r, false));
    }

    private Object hotwords(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.arr("hotwords")) {
            JsonObject o = e.getAsJsonObject();
            out.add(m("id", ApiData.num(o, "id"), "keyword", ApiData.str(o, "keyword"), "book_id", ApiData.str(o, "book_id"),
                    "type", ApiData.num(o, "type"), "url", url(r, ApiData.str(o, "url")), "activity_id", ApiData.str(o, "activity_id")));
        }
        return out;
    }

    /** Every whitespace-separated keyword must occur in the book name or the author (case-insensitive). */
    private Object search(Req r) {
        String keyword = r.s("keyword", "").toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) return new ArrayList<>();
        String[] words = keyword.split("\\s+");
        List<Book> hits = byHeat(b -> Arrays.stream(words).allMatch(w ->
                b.name.toLowerCase(Locale.ROOT).contains(w) || b.author.toLowerCase(Locale.ROOT).contains(w)));
        return bookJsons(page(hits, r, 10), r, user(r, false));
    }

    private Object bookList(Req r) {
        String id = r.s("book_id", "");
        for (JsonElement e : data.arr("book_lists")) {
            if (ApiData.str(e.getAsJsonObject(), "list_id").equals(id)) {
                return bookJsons(page(ids(e.getAsJsonObject().getAsJsonArray("book_ids")), r, 10), r, user(r, false));
            }
        }
        return new ArrayList<>();
    }

    /** Same-category books first, then the rest by heat; 3 for the reader's exit sheet (type 2), 6 for the end page. */
    private Object featured(Req r) {
        String category = r.s("book_category", "");
        int max = r.s("type", "2").equals("3") ? 6 : 3;
        List<Book> books = byHeat(b -> !b.offline);
        books.sort(Comparator.comparingInt(b -> b.categoryId.equals(category) ? 0 : 1)); // stable: heat order kept
        return m("book_list", bookJsons(books.subList(0, Math.min(max, books.size())), r, null));
    }

    // ---------------------------------------------------------------- shelf and records

    private Book book(Req r) {
        Book b = data.books.get(r.s("book_id", ""));
        if (b == null) throw new ApiError(1201, "书籍不存在");
        return b;
    }

    private Object inShelf(Req r) {
        Book b = book(r);
        User u = user(r, false);
        return m("book_id", b.id, "in_bookshelf", u != null && u.shelf.containsKey(b.id) ? 1 : 0);
    }

    private Object shelfAdd(Req r) {
        User u = user(r, true);
        Book b = book(r);
        u.shelf.putIfAbsent(b.id, System.currentTimeMillis());
        return m("book_id", b.id, "in_bookshelf", 1);
    }

    private Object shelfDelete(Req r) {
        User u = user(r, true);
        List<String> ids = Arrays.stream(r.s("book_id", "").split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
        if (ids.isEmpty()) throw new ApiError(1202, "请选择您要移除的书籍");
        int removed = 0;
        for (String id : ids) if (u.shelf.remove(id) != null) removed++;
        return m("book_id", String.join(",", ids), "in_bookshelf", 0, "removed", removed);
    }

    /** Shelf books by latest activity (added or read); the most recently read one is marked isLastRead. */
    private Object shelf(Req r) {
        User u = user(r, true);
        List<Book> books = u.shelf.keySet().stream().map(data.books::get).collect(Collectors.toList());
        Map<String, Long> activity = new HashMap<>();
        String lastRead = null;
        long lastTime = -1;
        for (Book b : books) {
            Rec rec = u.records.get(b.id);
            long t = u.shelf.get(b.id);
            if (rec != null) {
                t = Math.max(t, rec.time);
                if (rec.time > lastTime) {
                    lastTime = rec.time;
                    lastRead = b.id;
                }
            }
            activity.put(b.id, t);
        }
        books.sort(Comparator.comparingLong((Book b) -> -activity.get(b.id)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Book b : page(books, r, 50)) {
            Map<String, Object> m = bookJson(b, r, u);
            m.put("isLastRead", b.id.equals(lastRead) ? 1 : 0);
            list.add(m);
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        if (r.i("page", 1) <= 1 && !u.shelf.isEmpty()) { // guesses from the shelf: none while it is empty
            String taste = u.sex.equals("1") ? "200" : "100";
            List<Book> pool = byHeat(b -> !b.offline && !u.shelf.containsKey(b.id));
            pool.sort(Comparator.comparingInt(b -> b.channel.equals(taste) ? 0 : 1));
            for (Book b : pool.subList(0, Math.min(3, pool.size()))) {
                Map<String, Object> m = bookJson(b, r, u);
                m.put("isRecommend", true);
                recommend.add(m);
            }
        }
        return m("bookshelf_list", list, "recommend_book", recommend);
    }

    private Object records(Req r) {
        User u = user(r, true);
        List<String> ids = new ArrayList<>(u.records.keySet());
        Collections.reverse(ids);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : page(ids, r, 10)) {
            Map<String, Object> m = bookJson(data.books.get(id), r, u);
            m.put("read_time", fmt(u.records.get(id).time));
            out.add(m);
        }
        return out;
    }

    private Object recordSave(Req r) {
        User u = user(r, true);
        Book b = book(r);
        Chapter c = data.chapters.get(r.s("chapter_id", ""));
        if (c == null || c.book != b) c = b.chapters.get(0);
        Rec rec = new Rec();
        rec.chapterId = c.id;
        rec.chapterName = c.name;
        rec.time = System.currentTimeMillis();
        u.records.remove(b.id);
        u.records.put(b.id, rec);
        u.readBooks.computeIfAbsent(LocalDate.now(), d -> new HashSet<>()).add(b.id);
        return m("book_id", b.id, "chapter_id", c.id);
    }

    private Object recordEliminate(Req r) {
        User u = user(r, true);
        String ids = r.s("book_id", "");
        if (ids.isEmpty()) u.records.clear();
        else for (String id : ids.split(",")) u.records.remove(id.trim());
        return m("count", u.records.size());
    }

    // ---------------------------------------------------------------- reading and paying

    /** Locked = a paid chapter this user has neither unlocked nor covers by VIP. */
    private static boolean locked(User u, Chapter c) {
        return c.book.paid(c) && (u == null || (!isVip(u) && !u.unlocked.contains(c.id)));
    }

    private Map<String, Object> chapterJson(Chapter c, Req r, User u) {
        Book b = c.book;
        boolean locked = locked(u, c);
        return m("book_id", b.id, "book_name", b.name, "book_cover", base(r) + "img/cover/" + b.id + ".png",
                "chapter_id", c.id, "chapter_name", c.name, "sort", c.sort,
                "chapter_words", String.valueOf(c.content.replace("\n", "").length()),
                "chapter_price", b.paid(c) ? b.price : 0, "is_charge", locked ? 1 : 0, "pay_status", locked ? 0 : 1,
                "enable_status", 0);
    }

    private Object catalog(Req r) {
        Book b = book(r);
        if (b.offline) throw new ApiError(1300, "该书已下架");
        User u = user(r, false);
        Map<String, Object> m = bookJson(b, r, u);
        m.put("chapters", b.chapters.stream().map(c -> chapterJson(c, r, u)).collect(Collectors.toList()));
        return m;
    }

    /** The chapter named by book_id + chapter_id ("0" or absent = first chapter); 1300 for a taken-down book. */
    private Chapter chapter(Req r) {
        Book b = data.books.get(r.s("book_id", ""));
        String id = r.s("chapter_id", "0");
        Chapter c = id.equals("0") ? (b == null ? null : b.chapters.get(0)) : data.chapters.get(id);
        if (b == null && c != null) b = c.book;
        if (b != null && b.offline) throw new ApiError(1300, "该书已下架");
        if (c == null || c.book != b) throw new ApiError(1301, "章节内容不存在");
        return c;
    }

    /** Locked chapters answer success with empty text plus price and is_charge 1 (the client then opens its pay sheet). */
    private Object content(Req r) {
        Chapter c = chapter(r);
        User u = user(r, false);
        if (locked(u, c) && u != null && u.autoSub.contains(c.book.id) && u.coin + u.ticket >= c.book.price) spend(u, c);
        boolean locked = locked(u, c);
        Map<String, Object> m = chapterJson(c, r, u);
        m.put("chapter_content", locked ? "" : c.content);
        if (u != null) m.put("user_account", account(u));
        return m;
    }

    private Object unlock(Req r) {
        User u = user(r, true);
        Chapter c = chapter(r);
        if (locked(u, c)) {
            if (u.coin + u.ticket < c.book.price) throw new ApiError(1501, "余额不足，请先充值");
            spend(u, c);
        }
        return m("book_id", c.book.id, "chapter_id", c.id, "content", c.content, "user_account", account(u));
    }

    /** Pays a chapter's price from coins first, then tickets, and records the purchase. */
    private void spend(User u, Chapter c) {
        long price = c.book.price, coin = Math.min(u.coin, price), ticket = price - coin;
        u.coin -= coin;
        u.ticket -= ticket;
        u.unlocked.add(c.id);
        u.consumes.add(m("book_id", c.book.id, "book_name", c.book.name, "chapter_id", c.id, "chapter_name", c.name,
                "coin_num", coin, "ticket_num", ticket, "created_at", now()));
    }

    private Object autoSub(Req r, boolean on) {
        User u = user(r, true);
        if (on) {
            Book b = book(r);
            u.autoSub.remove(b.id); // re-adding moves it to the newest end
            u.autoSub.add(b.id);
        } else if (r.s("book_id", "").isEmpty()) {
            u.autoSub.clear();
        } else {
            u.autoSub.remove(r.s("book_id", ""));
        }
        return m("book_id", r.s("book_id", ""), "auto_subscribe", on ? 1 : 0);
    }

    private Object autoSubRecord(Req r) {
        User u = user(r, true);
        List<Book> books = u.autoSub.stream().map(data.books::get).collect(Collectors.toList());
        Collections.reverse(books);
        return bookJsons(page(books, r, 10), r, u);
    }

    // ---------------------------------------------------------------- payment

    private Object rechargeConfig(Req r) {
        User u = user(r, false);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.arr("recharge")) {
            String id = ApiData.str(e.getAsJsonObject(), "id");
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("isRecharged", u != null && orders.values().stream()
                    .anyMatch(o -> o.status == 1 && o.userId.equals(u.id) && ApiData.str(o.product, "id").equals(id)) ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    private JsonObject product(String id) {
        for (JsonElement e : data.arr("recharge")) if (ApiData.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Creates an unpaid order; only {@link #payOrder(String)} ever pays it. */
    private Object orderCreate(Req r) {
        User u = user(r, true);
        JsonObject p = product(r.s("recharge_id", r.s("pay_id", r.s("id", ""))));
        if (p == null) throw new ApiError(1502, "充值套餐不存在");
        String channel = r.s("pay_channel", "2");
        if (!channel.equals("1") && !channel.equals("2")) throw new ApiError(1504, "不支持的支付方式");
        Order o = new Order();
        o.id = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
        o.userId = u.id;
        o.channel = channel;
        o.product = p;
        o.created = System.currentTimeMillis();
        orders.put(o.id, o);
        lastOrderId = o.id;
        String nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(o.created / 1000);
        int price = (int) Math.round(p.get("origin_price").getAsDouble());
        String orderInfo = "app_id=standin&out_trade_no=" + o.id + "&total_amount=" + String.format(Locale.ROOT, "%.2f", price / 100.0)
                + "&subject=" + ApiData.str(p, "name") + "&timestamp=" + ts;
        return m("order_id", o.id, "pay_channel", channel, "recharge_id", ApiData.str(p, "id"), "price", price,
                "appid", "standin-app", "partnerid", "1000000001", "prepayid", "prepay_" + o.id, "noncestr", nonce,
                "timestamp", ts, "sign", md5(o.id + nonce + ts), "order_info", orderInfo + "&sign=" + md5(orderInfo));
    }

    private Object orderStatus(Req r) {
        User u = user(r, true);
        Order o = orders.get(r.s("order_id", ""));
        if (o == null || !o.userId.equals(u.id)) throw new ApiError(1503, "订单不存在");
        return m("order_id", o.id, "status", o.status, "pay_channel", o.channel, "recharge_id", ApiData.str(o.product, "id"),
                "price", (int) Math.round(o.product.get("origin_price").getAsDouble()), "coin", ApiData.num(o.product, "coin"),
                "give_num", ApiData.num(o.product, "give_num"), "vip_days", ApiData.num(o.product, "vip_days"),
                "created_at", fmt(o.created), "paid_at", o.paid > 0 ? fmt(o.paid) : "", "user_account", account(u));
    }

    private Object orderHistory(Req r) {
        User u = user(r, true);
        List<Map<String, Object>> list = new ArrayList<>(u.incomes);
        Collections.reverse(list);
        return page(list, r, 30);
    }

    private Object consumeHistory(Req r) {
        User u = user(r, true);
        List<Map<String, Object>> list = new ArrayList<>(u.consumes);
        Collections.reverse(list);
        return m("count", String.valueOf(list.size()), "list", page(list, r, 30));
    }

    // ---------------------------------------------------------------- tasks and sign-in

    /** How far the user got on a task, from their state; daily tasks count today only. */
    private long progress(User u, JsonObject t, boolean daily) {
        LocalDate today = LocalDate.now();
        int duration = ApiData.num(ApiHttp.obj(t.get("task_content")), "read_duration");
        switch (ApiData.str(t, "task_category")) {
            case "LOGIN":
                return u.phone ? 1 : 0;
            case "RECHARGE":
            case "RECHARGE_WELFARE":
                return u.paidOrders;
            case "COIN_CONSUME":
                return u.consumes.stream().anyMatch(c -> ((Number) c.get("coin_num")).longValue() > 0) ? 1 : 0;
            case "READ_BOOK":
                return daily ? u.readBooks.getOrDefault(today, Collections.emptySet()).size()
                        : u.readBooks.values().stream().flatMap(Set::stream).distinct().count();
            case "READ_DURATION":
            case "CUMULATIVE_READ": {
                long secs = daily ? u.readSeconds.getOrDefault(today, 0L) : u.readSeconds.values().stream().mapToLong(Long::longValue).sum();
                return duration > 0 ? secs / duration : secs > 0 ? 1 : 0;
            }
            case "SHARE_BOOK":
                return daily ? u.shares.getOrDefault(today, 0) : u.shares.values().stream().mapToInt(Integer::intValue).sum();
            default:
                return 0;
        }
    }

    private String claimKey(JsonObject t, boolean daily) {
        return ApiData.num(t, "reward_id") + (daily ? "@" + LocalDate.now() : "");
    }

    private JsonObject taskJson(User u, JsonObject t, boolean daily) {
        int times = Math.max(1, ApiData.num(t, "task_times"));
        int finished = (int) Math.min(times, progress(u, t, daily));
        int claimed = u.claims.getOrDefault(claimKey(t, daily), 0);
        int status = claimed >= times ? 2 : claimed < finished ? 1 : 0;
        JsonObject m = t.deepCopy();
        m.addProperty("task_times", times);
        m.addProperty("finish_times", finished);
        m.addProperty("task_status", status);
        return m;
    }

    private Object tasks(Req r, String kind) {
        User u = user(r, true);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ApiHttp.obj(data.root.get("tasks")).getAsJsonArray(kind)) out.add(taskJson(u, e.getAsJsonObject(), kind.equals("daily")));
        return out;
    }

    private Object claim(Req r) {
        User u = user(r, true);
        int id = r.i("reward_id", -1);
        for (String kind : new String[]{"novice", "daily"}) {
            for (JsonElement e : ApiHttp.obj(data.root.get("tasks")).getAsJsonArray(kind)) {
                JsonObject t = e.getAsJsonObject();
                if (ApiData.num(t, "reward_id") != id) continue;
                boolean daily = kind.equals("daily");
                int status = taskJson(u, t, daily).get("task_status").getAsInt();
                if (status == 2) throw new ApiError(1602, "奖励已领取");
                if (status == 0) throw new ApiError(1601, "任务还未完成");
                int award = ApiData.num(ApiHttp.obj(t.get("task_content")), "ticket_award");
                u.claims.merge(claimKey(t, daily), 1, Integer::sum);
                u.ticket += award;
                u.incomes.add(m("type", 3, "coin", 0, "ticket", award, "vip_days", 0, "created_at", now()));
                return m("reward_id", id, "ticket_award", award, "user_account", account(u));
            }
        }
        throw new ApiError(1603, "任务不存在");
    }

    private Object taskFinish(Req r) {
        User u = user(r, true);
        String category = r.s("task_category", "");
        LocalDate today = LocalDate.now();
        if (category.equals("READ_DURATION")) {
            long secs = Math.max(0, r.i("read_duration", 0));
            u.readSeconds.merge(today, secs, Long::sum);
            if (data.books.containsKey(r.s("book_id", ""))) u.readBooks.computeIfAbsent(today, d -> new HashSet<>()).add(r.s("book_id", ""));
        } else if (category.equals("SHARE_BOOK")) {
            u.shares.merge(today, 1, Integer::sum);
        }
        return m("task_category", category);
    }

    /** Length of the run of consecutive signed days ending today (or yesterday when today is not signed yet). */
    private static int streak(User u) {
        LocalDate d = u.signDays.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (u.signDays.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private Map<String, Object> signInJson(User u) {
        int streak = streak(u);
        String bookId = "", chapterId = "";
        if (!u.records.isEmpty()) { // suggest going on with the last read book
            String last = new ArrayList<>(u.records.keySet()).get(u.records.size() - 1);
            bookId = last;
            chapterId = u.records.get(last).chapterId;
        } else {
            List<Book> top = byHeat(b -> !b.offline && b.channel.equals(u.sex.equals("1") ? "200" : "100"));
            if (!top.isEmpty()) bookId = top.get(0).id;
        }
        return m("book_id", bookId, "chapter_id", chapterId, "is_sign", u.signDays.contains(LocalDate.now()) ? 1 : 0,
                "sign_day_num", streak == 0 ? 0 : (streak - 1) % 7 + 1);
    }

    private Object signInfo(Req r) {
        User u = user(r, true);
        JsonObject sign = data.obj("sign");
        return m("sign_day", streak(u), "content", sign.get("rules"), "sign_info", signInJson(u),
                "ticket_award", u.signTickets, "list", sign.get("rewards"));
    }

    private Object signIn(Req r) {
        User u = user(r, true);
        if (u.signDays.contains(LocalDate.now())) throw new ApiError(1701, "今天已经签到过了，明天再来吧");
        u.signDays.add(LocalDate.now());
        Map<String, Object> info = signInJson(u);
        int award = ApiData.num(data.obj("sign").getAsJsonObject("rewards"), String.valueOf(info.get("sign_day_num")));
        u.ticket += award;
        u.signTickets += award;
        u.incomes.add(m("type", 1, "coin", 0, "ticket", award, "vip_days", 0, "created_at", now()));
        info.put("ticket_award", award);
        info.put("user_account", account(u));
        return info;
    }

    // ---------------------------------------------------------------- misc

    private Object feedback(Req r) {
        String content = r.s("content", "");
        if (content.isEmpty()) throw new ApiError(1901, "请填写反馈内容");
        User u = user(r, false);
        feedback.add(m("id", feedback.size() + 1, "user_id", u == null ? "" : u.id, "content", content,
                "mobile", r.s("mobile", ""), "image", r.s("image", ""), "created_at", now()));
        return m("id", feedback.size());
    }

    private Object complaint(Req r) {
        User u = user(r, false);
        complaints.add(m("id", complaints.size() + 1, "user_id", u == null ? "" : u.id, "book_id", r.s("book_id", ""),
                "chapter_id", r.s("chapter_id", ""), "type", r.s("type", ""), "content", r.s("content", ""), "created_at", now()));
        return m("id", complaints.size());
    }

    private Object share(Req r) {
        Book b = book(r);
        String desc = b.summary.replace("\n", "");
        return m("title", "《" + b.name + "》", "desc", desc.length() > 60 ? desc.substring(0, 60) + "…" : desc,
                "shareIcon", base(r) + "img/cover/" + b.id + ".png", "shareUrl", base(r) + "native/book.html?book_id=" + b.id);
    }

    // ---------------------------------------------------------------- helpers

    private String base(Req r) {
        return r.base(baseUrl());
    }

    /** Relative links in the data file are made absolute against this server. */
    private String url(Req r, String link) {
        return link.isEmpty() || link.startsWith("http") ? link : base(r) + link;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String fmt(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
