// Stands for the app's own HTTP backend: a loopback-only replacement with in-memory state (JDK HttpServer + Gson).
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Answers every path the app calls (relative to {@link #baseUrl()}; the quiz and feedback paths also under
 * "promisus/") from state kept per user: tokens, crystals, activity, sign-in, queues and ranking sessions,
 * fragments and draws, orders, addresses, wishes, codes, collects, cards, raffle entries and messages.
 * Catalogue and configuration come from /backend/catalog.json; "{base}" in it becomes the base URL, and
 * base + "img/NAME.png" is served as a small solid PNG.
 */
public final class StubBackend {
    private static final long H = 3600_000L, DAY = 24 * H;
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject cat;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private final ZoneId zone = ZoneId.systemDefault();
    private long clockOffset;
    private int seq = 1;

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Queue> queues = new LinkedHashMap<>();
    private final List<Batch> batches = new ArrayList<>();
    private final Map<Integer, Integer> converted = new HashMap<>();
    private final Map<Integer, Integer> raffleJoins = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    static final class User {
        int id; String uid, key, name, icon, platform, telephone = ""; long regTime;
        double integral; int activity;
        int signDays; LocalDate lastSign, supDay; boolean sixHasExchange, sevenUsed, phoneRewarded;
        final Set<Integer> collects = new LinkedHashSet<>();
        final Map<String, Integer> draws = new HashMap<>();
        final List<int[]> sprintCards = new ArrayList<>();            // {id, used}
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> wishes = new ArrayList<>();
        final List<Object[]> codes = new ArrayList<>();               // {code, kind, amount, used}
        final Map<Integer, Integer> cards = new LinkedHashMap<>();
        final List<Map<String, Object>> composes = new ArrayList<>();
        final Set<LocalDate> clockDays = new LinkedHashSet<>();
        final List<Map<String, Object>> threads = new ArrayList<>();
        final List<Map<String, Object>> raffle = new ArrayList<>();
        final Set<Integer> snapWins = new LinkedHashSet<>();
        final Map<String, Double> takenPerDay = new HashMap<>();
        final Map<String, Integer> dayCounts = new HashMap<>();
    }

    static final class Queue {
        int id, userId, pid, type, addressId, accountType, floors, takeCount, limitLeft, ranking, orderStatus, drawCount;
        String cType, num, orderNum = "", remarks = "", account = "", window = "", screenshot = "";
        long start, end, shipAt; double paid;
        boolean claimed, seen, sprintUsed;
        final List<String[]> helpers = new ArrayList<>();             // {userId, name, img}
        final Map<String, String> skin = new LinkedHashMap<>();
    }

    static final class Batch {
        int id, userId, pid, queueId, type, status = 1;                // 1 active, 2 expired, 3 composed
        String cType; long created, expire;
        final int[] f = new int[10];
        final List<String[]> records = new ArrayList<>();
    }

    static final class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    private static Refuse no(String msg) { return new Refuse(0, msg); }

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        cat = JsonParser.parseString(readCatalog().replace("{base}", base)).getAsJsonObject();
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub backend: cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Moves the backend's clock on (sessions end, days pass) without waiting. */
    public synchronized void advanceClock(long millis) { clockOffset += millis; }

    public synchronized void resetClock() { clockOffset = 0; }

    /** Gives the user with that uid a sprint card, as a lucky draw or the raffle pool does. */
    public synchronized void giveSprintCard(String uid) { for (User u : users) if (u.uid.equals(uid)) addSprintCard(u); }

    /** Seeds the random draws (fragments, sprint cards), so a run can be repeated. */
    public synchronized void seed(long seed) { rnd.setSeed(seed); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubBackend b = start(port);
        System.out.println("stub backend on " + b.baseUrl());
    }

    private static String readCatalog() throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream("/backend/catalog.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path p = Paths.get("stubs/backend/catalog.json");
        if (!Files.exists(p)) p = Paths.get(StubBackend.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "backend/catalog.json");
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ transport

    private final class Req {
        final String path; final Map<String, String> p = new HashMap<>(); String token;
        Req(String path) { this.path = path; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String s(String k, String def) { String v = s(k); return v.isEmpty() ? def : v; }
        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }
        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; }
        }
        int i(String k) { return i(k, 0); }
        User me() {
            User u = token == null ? null : tokens.get(token);
            if (u == null) throw new Refuse(0, "token失效");
            return u;
        }
        User opt() { return token == null ? null : tokens.get(token); }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("img/")) {
                byte[] png = png(path.hashCode());
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.getResponseHeaders().set("Cache-Control", "public, max-age=86400");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(png); }
                return;
            }
            if (path.startsWith("static/html/")) {
                // the rule and agreement pages that H5Activity maps onto this server: a minimal page each
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
                byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><p>" + name + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, html.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(html); }
                return;
            }
            if (path.startsWith("promisus/")) path = path.substring("promisus/".length());
            Req r = new Req(path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (!text.isEmpty()) {
                parseQuery(text, r.p);
            }
            String tk = ex.getRequestHeaders().getFirst("token");
            r.token = tk != null && !tk.isEmpty() ? tk : (r.p.containsKey("token") ? r.p.get("token") : null);
            Map<String, Object> out = new LinkedHashMap<>();
            boolean codeMsgEnvelope = path.equals("config/showNewAd3") || path.equals("app/getActivityById");
            boolean perUser = false;
            synchronized (this) {
                try {
                    Object res = route(r);
                    perUser = r.opt() != null;
                    out.put(codeMsgEnvelope ? "code" : "resultCode", 1);
                    out.put(codeMsgEnvelope ? "msg" : "resultMsg", res instanceof Msg ? ((Msg) res).msg : "成功");
                    out.put(codeMsgEnvelope ? "data" : "resultBody", res instanceof Msg ? ((Msg) res).body : res);
                } catch (Refuse e) {
                    perUser = true;
                    out.put(codeMsgEnvelope ? "code" : "resultCode", e.code);
                    out.put(codeMsgEnvelope ? "msg" : "resultMsg", e.getMessage());
                }
            }
            byte[] json = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (perUser) ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(200, json.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(json); }
        } catch (RuntimeException e) {
            byte[] msg = ("{\"resultCode\":0,\"resultMsg\":\"服务异常\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, msg.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(msg); }
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A success body with its own message (the app toasts it). */
    private static final class Msg {
        final String msg; final Object body;
        Msg(String msg, Object body) { this.msg = msg; this.body = body; }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> list(List<?> l) { return m("list", l); }

    // ------------------------------------------------------------------ routing

    private Object route(Req r) {
        String p = r.path;
        if (p.startsWith("app/user-address/getUserAddressById/")) return addressById(r.me(), tail(p));
        if (p.startsWith("app/user-address/deleteUserAddressById/")) return deleteAddress(r.me(), tail(p));
        if (p.startsWith("app/user-address/getUserAddress")) return list(r.me().addresses);
        switch (p) {
            // start-up, account, config
            case "config/showNewAd3": return cat.get("ad");
            case "config/getCommonConfig": return cat.get("commonConfig");
            case "app/getWaterfallFlowGroup": return cat.get("waterfallFlowGroup");
            case "config/get_preload_config": return cat.get("preloadConfig");
            case "app/getVersionInfo": return versionInfo(r);
            case "app/checkDevice": return m("danger", false);
            case "app/appLogin": return login(r);
            case "app/getAccountInfo": return account(r.me());
            case "app/getThirdAccountInfo": return thirdAccount(r);
            case "app/migrateAccount": return migrateAccount(r);
            case "app/bindPhone": return bindPhone(r);
            case "app/logoutUser": return logout(r.me());
            // crystals, activity, codes
            case "app/getIntegralInfo": return score(r.me(), 0, 1);
            case "app/takeIntegral": return takeIntegral(r);
            case "app/reduceIntegral": return reduceIntegral(r);
            case "app/getUserActivity": return m("activity", r.me().activity);
            case "app/addActivity": return addActivity(r);
            case "app/migrateActivity": { User u = r.me(); u.activity = Math.max(u.activity, r.i("activity")); return m("activity", u.activity); }
            case "app/exchangeCardNum": return redeem(r);
            case "app/getCardList": return codeList(r.me());
            // catalogue
            case "app/getIntegralCacheTypeAndIconNew": return list(copy(cat.getAsJsonArray("types")));
            case "app/getSkinIntegralCacheType": return list(copy(cat.getAsJsonArray("skinTypes")));
            case "app/getNewIntegralActivities":
            case "app/getSkinNewIntegralActivitiesByStyle": return welfareList(r);
            case "config/randomImg": return list(copy(cat.getAsJsonArray("randomImgs")));
            case "app/getHotWords": return list(copy(cat.getAsJsonArray("hotWords")));
            case "app/getActivityById": return search(r);
            case "app/addCollect": { User u = r.me(); u.collects.add(product(r.i("pid")).pid); return new Msg("收藏成功", null); }
            case "app/cancelCollect": {
                if (!r.me().collects.remove(r.i("pid"))) throw no("尚未收藏该商品");
                return new Msg("已取消收藏", null);
            }
            case "app/getHighPriceProduct": return highPrice(r);
            case "app/getRandomTowerProduct": return randomTower(r.me());
            case "app/getProductTypeByPid": { Prod pr = product(r.i("pid")); return m("pid", pr.pid, "typeId", pr.typeId); }
            case "app/gameConfig": return gameConfig(r);
            case "app/getPraisies": return page(copy(cat.getAsJsonArray("praises")), r);
            // sign-in
            case "app/getNewSigns": return signData(r.me());
            case "app/newSign": return sign(r.me(), false);
            case "app/supNewSign": return sign(r.me(), true);
            case "app/newGiveUpSupSign": return giveUpSup(r.me());
            // exchange and ranking
            case "user_exchange/toNewQueueWelfareExchange": return exchange(r, false);
            case "user_exchange/toNewQueueMiniFamilyExchange":
            case "app/new_exchange": return exchange(r, true);
            case "app/toNewQueueRanking": return ticketQueue(r);
            case "user_exchange/canTowerByPid": {
                User u = r.me(); int pid = r.i("pid");
                for (Queue q : mine(u)) if (q.pid == pid && runStatus(q) == 1) throw no("已存在该记录");
                return m("canTower", true);
            }
            case "user_exchange/getNewExchangeAllList": return exchangeList(r.me());
            case "user_exchange/getExchangeList": return oldList(r);
            case "user_exchange/hasOldRecord": return hasOld(r.me());
            case "user_exchange/hasTowerCount": return hasTowerCount(r.me());
            case "user_exchange/hasTowerPop": return towerPop(r.me());
            case "app/canPopTower": return canPopTower(r.me());
            case "user_exchange/getNewExchangeById":
            case "user_exchange/getExchangeById": return ranking(queue(r, "id"));
            case "user_exchange/newAddJump":
            case "user_exchange/addJump": return addJump(queue(r, "id"));
            case "user_exchange/newJumpRanking":
            case "user_exchange/jumpRanking": return jump(queue(r, "id"));
            case "user_exchange/getSprintCardRecord":
            case "user_exchange/getSprintCard": return sprintRecord(queue(r, "id"));
            case "user_exchange/newUseSprintCard":
            case "user_exchange/useSprintCard": return useSprint(queue(r, "id"), r.i("cardId"));
            case "user_exchange/helpList": return helpList(queue(r, "id"));
            case "user_exchange/getHelpInfo": return helpInfo(r);
            case "user_exchange/newFriendHelp":
            case "user_exchange/friendHelp": return help(r);
            case "user_exchange/receiveNew":
            case "user_exchange/receiveOld": return receive(queue(r, "id"));
            // fragments and draws
            case "user_exchange/getExchangeFragment": return fragmentCount(r.me(), r.i("pid"), r.s("type", "1"));
            case "user_exchange/getOutTimeFragmentRecordByBatchId": return batchCount(r);
            case "user_exchange/getLastExchangeFragment": return lastFragment(r.me());
            case "user_exchange/getLastDrawInfo": return lastDraw(r.me());
            case "user_exchange/getUserDrawCount": return drawCount(r.me(), r.i("pid"), r.s("type", "1"));
            case "user_exchange/drawFragment": return draw(r.me(), r.i("pid"), r.s("type", "1"));
            case "user_exchange/getFragmentRecord": return fragmentRecord(r.me(), r.i("pid"));
            case "user_exchange/getLastQueueInfo": return lastQueue(r.me(), r.i("pid"));
            case "user_exchange/getKnapsackInfo": return knapsack(r.me(), r.i("type"));
            case "user_exchange/getOutTimeFragmentRecord": return outTime(r.me());
            case "app/getFragmentList": return knapsack(r.me(), 1);
            case "app/takeFragment": return takeFragment(r.me());
            // orders and addresses
            case "user_exchange/getWelfareExchangeOrder": return welfareOrder(r);
            case "user_exchange/updateWelfareExchangeOrder": return updateWelfareOrder(r);
            case "user_exchange/getReceivingOrder": return receivingOrder(queue(r, "id"));
            case "user_exchange/updateQueueStatus": return confirmOrder(queue(r, "id"));
            case "app/getFragmentOrder": return fragmentOrder(queue(r, "id"));
            case "app/updateFragmentOrder": return updateFragmentOrder(r);
            case "user_exchange/getMiniFamilyOrder": return skinOrder(queue(r, "id"));
            case "user_exchange/updateMiniFamilyOrder": return updateSkinOrder(r);
            case "app/user-address/getUserDefaultAddress": return defaultAddress(r.me());
            case "app/user-address/saveAddress": return saveAddress(r);
            // wishes, messages, feedback, quiz
            case "app/getWishesList": return wishes(r.me());
            case "app/addWishes": return addWish(r);
            case "app/hasUnreadWish": return unreadWish(r.me());
            case "app/getLostInfo": return lostInfo(r.me());
            case "customer/commitInfo": return commit(r);
            case "customer/getCommitList": return commitList(r.me());
            case "customer/reply": return reply(r);
            case "customer/replyList": return list((List<?>) thread(r.me(), r.i("id")).get("replies"));
            case "feedback/feedback": return addFeedback(r);
            case "question/get_pk_ques_by_type": return questions(r);
            // clock-in, cards, card compose
            case "daka/get_cache_pifu": return clockIn(r);
            case "card/get_cache_cards": return cardProducts();
            case "app/getTJTypeNew": return list(copy(cat.getAsJsonArray("cardTypes")));
            case "app/getTJList": return cardTypeList(r);
            case "app/collectCard": return collectCard(r.me(), r.i("pid"), r.s("cardType"));
            case "app/collectCardById": return collectCard(r.me(), r.i("id", r.i("pid")), "");
            case "app/getCardById": return cardInfo(r.me(), product(r.i("id", r.i("pid"))));
            case "app/getComposeCardList": return composeList(r.me(), r.s("cardType"));
            case "app/composeCard": return compose(r.me(), r.i("pid", r.i("id")));
            case "app/confirmComposeStatus": return confirmCompose(r.me(), r.i("id"));
            case "app/cardSprint": return cardSprint(r.me(), r.i("pid", r.i("id")));
            // raffle pool
            case "snapUpNew/getNewBanner": return list(copy(cat.getAsJsonObject("raffle").getAsJsonArray("banners")));
            case "snapUpNew/getNewDetails": return raffleDetails(r.opt());
            case "snapUpNew/getJackpot": return list(copy(cat.getAsJsonObject("raffle").getAsJsonArray("jackpot")));
            case "snapUpNew/takeDrawNew": return raffleJoin(r);
            case "snapUpNew/getDrawRecord": return raffleRecord(r);
            case "snapUpNew/getLastDrawRecord": return raffleLast(r.me());
            case "snapUpNew/getLastSevenDayRecord": return raffleSeven(r.me());
            default: throw new Refuse(404, "接口不存在: " + p);
        }
    }

    private static int tail(String p) {
        try { return Integer.parseInt(p.substring(p.lastIndexOf('/') + 1)); } catch (NumberFormatException e) { return 0; }
    }

    // ------------------------------------------------------------------ time and helpers

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private LocalDate today() { return LocalDate.ofInstant(Instant.ofEpochMilli(now()), zone); }

    private String fmt(long t) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), zone).format(DT); }

    private int cfg(String group, String k) { return cat.getAsJsonObject(group).get(k).getAsInt(); }

    private double cfgD(String group, String k) { return cat.getAsJsonObject(group).get(k).getAsDouble(); }

    private List<Object> copy(JsonArray a) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.deepCopy());
        return l;
    }

    private Map<String, Object> page(List<?> all, Req r) {
        int size = Math.max(1, r.i("pageSize", 20)), page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return list(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private String cTypeOf(int queueType) { return queueType == 8 ? "2" : queueType == 9 ? "3" : "1"; }

    private int dayCount(User u, String what) { return u.dayCounts.getOrDefault(today() + what, 0); }

    private void countDay(User u, String what) { u.dayCounts.merge(today() + what, 1, Integer::sum); }

    private String headImg(String seed) { return base + "img/head_" + Math.floorMod(seed.hashCode(), 10) + ".png"; }

    private String iconOf(User u) { return u.icon != null && u.icon.startsWith(base) ? u.icon : headImg("u" + u.uid); }

    // ------------------------------------------------------------------ catalogue

    static final class Prod {
        int pid, typeId; String name, img, imgs; double amount, price; int convertCount;
    }

    private List<Prod> products() {
        List<Prod> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("products")) l.add(gson.fromJson(e, Prod.class));
        return l;
    }

    private Prod product(int pid) {
        for (Prod p : products()) if (p.pid == pid) return p;
        throw no("商品不存在");
    }

    private Map<String, Object> prodJson(Prod p, User u) {
        return m("pid", p.pid, "typeId", p.typeId, "name", p.name, "img", p.img, "imgs", p.imgs, "amount", p.amount,
                "price", p.price == Math.rint(p.price) ? String.valueOf((long) p.price) : String.valueOf(p.price), "convertCount", p.convertCount + converted.getOrDefault(p.pid, 0),
                "collect", u != null && u.collects.contains(p.pid));
    }

    private Object welfareList(Req r) {
        User u = r.opt();
        int type = r.i("id", r.i("typeId", r.i("style")));
        List<Map<String, Object>> pinned = new ArrayList<>(), rest = new ArrayList<>();
        for (Prod p : products()) {
            if (p.typeId != type) continue;
            Map<String, Object> j = prodJson(p, u);
            ((Boolean) j.get("collect") ? pinned : rest).add(j);
        }
        pinned.addAll(rest);
        return page(pinned, r);
    }

    private Object search(Req r) {
        String kw = r.s("keyword");
        if (kw.isEmpty()) throw no("请输入搜索内容");
        List<Object> hits = new ArrayList<>();
        for (Prod p : products()) if (p.typeId > 0 && p.name.contains(kw)) hits.add(prodJson(p, r.opt()));
        if (hits.isEmpty()) throw no("没搜到相关福利");
        return new Msg("成功", hits);
    }

    private Object highPrice(Req r) {
        User u = r.me();
        int typeId = -1;
        for (Prod p : products()) if (p.pid == r.i("typeId")) typeId = p.typeId;
        Prod best = null;
        for (Prod p : products())
            if (p.pid != r.i("typeId") && p.typeId > 0 && (typeId <= 0 || p.typeId == typeId) && (best == null || p.price > best.price)) best = p;
        return m("product", prodJson(best, u));
    }

    private Object randomTower(User u) {
        List<Prod> l = new ArrayList<>();
        for (Prod p : products()) if (p.typeId > 0) l.add(p);
        Random day = new Random(u.id * 31L + today().toEpochDay());
        return m("product", prodJson(l.get(day.nextInt(l.size())), u));
    }

    private Object gameConfig(Req r) {
        JsonObject g = cat.getAsJsonObject("gameConfigs");
        String k = r.s("type", r.s("cardType"));
        return list(copy(g.has(k) ? g.getAsJsonArray(k) : g.getAsJsonArray("default")));
    }

    private Object versionInfo(Req r) {
        JsonObject v = cat.getAsJsonObject("versionInfo");
        if (r.i("version", r.i("version_code")) >= v.get("versionCode").getAsInt()) throw no("已是最新版本");
        return v;
    }

    // ------------------------------------------------------------------ users

    private Object login(Req r) {
        String key = r.s("openId", r.s("uid", r.s("deviceId")));
        if (key.isEmpty()) throw no("登录参数错误");
        User u = null;
        for (User x : users) if (key.equals(x.uid) || key.equals(x.key)) u = x;
        if (u == null) {
            u = new User();
            u.id = users.size() + 1;
            u.uid = String.valueOf(100000 + u.id);
            u.key = key;
            u.regTime = now();
            u.name = r.s("name", "用户" + u.uid);
            u.icon = r.s("iconUrl", r.s("icon"));
            u.platform = r.s("loginPlatform", "Tourist");
            JsonObject nu = cat.getAsJsonObject("newUser");
            u.integral = nu.get("integral").getAsDouble();
            u.activity = nu.get("activity").getAsInt();
            for (JsonElement e : cat.getAsJsonArray("redeemPerUser")) {
                JsonObject c = e.getAsJsonObject();
                u.codes.add(new Object[]{UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(),
                        c.get("kind").getAsInt(), c.get("amount").getAsDouble(), false});
            }
            users.add(u);
        }
        return loginBean(u);
    }

    private Map<String, Object> loginBean(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return m("userId", String.valueOf(u.id), "uid", u.uid, "regTime", u.regTime, "name", u.name, "telephone", u.telephone,
                "iconUrl", u.icon, "token", token, "activity", u.activity, "integral", u.integral);
    }

    private Map<String, Object> account(User u) {
        return m("userId", String.valueOf(u.id), "uid", u.uid, "name", u.name, "iconUrl", u.icon, "platform", u.platform,
                "openId", u.key, "telephone", u.telephone, "integral", u.integral, "activity", u.activity, "regTime", u.regTime);
    }

    private Object thirdAccount(Req r) {
        User u = r.me();
        String key = r.s("openId", r.s("uid"));
        for (User x : users) if (x != u && !key.isEmpty() && key.equals(x.key) && !"Tourist".equals(x.platform)) return account(x);
        throw no("该账号未绑定");
    }

    private Object migrateAccount(Req r) {
        User u = r.me();
        String key = r.s("openId", r.s("uid"));
        if (key.isEmpty()) throw no("绑定参数错误");
        for (User x : users) {
            if (x == u || !key.equals(x.key)) continue;
            if (!"1".equals(r.s("cover"))) throw no("该账号已绑定其他账号");
            x.key = "released-" + x.uid;
            tokens.values().removeIf(t -> t == x);
        }
        u.key = key;
        u.platform = r.s("loginPlatform", u.platform);
        u.name = r.s("name", u.name);
        u.icon = r.s("iconUrl", u.icon);
        return new Msg("绑定成功", loginBean(u));
    }

    private Object bindPhone(Req r) {
        User u = r.me();
        if (!u.telephone.isEmpty()) throw no("该账号已绑定手机号");
        u.telephone = r.s("telephone");
        return new Msg("绑定成功", u.telephone);
    }

    private Object logout(User u) {
        tokens.values().removeIf(x -> x == u);
        u.key = "deleted-" + u.uid;
        return new Msg("账号已注销", null);
    }

    private Map<String, Object> score(User u, double reward, int type) {
        return m("allScore", u.integral, "rewardScore", reward, "type", type);
    }

    private Object takeIntegral(Req r) {
        User u = r.me();
        double n = r.d("integral");
        if (n <= 0 || n > 100000) throw no("水晶数量有误");
        String day = today().toString();
        if (u.takenPerDay.getOrDefault(day, 0.0) + n > 1_000_000) throw no("今日水晶领取已达上限");
        if ("12".equals(r.s("type"))) {                              // the phone-bind reward, once per user
            if (u.phoneRewarded) throw no("绑定手机奖励已领取过了");
            u.phoneRewarded = true;
        }
        u.takenPerDay.merge(day, n, Double::sum);
        u.integral += n;
        return score(u, n, 1);
    }

    private Object reduceIntegral(Req r) {
        User u = r.me();
        double n = r.d("integral");
        if (n <= 0) throw no("水晶数量有误");
        if (u.integral < n) throw no("水晶不足");
        u.integral -= n;
        return score(u, n, 1);
    }

    private Object addActivity(Req r) {
        User u = r.me();
        int n = r.i("activity");
        if (n == 0) throw no("活跃度数量有误");
        if (u.activity + n < 0) throw no("活跃度不足");
        u.activity += n;
        return m("activity", u.activity);
    }

    private Object redeem(Req r) {
        User u = r.me();
        String code = r.s("cardNum");
        if (code.isEmpty()) throw no("请输入兑换码");
        Object[] hit = null;
        for (Object[] c : u.codes) if (((String) c[0]).equalsIgnoreCase(code)) hit = c;
        if (hit == null) {
            for (JsonElement e : cat.getAsJsonArray("redeemCodes")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("code").getAsString().equalsIgnoreCase(code)) {
                    hit = new Object[]{c.get("code").getAsString(), c.get("kind").getAsInt(), c.get("amount").getAsDouble(), false};
                    u.codes.add(hit);
                }
            }
        }
        if (hit == null) throw no("兑换码不存在");
        if ((Boolean) hit[3]) throw no("该兑换码已使用");
        hit[3] = true;
        int kind = (Integer) hit[1];
        double amount = (Double) hit[2];
        if (kind == 1) { u.integral += amount; return new Msg("兑换成功", score(u, amount, 1)); }
        return new Msg("兑换成功", m("allScore", amount, "rewardScore", amount, "type", kind));
    }

    private Object codeList(User u) {
        List<Object> l = new ArrayList<>();
        for (Object[] c : u.codes) l.add(m("cardNum", c[0], "hasExchange", c[3]));
        return list(l);
    }

    // ------------------------------------------------------------------ sign-in (7-day cycle)

    private void rollSign(User u) {
        LocalDate t = today();
        if (u.lastSign == null || !u.lastSign.isBefore(t)) return;
        if (u.signDays >= 7 || u.lastSign.isBefore(t.minusDays(2))) {
            u.signDays = 0; u.sixHasExchange = false; u.sevenUsed = false; u.supDay = null; u.lastSign = null;
        } else if (u.lastSign.isBefore(t.minusDays(1)) && u.supDay == null) {
            u.supDay = t;                                   // one missed day: make-up open today
        }
        if (u.supDay != null && u.supDay.isBefore(t)) {           // make-up not used: the cycle starts again
            u.supDay = null;
            u.signDays = t.minusDays(1).equals(u.lastSign) ? 1 : 0;
            u.sixHasExchange = false; u.sevenUsed = false;
        }
    }

    private Object signData(User u) {
        rollSign(u);
        boolean sup = today().equals(u.supDay);
        return m("sign", u.signDays, "todaySign", today().equals(u.lastSign), "supSign", sup ? Boolean.TRUE : null,
                "sixHasExchange", u.sixHasExchange);
    }

    private Object sign(User u, boolean makeUp) {
        rollSign(u);
        if (makeUp) {
            if (!today().equals(u.supDay)) throw no("暂无可补签的日期");
            u.supDay = null;
        } else if (today().equals(u.lastSign)) {
            throw no("今日已签到，明天再来吧");
        }
        if (u.signDays >= 7) throw no("本轮签到已完成");
        u.signDays++;
        if (!makeUp) u.lastSign = today();
        else if (u.lastSign.isBefore(today().minusDays(1))) u.lastSign = today().minusDays(1);   // the gap is filled
        JsonObject rw = cat.getAsJsonArray("signRewards").get(u.signDays - 1).getAsJsonObject();
        double got = rw.get("integral").getAsDouble();
        int draws = rw.get("drawCount").getAsInt();
        u.integral += got;
        if (draws > 0) u.draws.merge("1|1", draws, Integer::sum);
        return new Msg(makeUp ? "补签成功" : "签到成功", m("activity", rw.get("activity").getAsInt(), "integral", u.integral,
                "getIntegral", got, "drawCount", draws, "sixHasExchange", u.sixHasExchange,
                "fragments", rw.has("fragments") ? copy(rw.getAsJsonArray("fragments")) : new ArrayList<>()));
    }

    private Object giveUpSup(User u) {
        rollSign(u);
        if (!today().equals(u.supDay)) throw no("暂无可补签的日期");
        u.supDay = null;
        u.signDays = today().equals(u.lastSign) ? 1 : 0;
        if (u.signDays == 0) u.lastSign = null;
        u.sixHasExchange = false; u.sevenUsed = false;
        return new Msg("已放弃补签", null);
    }

    // ------------------------------------------------------------------ queues and ranking

    private List<Queue> mine(User u) {
        List<Queue> l = new ArrayList<>();
        for (Queue q : queues.values()) if (q.userId == u.id) l.add(0, q);
        return l;
    }

    private Queue queue(Req r, String k) {
        User u = r.me();
        Queue q = queues.get(r.i(k));
        if (q == null || q.userId != u.id) throw no("记录不存在");
        return q;
    }

    private User owner(Queue q) { return users.get(q.userId - 1); }

    /** 1 running, 2 ended with the reward to claim, 3 ended. */
    private int runStatus(Queue q) {
        if (q.orderStatus > 0) return 3;
        return now() < q.end ? 1 : q.claimed ? 3 : 2;
    }

    private int listStatus(Queue q) { return q.orderStatus > 0 ? q.orderStatus : runStatus(q); }

    private Queue newQueue(User u, int pid, int type, double paid) {
        Queue q = new Queue();
        q.id = seq++;
        q.userId = u.id; q.pid = pid; q.type = type; q.cType = cTypeOf(type); q.paid = paid;
        q.takeCount = 1; // one take for the ranking guide's closing jump
        q.start = now();
        q.end = q.start + cfg("ranking", "sessionHours") * H;
        q.num = LocalDate.ofInstant(Instant.ofEpochMilli(q.start), zone).format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", q.id);
        queues.put(q.id, q);
        converted.merge(pid, 1, Integer::sum);
        return q;
    }

    private void window(Queue q) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), zone);
        String w = t.toLocalDate() + "/" + t.getHour() / 8;
        if (!w.equals(q.window)) { q.window = w; q.limitLeft = cfg("ranking", "jumpLimit"); }
    }

    private int botCount(Queue q, int i, long t) {
        Random b = new Random(q.id * 1000L + i);
        double target = (25 + i * 9 + b.nextInt(30)) * cfg("ranking", "sessionHours") / 72.0;
        double f = Math.max(0, Math.min(1, (double) (Math.min(t, q.end) - q.start) / (q.end - q.start)));
        return (int) (target * Math.pow(f, 0.8 + b.nextDouble() * 0.4));
    }

    /** Bots plus the owner, best first: {id, name, img, count}. */
    private List<Object[]> board(Queue q) {
        List<Object[]> l = new ArrayList<>();
        JsonArray names = cat.getAsJsonArray("botNames");
        for (int i = 0; i < cfg("ranking", "bots"); i++)
            l.add(new Object[]{9_000_000 + q.id * 100 + i, names.get(i % names.size()).getAsString(), headImg("b" + q.id + "_" + i), botCount(q, i, now())});
        User u = owner(q);
        l.add(new Object[]{Integer.parseInt(u.uid), "我", iconOf(u), q.floors});
        l.sort((a, b) -> Integer.compare((Integer) b[3], (Integer) a[3]));
        return l;
    }

    private int rank(Queue q) {
        List<Object[]> l = board(q);
        for (int i = 0; i < l.size(); i++) if ("我".equals(l.get(i)[1])) return i + 1;
        return l.size();
    }

    private Object ranking(Queue q) {
        window(q);
        List<Object[]> l = board(q);
        List<Object> rows = new ArrayList<>();
        Map<String, Object> self = null;
        for (int i = 0; i < l.size(); i++) {
            Object[] e = l.get(i);
            Map<String, Object> row = m("id", e[0], "name", e[1], "img", e[2], "count", e[3], "position", i + 1);
            if ("我".equals(e[1])) self = row;
            if (i < 10) rows.add(row);
        }
        if ((Integer) self.get("position") > 10) rows.add(self);
        int st = runStatus(q);
        Prod p = product(q.pid);
        return m("id", q.id, "type", q.type, "name", p.name, "img", p.img, "num", q.num, "status", st,
                "countDown", (int) Math.max(0, Math.min(Integer.MAX_VALUE, q.end - now())),
                "takeCount", st == 1 ? q.takeCount : 0, "limit", st == 1 ? q.limitLeft : 0,
                "jumpInfo", m("position", self.get("position"), "count", q.floors, "img", self.get("img")), "list", rows);
    }

    private void running(Queue q) { if (runStatus(q) != 1) throw no("本场已结束"); }

    private Object addJump(Queue q) {
        running(q);
        window(q);
        if (q.limitLeft <= 0) throw no("本时段的垒楼次数已经用完咯");
        q.limitLeft--;
        q.takeCount++;
        return ranking(q);
    }

    private Object jump(Queue q) {
        running(q);
        if (q.takeCount <= 0) throw no("暂无垒楼次数");
        q.takeCount--;
        q.floors++;
        return ranking(q);
    }

    private Object sprintRecord(Queue q) {
        User u = owner(q);
        int[] card = null;
        for (int[] c : u.sprintCards) if (c[1] == 0) { card = c; break; }
        int status = q.sprintUsed ? 2 : card != null ? 1 : 3;
        return m("status", status, "sprintCard", card == null ? null : m("id", card[0]));
    }

    private Object useSprint(Queue q, int cardId) {
        running(q);
        if (q.sprintUsed) throw no("本场已使用过冲刺卡");
        int[] card = null;
        for (int[] c : owner(q).sprintCards) if (c[1] == 0 && (cardId <= 0 || c[0] == cardId)) { card = c; break; }
        if (card == null) throw no("暂无冲刺卡");
        card[1] = 1;
        q.sprintUsed = true;
        q.floors += cfg("ranking", "sprintMin") + rnd.nextInt(cfg("ranking", "sprintMax") - cfg("ranking", "sprintMin") + 1);
        return ranking(q);
    }

    private void addSprintCard(User u) { u.sprintCards.add(new int[]{seq++, 0}); }

    private Object helpList(Queue q) {
        List<Object> l = new ArrayList<>();
        for (String[] h : q.helpers) l.add(m("name", h[1], "imgUrl", h[2]));
        return list(l);
    }

    private Object helpInfo(Req r) {
        r.me();
        Queue q = queues.get(r.i("id"));
        if (q == null) throw no("助力信息不存在");
        if (runStatus(q) != 1) throw no("该场次已结束");
        User o = owner(q);
        return m("name", o.name, "imgUrl", iconOf(o), "type", "1");
    }

    private Object help(Req r) {
        User me = r.me();
        Queue q = queues.get(r.i("id"));
        if (q == null) throw no("助力信息不存在");
        if (runStatus(q) != 1) throw no("该场次已结束");
        if (q.userId == me.id) throw no("不能为自己助力哦");
        if (q.end - now() > cfg("ranking", "helpWindowHours") * H) throw no("场次最后24小时才开放助力");
        for (String[] h : q.helpers) if (h[0].equals(me.uid)) throw no("您已经为TA助力过了");
        q.helpers.add(new String[]{me.uid, me.name, iconOf(me)});
        q.takeCount++;
        return new Msg("助力成功", null);
    }

    private Object receive(Queue q) {
        if (runStatus(q) == 1) throw no("本场尚未结束");
        if (q.claimed || q.orderStatus > 0) throw no("本场已领取奖励");
        User u = owner(q);
        q.claimed = true;
        q.ranking = rank(q);
        double got = 0;
        int draws = 0;
        if (q.ranking <= 10) {
            draws = cat.getAsJsonObject("ranking").getAsJsonArray("rankDraws").get(q.ranking - 1).getAsInt();
            q.drawCount = draws;
            u.draws.merge(q.pid + "|" + q.cType, draws, Integer::sum);
            Batch b = batch(u, q.pid, q.cType, true);
            b.queueId = q.id;
            b.type = q.type;
        } else {
            got = q.floors * cfg("ranking", "loserIntegralPerFloor");
            u.integral += got;
        }
        return m("ranking", q.ranking, "getIntegral", got, "drawCount", draws, "integral", u.integral);
    }

    private Object canPopTower(User u) {
        if (dayCount(u, "tower") >= cfg("ranking", "towerPrizePerDay")) throw no("今日宝箱已领取");
        for (Queue q : mine(u)) if (runStatus(q) == 1) return null;
        throw no("暂无进行中的场次");
    }

    private Object towerPop(User u) {
        for (Queue q : mine(u)) {
            if (runStatus(q) != 1) continue;
            int rk = rank(q);
            if ((rk >= 8 && rk <= 10) || (rk > 10 && q.end - now() < DAY)) {
                Prod p = product(q.pid);
                return m("id", q.id, "pid", q.pid, "name", p.name, "img", p.img, "ranking", rk, "countDown", q.end - now());
            }
        }
        throw no("暂无");
    }

    private Object hasTowerCount(User u) {
        for (Queue q : mine(u)) {
            int s = listStatus(q);
            if (s == 2 || s == 4 || (s == 3 && hasDraws(u, q))) return null;
        }
        throw no("暂无");
    }

    private boolean hasDraws(User u, Queue q) {
        return q.claimed && q.drawCount > 0 && u.draws.getOrDefault(q.pid + "|" + q.cType, 0) > 0;
    }

    private Map<String, Object> listRow(User u, Queue q) {
        window(q);
        Prod p = product(q.pid);
        int s = listStatus(q);
        return m("id", q.id, "pid", q.pid, "name", p.name, "img", p.img, "num", q.num, "ranking", s == 1 ? rank(q) : q.ranking > 0 ? q.ranking : rank(q),
                "canTakeCount", s == 1 ? q.takeCount + q.limitLeft : 0, "status", s, "countDown", Math.max(0, q.end - now()),
                "canTake", s == 1 && q.takeCount + q.limitLeft > 0, "hasDrawCount", s == 3 && hasDraws(u, q));
    }

    private Object exchangeList(User u) {
        List<Object> l = new ArrayList<>();
        for (Queue q : mine(u)) l.add(listRow(u, q));
        return list(l);
    }

    private Object oldList(Req r) {
        User u = r.me();
        if (r.i("type", 1) == 2) return list(u.composes);
        List<Object> l = new ArrayList<>();
        for (Queue q : mine(u)) if (listStatus(q) != 1) { q.seen = true; l.add(listRow(u, q)); }
        return list(l);
    }

    private Object hasOld(User u) {
        boolean any = false;
        for (Queue q : mine(u)) any |= listStatus(q) != 1 && !q.seen;
        return m("hasOldRecord", any);
    }

    private Object exchange(Req r, boolean skin) {
        User u = r.me();
        Prod p = product(r.i("pid"));
        int type = r.i("type", 1), doTask = r.i("doTask");
        for (Queue q : mine(u)) if (q.pid == p.pid && runStatus(q) == 1) throw no("已存在该记录");
        int addressId = r.i("addressId");
        if (addressId > 0) address(u, addressId);
        double cost = 0;
        switch (type) {
            case 3:
                rollSign(u);
                if (u.signDays < 7 || u.sevenUsed) throw no("签到满7天才可兑换");
                u.sevenUsed = true;
                break;
            case 4:
                if (u.clockDays.size() < cfg("clockIn", "days")) throw no("打卡天数不足");
                u.clockDays.clear();
                break;
            case 6: {
                boolean ok = false;
                for (Queue q : mine(u)) ok |= runStatus(q) == 1 && q.floors >= cfg("ranking", "towerFloors");
                if (!ok) throw no("垒满20层才可领取宝箱");
                if (dayCount(u, "tower") >= cfg("ranking", "towerPrizePerDay")) throw no("今日宝箱已领取");
                countDay(u, "tower");
                break;
            }
            case 8: case 9: {
                Map<String, Object> rec = composeRec(u, r.i("snapId", -1));
                if (rec != null && (Integer) rec.get("pid") == p.pid && (Integer) rec.get("status") == 0) { rec.put("status", 2); break; }
                if (u.snapWins.remove(p.pid)) break;
                throw no("暂无兑换资格");
            }
            case 7:
                break;
            default:
                if (doTask != 2) cost = p.amount;
        }
        if (u.integral < cost) throw no("水晶不足，兑换失败");
        u.integral -= cost;
        Queue q = newQueue(u, p.pid, type, cost);
        q.orderNum = r.s("num", q.num);
        q.remarks = r.s("remarks", r.s("remark"));
        q.addressId = addressId;
        if (skin) for (String k : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact", "contactType", "snapId"})
            q.skin.put(k, r.s(k));
        return new Msg("兑换成功", m("id", q.id, "integral", u.integral));
    }

    private Object ticketQueue(Req r) {
        User u = r.me();
        String account = r.s("account");
        int type = r.i("type");
        if (account.isEmpty()) throw no("请输入账号");
        if (type < 1 || type > 3) throw no("请选择账号类型");
        for (Queue q : mine(u)) if (q.pid == 1 && runStatus(q) == 1) throw no("已存在该记录");
        rollSign(u);
        double cost = 0;
        if (u.signDays >= 6 && !u.sixHasExchange) {
            u.sixHasExchange = true;
        } else if (r.i("doTask") == 1) {
            cost = cfg("ranking", "ticketCost");
            if (u.integral < cost) throw no("水晶不足，兑换失败");
        } else if (r.i("doTask") != 2) {
            throw no("签到满6天才可领取");
        }
        u.integral -= cost;
        Queue q = newQueue(u, 1, 2, cost);
        q.account = account; q.accountType = type; q.orderNum = r.s("num", q.num);
        return new Msg("兑换成功", m("id", q.id, "integral", u.integral));
    }

    // ------------------------------------------------------------------ fragments and draws

    private Batch batch(User u, int pid, String cType, boolean create) {
        Batch found = null;
        for (Batch b : batches) {
            if (b.userId != u.id || b.pid != pid || !b.cType.equals(cType) || b.status != 1) continue;
            if (now() > b.expire) { b.status = 2; u.draws.remove(pid + "|" + cType); continue; }
            found = b;
        }
        if (found == null && create) {
            found = new Batch();
            found.id = seq++; found.userId = u.id; found.pid = pid; found.cType = cType;
            found.created = now(); found.expire = now() + cfg("fragments", "days") * DAY;
            for (Queue q : mine(u)) if (q.pid == pid && found.queueId == 0) { found.queueId = q.id; found.type = q.type; }
            batches.add(found);
        }
        return found;
    }

    private Map<String, Object> counts(Batch b, int pid, long countDown) {
        Map<String, Integer> f = new LinkedHashMap<>();
        for (int i = 1; i <= 9; i++) f.put(String.valueOf(i), b == null ? 0 : b.f[i]);
        return m("fragments", f, "countDown", countDown, "type", b == null ? 1 : b.type, "queueId", b == null ? 0 : b.queueId,
                "img", product(pid).img);
    }

    private Object fragmentCount(User u, int pid, String cType) {
        Batch b = batch(u, pid, cType, false);
        return counts(b, pid, b == null ? 0 : b.expire - now());
    }

    private Object batchCount(Req r) {
        User u = r.me();
        for (Batch b : batches) if (b.userId == u.id && b.id == r.i("batchId")) return counts(b, b.pid, Math.min(0, b.expire - now()));
        throw no("记录不存在");
    }

    private Object lastFragment(User u) {
        Batch last = null;
        for (Batch b : batches) if (b.userId == u.id && batch(u, b.pid, b.cType, false) == b && Arrays.stream(b.f).sum() > 0) last = b;
        return last == null ? null : m("pid", last.pid, "type", last.cType, "countDown", last.expire - now());
    }

    private Object lastDraw(User u) {
        for (Queue q : mine(u))
            if (listStatus(q) == 3 && hasDraws(u, q)) return m("pid", q.pid, "queueId", q.id, "type", q.type, "img", product(q.pid).img);
        return null;
    }

    private Object drawCount(User u, int pid, String cType) {
        Batch b = batch(u, pid, cType, false);
        int n = u.draws.getOrDefault(pid + "|" + cType, 0);
        return m("count", n, "countDown", b != null ? b.expire - now() : n > 0 ? cfg("fragments", "days") * DAY : -1);
    }

    private Object draw(User u, int pid, String cType) {
        product(pid);
        for (Batch b : batches)
            if (b.userId == u.id && b.pid == pid && b.cType.equals(cType) && b.status == 1 && now() > b.expire) {
                batch(u, pid, cType, false);
                return m("fragmentTimeOut", true, "exchange", false, "fragments", new int[0], "hasSpringCard", false);
            }
        String key = pid + "|" + cType;
        int left = u.draws.getOrDefault(key, 0);
        if (left <= 0) throw no("抽奖次数不足");
        u.draws.put(key, left - 1);
        Batch b = batch(u, pid, cType, true);
        JsonArray w = cat.getAsJsonObject("fragments").getAsJsonArray("weights");
        int pieces = rnd.nextDouble() < cfgD("fragments", "multiRate") ? 2 + rnd.nextInt(2) : 1;
        int[] got = new int[pieces];
        for (int k = 0; k < pieces; k++) {
            int total = 0;
            for (JsonElement e : w) total += e.getAsInt();
            int pick = rnd.nextInt(total), n = 0;
            while (pick >= w.get(n).getAsInt()) pick -= w.get(n++).getAsInt();
            got[k] = n + 1;
            b.f[n + 1]++;
            b.records.add(new String[]{String.valueOf(n + 1), fmt(now())});
        }
        boolean card = rnd.nextDouble() < cfgD("fragments", "sprintCardRate");
        if (card) addSprintCard(u);
        boolean all = true;
        for (int i = 1; i <= 9; i++) all &= b.f[i] > 0;
        if (all) {
            for (int i = 1; i <= 9; i++) b.f[i]--;
            Queue q = queues.get(b.queueId);
            if (q == null || q.userId != u.id) { q = newQueue(u, pid, b.type == 0 ? 1 : b.type, 0); q.end = q.start; q.claimed = true; b.queueId = q.id; }
            q.orderStatus = 4;
            b.status = 3;
        }
        return m("fragmentTimeOut", false, "exchange", all, "fragments", got, "hasSpringCard", card);
    }

    private Object fragmentRecord(User u, int pid) {
        List<Object> l = new ArrayList<>();
        for (Batch b : batches)
            if (b.userId == u.id && b.pid == pid) for (String[] rec : b.records) l.add(0, m("fragmentType", Integer.parseInt(rec[0]), "createDate", rec[1]));
        return list(l);
    }

    private Object lastQueue(User u, int pid) {
        for (Queue q : mine(u)) if (q.pid == pid && runStatus(q) == 1) return m("id", q.id, "num", q.num);
        throw no("暂无进行中的场次");
    }

    private Object knapsack(User u, int type) {
        List<Object> l = new ArrayList<>();
        if (type != 2)
            for (Batch b : new ArrayList<>(batches))
                if (b.userId == u.id && batch(u, b.pid, b.cType, false) == b && Arrays.stream(b.f).sum() > 0) {
                    Prod p = product(b.pid);
                    l.add(m("type", 1, "pid", b.pid, "name", p.name, "img", p.img, "fragmentType", b.cType, "count", Arrays.stream(b.f).sum()));
                }
        if (type != 1)
            for (int[] c : u.sprintCards)
                if (c[1] == 0) l.add(m("type", 2, "id", c[0], "pid", 0, "name", "冲刺卡", "img", base + "img/rush.png", "fragmentType", ""));
        return list(l);
    }

    private Object outTime(User u) {
        List<Object> l = new ArrayList<>();
        for (Batch b : new ArrayList<>(batches)) {
            if (b.userId != u.id) continue;
            batch(u, b.pid, b.cType, false);
            if (b.status == 2 && Arrays.stream(b.f).sum() > 0) {
                Prod p = product(b.pid);
                l.add(m("pid", b.pid, "name", p.name, "img", p.img, "status", b.status, "outDate", fmt(b.expire), "batchId", b.id, "type", b.cType));
            }
        }
        return list(l);
    }

    private Object takeFragment(User u) {
        if (dayCount(u, "takeFragment") > 0) throw no("今日已领取");
        countDay(u, "takeFragment");
        Batch b = batch(u, 1, "1", true);
        int n = 1 + rnd.nextInt(8);
        b.f[n]++;
        b.records.add(new String[]{String.valueOf(n), fmt(now())});
        return m("fragment", n);
    }

    // ------------------------------------------------------------------ orders

    private Object welfareOrder(Req r) {
        User u = r.me();
        Queue q = null;
        if (r.i("id") > 0) q = queue(r, "id");
        else for (Queue x : mine(u)) if (q == null && x.pid != 1) q = x;
        if (q == null) throw no("订单不存在");
        Prod p = product(q.pid);
        return m("id", q.id, "name", p.name, "img", p.img, "num", q.orderNum, "remarks", q.remarks, "addressId", q.addressId, "type", q.type);
    }

    private Object updateWelfareOrder(Req r) {
        Queue q = queue(r, "id");
        if (q.orderStatus >= 5) throw no("订单已发货，无法修改");
        int a = r.i("addressId");
        if (a > 0) address(owner(q), a);
        q.addressId = a;
        q.remarks = r.s("remarks");
        return new Msg("修改成功", null);
    }

    private void ship(Queue q) {
        if (q.orderStatus == 5 && now() >= q.shipAt) { q.orderStatus = 6; q.screenshot = base + "img/receipt_" + q.id + ".png"; }
    }

    private Object receivingOrder(Queue q) {
        if (q.orderStatus < 4) throw no("订单不存在");
        ship(q);
        String account = q.account;
        if (account.isEmpty() && q.addressId > 0) {
            Map<String, Object> a = address(owner(q), q.addressId);
            account = a.get("name") + " " + a.get("telephone") + " " + a.get("address");
        }
        return m("pid", q.pid, "img", product(q.pid).img, "status", q.orderStatus, "screenshot", q.screenshot,
                "orderInfo", m("num", q.orderNum, "type", q.accountType, "account", account));
    }

    private Object confirmOrder(Queue q) {
        if (q.orderStatus != 4) throw no("订单状态已更新");
        q.orderStatus = 5;
        q.shipAt = now() + cfg("ranking", "shipAfterMinutes") * 60_000L;
        return new Msg("已确认", m("id", q.id, "status", q.orderStatus));
    }

    private Object fragmentOrder(Queue q) {
        Prod p = product(q.pid);
        return m("id", q.id, "pid", q.pid, "name", p.name, "img", p.img, "num", q.orderNum, "account", q.account, "type", q.accountType);
    }

    private Object updateFragmentOrder(Req r) {
        Queue q = queue(r, "id");
        int type = r.i("type");
        if (r.s("account").isEmpty()) throw no("请输入账号");
        if (type < 1 || type > 3) throw no("请选择账号类型");
        if (q.orderStatus >= 5) throw no("订单已处理，无法修改");
        q.account = r.s("account");
        q.accountType = type;
        return new Msg("修改成功", "success");
    }

    private Object skinOrder(Queue q) {
        Map<String, Object> o = m("type", q.type, "typeId", product(q.pid).typeId, "pid", q.pid, "remark", q.remarks, "num", q.orderNum);
        for (String k : new String[]{"gameType", "loginType", "platform", "contactType"}) o.put(k, intOf(q.skin.get(k)));
        for (String k : new String[]{"serviceArea", "gameId", "contact"}) o.put(k, q.skin.getOrDefault(k, ""));
        return o;
    }

    private static int intOf(String s) {
        try { return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    private Object updateSkinOrder(Req r) {
        Queue q = queue(r, "id");
        if (q.orderStatus >= 5) throw no("订单已处理，无法修改");
        for (String k : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact", "contactType"})
            if (r.p.containsKey(k)) q.skin.put(k, r.s(k));
        if (r.p.containsKey("remarks") || r.p.containsKey("remark")) q.remarks = r.s("remarks", r.s("remark"));
        return new Msg("修改成功", null);
    }

    // ------------------------------------------------------------------ addresses

    private Map<String, Object> address(User u, int id) {
        for (Map<String, Object> a : u.addresses) if (((Integer) a.get("id")) == id) return a;
        throw no("地址不存在");
    }

    private Object addressById(User u, int id) {
        for (Map<String, Object> a : u.addresses) if (((Integer) a.get("id")) == id) return m("userAddress", a);
        return m();
    }

    private Object defaultAddress(User u) {
        for (Map<String, Object> a : u.addresses) if ((Boolean) a.get("isDefault")) return m("userAddress", a);
        return m();
    }

    private Object saveAddress(Req r) {
        User u = r.me();
        String name = r.s("name"), tel = r.s("telephone", r.s("phone")), addr = r.s("address");
        if (name.isEmpty()) throw no("请输入收货人姓名");
        if (!tel.matches("1\\d{10}")) throw no("请输入正确的手机号");
        if (addr.isEmpty()) throw no("请输入详细地址");
        Map<String, Object> a = r.i("id") > 0 ? address(u, r.i("id")) : null;
        if (a == null) { a = m("id", seq++); u.addresses.add(a); }
        a.put("name", name); a.put("telephone", tel); a.put("address", addr);
        a.put("area", r.s("area", r.s("region")));
        boolean def = u.addresses.size() == 1 || "1".equals(r.s("isDefault")) || "true".equals(r.s("isDefault"));
        if (def) for (Map<String, Object> x : u.addresses) x.put("isDefault", x == a);
        else a.putIfAbsent("isDefault", false);
        return new Msg("保存成功", m("userAddress", a));
    }

    private Object deleteAddress(User u, int id) {
        Map<String, Object> a = address(u, id);
        u.addresses.remove(a);
        if ((Boolean) a.get("isDefault") && !u.addresses.isEmpty()) u.addresses.get(0).put("isDefault", true);
        return new Msg("删除成功", null);
    }

    // ------------------------------------------------------------------ wishes, service, feedback, quiz

    private Object wishes(User u) {
        for (Map<String, Object> w : u.wishes) {
            if (!today().toString().equals(w.get("day"))) w.put("status", 1);
            if ((Integer) w.get("status") == 1) w.put("read", true);
        }
        return list(u.wishes);
    }

    private Object addWish(Req r) {
        User u = r.me();
        String c = r.s("content", r.s("wish"));
        if (c.isEmpty()) throw no("请输入您的心愿");
        for (Map<String, Object> w : u.wishes) if (today().toString().equals(w.get("day"))) throw no("今日已许愿，明天再来吧");
        u.wishes.add(0, m("id", seq++, "content", c, "createTime", fmt(now()), "day", today().toString(), "status", 0, "read", false));
        return new Msg("许愿成功", null);
    }

    private Object unreadWish(User u) {
        int n = 0;
        for (Map<String, Object> w : u.wishes) if (!today().toString().equals(w.get("day")) && !(Boolean) w.get("read")) n++;
        return m("hasUnread", n > 0, "count", n);
    }

    private Object lostInfo(User u) {
        double lost = 0;
        int n = 0;
        for (Queue q : mine(u)) if (q.claimed && q.ranking > 10 && q.paid > 0) { lost += q.paid; n++; }
        return m("integral", lost, "count", n);
    }

    private Object commit(Req r) {
        User u = r.me();
        String c = r.s("content");
        if (c.isEmpty()) throw no("请输入问题描述");
        Map<String, Object> t = m("id", seq++, "content", c, "type", r.s("type"), "contact", r.s("contact"), "img", r.s("img", r.s("imgs")),
                "createTime", fmt(now()), "status", 0, "replyCount", 0, "replies", new ArrayList<>());
        u.threads.add(0, t);
        return new Msg("提交成功", m("id", t.get("id")));
    }

    private Object commitList(User u) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> t : u.threads) {
            Map<String, Object> c = new LinkedHashMap<>(t);
            List<?> rs = (List<?>) c.remove("replies");
            String reply = "";
            for (Object x : rs) if (!(Boolean) ((Map<?, ?>) x).get("fromUser")) reply = (String) ((Map<?, ?>) x).get("content");
            c.put("reply", reply);
            l.add(c);
        }
        return list(l);
    }

    private Map<String, Object> thread(User u, int id) {
        for (Map<String, Object> t : u.threads) if ((Integer) t.get("id") == id) return t;
        throw no("记录不存在");
    }

    @SuppressWarnings("unchecked")
    private Object reply(Req r) {
        Map<String, Object> t = thread(r.me(), r.i("id"));
        if (r.s("content").isEmpty()) throw no("请输入回复内容");
        List<Object> replies = (List<Object>) t.get("replies");
        replies.add(m("id", seq++, "content", r.s("content"), "createTime", fmt(now()), "fromUser", true));
        t.put("replyCount", replies.size());
        return new Msg("回复成功", null);
    }

    private Object addFeedback(Req r) {
        String c = r.s("content");
        if (c.isEmpty()) throw no("请输入反馈内容");
        User u = r.opt();
        feedback.add(m("id", seq, "uid", u != null ? u.uid : r.s("uid"), "content", c, "contact", r.s("contact"), "time", fmt(now())));
        return new Msg("感谢您的反馈", m("id", seq++));
    }

    private Object questions(Req r) {
        JsonObject all = cat.getAsJsonObject("questions");
        String type = all.has(r.s("type")) ? r.s("type") : all.keySet().iterator().next();
        List<Object> l = copy(all.getAsJsonArray(type));
        java.util.Collections.shuffle(l, rnd);
        return list(new ArrayList<>(l.subList(0, Math.min(l.size(), Math.max(1, r.i("num", r.i("size", 5)))))));
    }

    // ------------------------------------------------------------------ clock-in, cards

    private Object clockIn(Req r) {
        User u = r.opt();
        if (u == null && r.token != null) u = r.me();
        List<Object> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonObject("clockIn").getAsJsonArray("pids")) l.add(prodJson(product(e.getAsInt()), u));
        if (u != null && "1".equals(r.s("clear"))) u.clockDays.clear();
        if (u != null && "1".equals(r.s("clockIn"))) {
            if (u.clockDays.contains(today())) throw no("今日已打卡");
            u.clockDays.add(today());
        }
        return m("days", u == null ? 0 : u.clockDays.size(), "todayClockIn", u != null && u.clockDays.contains(today()),
                "needDays", cfg("clockIn", "days"), "times", cfg("clockIn", "times"), "list", l);
    }

    private Object cardProducts() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("cards")) {
            Prod p = product(e.getAsInt());
            l.add(m("id", p.pid, "name", p.name, "good_image", p.img));
        }
        return l;
    }

    private int cardTypeId(String cardType) {
        for (JsonElement e : cat.getAsJsonArray("cardTypes"))
            if (e.getAsJsonObject().get("cardType").getAsString().equals(cardType)) return e.getAsJsonObject().get("typeId").getAsInt();
        return cat.getAsJsonArray("cardTypes").get(0).getAsJsonObject().get("typeId").getAsInt();
    }

    private List<Prod> cardProds(String cardType) {
        List<Prod> l = new ArrayList<>();
        int typeId = cardTypeId(cardType);
        for (Prod p : products()) if (p.typeId == typeId) l.add(p);
        return l;
    }

    private Object cardTypeList(Req r) {
        List<Object> l = new ArrayList<>();
        for (Prod p : cardProds(r.s("cardType", r.s("type")))) l.add(cardInfo(r.opt(), p));
        return page(l, r);
    }

    /** One compose card: pieces held (count) of the product's card, the newest piece's number (cardNo), need to compose. */
    private Map<String, Object> cardInfo(User u, Prod p) {
        int count = u == null ? 0 : u.cards.getOrDefault(p.pid, 0);
        return m("id", p.pid, "pid", p.pid, "name", p.name, "img", p.img, "count", count, "cardNo", count,
                "need", cat.get("cardNeed").getAsInt(), "product", prodJson(p, u));
    }

    private Object collectCard(User u, int pid, String cardType) {
        if (dayCount(u, "card") >= cat.get("cardPerDay").getAsInt()) throw no("今日抽卡次数已用完，明天再来吧");
        Prod p;
        if (pid > 0) p = product(pid);
        else { List<Prod> l = cardProds(cardType); p = l.get(rnd.nextInt(l.size())); }
        countDay(u, "card");
        u.cards.merge(p.pid, 1, Integer::sum);
        return cardInfo(u, p);
    }

    private Object composeList(User u, String cardType) {
        List<Object> l = new ArrayList<>();
        for (Prod p : cardProds(cardType)) l.add(cardInfo(u, p));
        return l;
    }

    private Object compose(User u, int pid) {
        Prod p = product(pid);
        int need = cat.get("cardNeed").getAsInt(), have = u.cards.getOrDefault(pid, 0);
        if (have < need) throw no(String.format("还差%d张卡片才能合成哦~", need - have));
        u.cards.put(pid, have - need);
        Map<String, Object> rec = m("id", seq++, "pid", pid, "name", p.name, "img", p.img, "status", 0, "createTime", fmt(now()));
        u.composes.add(0, rec);
        return new Msg("合成成功", m("id", rec.get("id"), "name", p.name, "product", prodJson(p, u)));
    }

    private Map<String, Object> composeRec(User u, int id) {
        for (Map<String, Object> rec : u.composes) if ((Integer) rec.get("id") == id) return rec;
        return null;
    }

    private Object confirmCompose(User u, int id) {
        Map<String, Object> rec = composeRec(u, id);
        if (rec == null) throw no("记录不存在");
        if ((Integer) rec.get("status") != 0) throw no("该合成记录已使用");
        Queue q = newQueue(u, (Integer) rec.get("pid"), 9, 0);
        q.end = q.start; q.claimed = true; q.orderStatus = 4;
        rec.put("status", 1);
        rec.put("queueId", q.id);
        return new Msg("确认成功，请在兑换记录中查看", rec);
    }

    private Object cardSprint(User u, int pid) {
        Prod p = product(pid);
        int[] card = null;
        for (int[] c : u.sprintCards) if (c[1] == 0) { card = c; break; }
        if (card == null) throw no("暂无冲刺卡");
        card[1] = 1;
        u.cards.merge(p.pid, 1, Integer::sum);
        return cardInfo(u, p);
    }

    // ------------------------------------------------------------------ raffle pool

    private JsonObject raffleCfg() { return cat.getAsJsonObject("raffle"); }

    private Object raffleDetails(User u) {
        List<Object> items = new ArrayList<>();
        for (JsonElement e : raffleCfg().getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            int id = it.get("id").getAsInt();
            Prod p = product(it.get("pid").getAsInt());
            int mineToday = 0;
            if (u != null) for (Map<String, Object> x : u.raffle) if ((Integer) x.get("itemId") == id && today().toString().equals(x.get("date"))) mineToday++;
            items.add(m("id", id, "pid", p.pid, "name", p.name, "img_url", p.img, "drawCount", mineToday,
                    "allDrawCount", it.get("baseDraws").getAsInt() + raffleJoins.getOrDefault(id, 0)));
        }
        return m("list", items, "jackpot", copy(raffleCfg().getAsJsonArray("jackpot")), "avatars", copy(cat.getAsJsonArray("randomImgs")));
    }

    private Object raffleJoin(Req r) {
        User u = r.me();
        int id = r.i("id", r.i("snapId"));
        JsonObject item = null;
        for (JsonElement e : raffleCfg().getAsJsonArray("items")) if (e.getAsJsonObject().get("id").getAsInt() == id) item = e.getAsJsonObject();
        if (item == null) throw no("活动不存在");
        for (Map<String, Object> x : u.raffle) if ((Integer) x.get("itemId") == id && today().toString().equals(x.get("date"))) throw no("今日已参与，明天开奖");
        u.raffle.add(m("id", seq++, "itemId", id, "pid", item.get("pid").getAsInt(), "date", today().toString(),
                "productImg", product(item.get("pid").getAsInt()).img, "status", false, "type", 0, "seen", false));
        raffleJoins.merge(id, 1, Integer::sum);
        return new Msg("参与成功", m("allDrawCount", item.get("baseDraws").getAsInt() + raffleJoins.get(id)));
    }

    /** Entries of earlier days are drawn: each gets a prize type, credited at once. */
    private void raffleResolve(User u) {
        JsonArray types = raffleCfg().getAsJsonArray("prizeTypes");
        int total = 0;
        for (JsonElement e : types) total += e.getAsJsonObject().get("weight").getAsInt();
        for (Map<String, Object> x : u.raffle) {
            if ((Integer) x.get("type") != 0 || !LocalDate.parse((String) x.get("date")).isBefore(today())) continue;
            int pick = rnd.nextInt(total);
            JsonObject t = null;
            for (JsonElement e : types) { t = e.getAsJsonObject(); if ((pick -= t.get("weight").getAsInt()) < 0) break; }
            int type = t.get("type").getAsInt();
            x.put("type", type);
            if (t.has("integral")) u.integral += t.get("integral").getAsDouble();
            if (t.has("activity")) u.activity += t.get("activity").getAsInt();
            if (type == 7) addSprintCard(u);
            if (type == 8) { x.put("status", true); u.snapWins.add((Integer) x.get("pid")); }
        }
    }

    private Object raffleRecord(Req r) {
        User u = r.me();
        raffleResolve(u);
        String date = r.s("date", r.s("day", today().toString()));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> x : u.raffle)
            if (date.equals(x.get("date"))) l.add(m("id", x.get("id"), "productImg", x.get("productImg"), "status", x.get("status"), "type", x.get("type")));
        return list(l);
    }

    private Object raffleLast(User u) {
        raffleResolve(u);
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> x : u.raffle)
            if ((Integer) x.get("type") != 0 && !(Boolean) x.get("seen")) { x.put("seen", true); l.add(m("type", x.get("type"), "productImg", x.get("productImg"))); }
        if (l.isEmpty()) throw no("暂无开奖记录");
        return list(l);
    }

    private Object raffleSeven(User u) {
        raffleResolve(u);
        Map<String, Boolean> days = new LinkedHashMap<>();
        for (int i = 6; i >= 0; i--) days.put(today().minusDays(i).format(D), false);
        for (Map<String, Object> x : u.raffle) if (days.containsKey(x.get("date"))) days.put((String) x.get("date"), true);
        return days;
    }

    // ------------------------------------------------------------------ images

    private static byte[] png(int seed) {
        int w = 64, h = 64;
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
