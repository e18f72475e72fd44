// A plain stand-in for the quiz game's backend server, which these machines lack: a JDK HTTP server
// on loopback, in memory, seeded from stubs/backend/seed.json, answering every endpoint the app calls.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class Backend {

    public static final String[] KEY_NAMES = {"iq_ques_bank_key", "iq_joining_key", "iq_score_key",
            "update_profi_key", "register_key", "otpverify_key"};
    public static final String GAME = "game", REFERRAL = "referral", COIN = "coin";
    private static final Pattern API = Pattern.compile("^.*?/api/v\\d+/(.*)$");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final long startedAt = System.currentTimeMillis();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;
    private JsonObject seed;

    private final Map<String, String> keys = new LinkedHashMap<>();
    private final Map<Long, JsonObject> quizzes = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, Set<String>> joins = new HashMap<>();
    private final Map<Long, LinkedHashMap<String, Long>> scores = new HashMap<>();
    private final Set<Long> settled = new HashSet<>();
    private final Map<String, double[]> balances = new HashMap<>();
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    private final Map<String, String> emails = new HashMap<>();
    private final Set<String> verifiedEmails = new HashSet<>();
    private final Map<String, String> referredBy = new HashMap<>();
    private final Map<String, Integer> launches = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private int nextUserId = 1001;

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.baseUrl = "http://127.0.0.1:" + backend.server.getAddress().getPort();
        backend.load();
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.getBaseUrl());
        Thread.currentThread().join();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- accessors for tests

    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized String key(String name) {
        return keys.get(name);
    }

    public synchronized JsonObject user(String userId) {
        JsonObject u = users.get(userId);
        return u == null ? null : u.deepCopy();
    }

    public synchronized String userIdByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (mobile.equals(str(u, "mobile"))) return str(u, "id");
        }
        return null;
    }

    /** Balance of one wallet: GAME, REFERRAL or COIN. */
    public synchronized double balance(String userId, String wallet) {
        return bal(userId)[index(wallet)];
    }

    public synchronized List<JsonObject> history(String userId, String wallet) {
        return new ArrayList<>(hist(userId, wallet));
    }

    public synchronized void credit(String userId, String wallet, double amount, String reason) {
        entry(userId, wallet, amount, "Cr", reason, reason);
    }

    public synchronized boolean joined(String userId, long quizId) {
        return joins.containsKey(quizId) && joins.get(quizId).contains(userId);
    }

    public synchronized Long score(String userId, long quizId) {
        return scores.containsKey(quizId) ? scores.get(quizId).get(userId) : null;
    }

    /** Ends a quiz now: its winners are ranked and paid. */
    public synchronized void endQuiz(long quizId) {
        quizzes.get(quizId).addProperty("endTime", System.currentTimeMillis() - 1);
        settle();
    }

    /** A new live quiz like quizId, named "name id", for a test that plays and ends it alone. */
    public synchronized long copyQuiz(long quizId) {
        long id = 200;
        while (quizzes.containsKey(id)) id++;
        JsonObject q = quizzes.get(quizId).deepCopy();
        q.addProperty("id", id);
        q.addProperty("name", str(q, "name") + " " + id);
        for (JsonElement e : q.getAsJsonArray("questions")) {
            JsonObject question = e.getAsJsonObject();
            question.addProperty("id", question.get("id").getAsLong() - quizId * 100 + id * 100);
        }
        quizzes.put(id, q);
        return id;
    }

    /** Follows the link the verification mail carries. */
    public synchronized void verifyEmail(String userId) {
        if (emails.containsKey(userId) && verifiedEmails.add(userId)) {
            long coins = seed.getAsJsonObject("master").getAsJsonObject("quiz").get("emailVerificationAmount").getAsLong();
            entry(userId, COIN, coins, "Cr", "EMAIL_VERIFICATION", "Email verified");
        }
    }

    public synchronized String referredBy(String userId) {
        return referredBy.get(userId);
    }

    public synchronized int launches(String userId) {
        return launches.getOrDefault(userId, 0);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** "METHOD route" of every request, oldest first (route = path after /api/vN/, or the path). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- seed

    private void load() throws IOException {
        File file = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (!file.exists()) file = new File("seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{base}", baseUrl)).getAsJsonObject();
        for (String name : KEY_NAMES) keys.put(name, Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        for (JsonElement e : seed.getAsJsonArray("quizzes")) {
            JsonObject s = e.getAsJsonObject();
            long id = s.get("id").getAsLong();
            JsonObject q = new JsonObject();
            for (String k : new String[]{"id", "name", "entry", "prize", "totalCoin", "timeOut"}) q.add(k, s.get(k));
            q.addProperty("imageUrl", baseUrl + "/img/quiz" + id + ".png");
            q.addProperty("startTime", startedAt + s.get("startMin").getAsLong() * 60000);
            q.addProperty("endTime", startedAt + s.get("endMin").getAsLong() * 60000);
            q.addProperty("active", true);
            JsonArray questions = new JsonArray();
            int n = 1;
            for (JsonElement qe : s.getAsJsonArray("questions")) {
                JsonArray a = qe.getAsJsonArray();
                JsonObject question = new JsonObject();
                long qid = id * 100 + n++;
                question.addProperty("id", qid);
                question.add("question", a.get(0));
                question.addProperty("imageUrl", baseUrl + "/img/q" + qid + ".png");
                question.add("optionA", a.get(1));
                question.add("optionB", a.get(2));
                question.add("optionC", a.get(3));
                question.add("answer", a.get(4));
                questions.add(question);
            }
            q.add("questions", questions);
            q.add("matrix", s.get("matrix"));
            quizzes.put(id, q);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            newUser(str(u, "id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("scores")) {
            JsonObject s = e.getAsJsonObject();
            long quiz = s.get("quiz").getAsLong();
            joins.computeIfAbsent(quiz, k -> new HashSet<>()).add(str(s, "user"));
            scores.computeIfAbsent(quiz, k -> new LinkedHashMap<>()).put(str(s, "user"), s.get("score").getAsLong());
        }
        settle();
    }

    // ---- transport

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            synchronized (this) {
                settle();
                reply = route(ex.getRequestMethod(), path, p, body, ct);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String method, String path, Map<String, String> p, byte[] body, String ct) throws Exception {
        Matcher m = API.matcher(path);
        String route = m.matches() ? m.group(1).replaceAll("/+$", "") : path;
        requests.add(method + " " + route);
        if (!m.matches()) {
            if (path.endsWith("/maps/api/geocode/json")) return geocode(p.get("latlng"));
            if (path.endsWith("/bank/details")) return json(obj("data", seed.get("banks")));
            if (path.startsWith("/img/") && path.endsWith(".png")) return new Reply(200, "image/png", png(path));
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) return new Reply(200, "image/jpeg", files.get(path.substring(7)));
            if (path.equals("/verify_email")) {
                verifyEmail(p.get("userId"));
                return page("E-mail", "<h2>Thank you, your e-mail address is verified.</h2>");
            }
            JsonElement html = seed.getAsJsonObject("pages").get(path.substring(path.lastIndexOf('/') + 1));
            return html != null ? page("Image Quiz", html.getAsString()) : text(404, "Not found");
        }
        if (route.startsWith("image_quiz/result/")) return winners(Long.parseLong(route.substring(18)));
        switch (route) {
            case "dynamicApikey": {
                JsonArray a = new JsonArray();
                for (Map.Entry<String, String> k : keys.entrySet()) a.add(obj("key", k.getKey(), "value", k.getValue()));
                return json(a);
            }
            case "master_data": return json(seed.has("master_" + p.get("lang")) ? seed.get("master_" + p.get("lang")) : seed.get("master"));
            case "getAppVersionList": return versions();
            case "redemption/master": return json(seed.get("redemption"));
            case "time": return text(200, String.valueOf(System.currentTimeMillis()));
            case "image_quiz": return quizList();
            case "image_quiz/userCount": {
                JsonArray a = new JsonArray();
                for (long id : quizzes.keySet()) a.add(obj("id", id, "count", joins.getOrDefault(id, new HashSet<>()).size()));
                return json(a);
            }
            case "image_quiz/question": return questions(dec("iq_ques_bank_key", p.get("data")));
            case "image_quiz/joinning": return join(dec("iq_joining_key", p.get("data")));
            case "image_quiz/score": return score(dec("iq_score_key", p.get("data")));
            case "image_quiz/score/getRank": return rank(Long.parseLong(p.get("iqId")), p.get("userId"));
            case "image_quiz/prizematrix": return matrix(Long.parseLong(p.get("iqId")));
            case "image_quiz/result": return recentWinners();
            case "user/register": return register(dec("register_key", p.get("data")));
            case "user/verify": return verify(dec("otpverify_key", p.get("data")));
            case "user/updateUserDetail": return updateProfile(dec("update_profi_key", p.get("data")));
            case "user/updateProfile": return upload(body, ct);
            case "user/wallets": {
                if (!users.containsKey(p.get("userId"))) return text(404, "Unknown user");
                double[] b = bal(p.get("userId"));
                return json(obj("walletBalanec", b[0], "referralBalance", b[1], "coinBalance", (long) b[2]));
            }
            case "user/walletDetails": return json(hist(p.get("userId"), GAME));
            case "user/referralWalletDetails": return json(hist(p.get("userId"), REFERRAL));
            case "user/coinWalletDetails": return json(hist(p.get("userId"), COIN));
            case "user/addCoins": return coins(p, 1);
            case "user/minusCoins": return coins(p, -1);
            case "user/redeemAmount": return redeem(p.get("userId"), p.get("amount"), GAME);
            case "user/redeemRefAmount": return redeem(p.get("userId"), p.get("amount"), REFERRAL);
            case "redemption/user": return redemptionState(p.get("userId"));
            case "user/referral": return referral(p.get("userId"), p.get("code"));
            case "email_verification/request": {
                String userId = p.get("data");
                if (!users.containsKey(userId)) return text(404, "Unknown user");
                if (verifiedEmails.contains(userId)) return text(200, "true");
                emails.put(userId, p.get("email"));
                System.out.println("[backend] mail to " + p.get("email") + ": verify at " + baseUrl + "/verify_email?userId=" + userId);
                return text(200, "false");
            }
            case "email_verification/status": return text(200, String.valueOf(verifiedEmails.contains(p.get("data"))));
            case "saveFeedback": {
                JsonObject f = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                f.addProperty("date", System.currentTimeMillis());
                feedback.add(f);
                return text(200, "Feedback saved");
            }
            case "userCountLaunches": {
                String userId = p.get("userId");
                if (!users.containsKey(userId)) return text(404, "Unknown user");
                launches.merge(userId, 1, Integer::sum);
                return text(200, String.valueOf(launches.get(userId)));
            }
            default: return text(404, "Unknown endpoint " + route);
        }
    }

    // ---- endpoints

    private Reply versions() {
        JsonArray a = new JsonArray();
        long id = 1;
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            a.add(obj("id", id++, "appVersion", str(seed, "appName") + str(v, "version"), "appDescription", str(v, "appDescription"),
                    "creationdate", day(startedAt), "isSupported", v.get("isSupported").getAsBoolean(),
                    "isLatest", v.get("isLatest").getAsBoolean(), "showMaintenanceCard", "false"));
        }
        return json(a);
    }

    private Reply quizList() {
        JsonArray a = new JsonArray();
        for (JsonObject q : quizzes.values()) {
            JsonObject o = q.deepCopy();
            o.remove("questions");
            o.remove("matrix");
            o.addProperty("userCount", joins.getOrDefault(q.get("id").getAsLong(), new HashSet<>()).size());
            a.add(o);
        }
        return json(a);
    }

    private Reply questions(String plain) {
        JsonObject q = plain == null ? null : quizzes.get(parseLong(plain.split("-")[0]));
        return q == null ? text(400, "Bad request") : json(q.get("questions"));
    }

    private Reply join(String plain) {
        int dash = plain == null ? -1 : plain.lastIndexOf('-');
        JsonObject q = dash < 0 ? null : quizzes.get(parseLong(plain.substring(dash + 1)));
        String userId = dash < 0 ? null : plain.substring(0, dash);
        if (q == null || !users.containsKey(userId)) return text(400, "Bad request");
        long id = q.get("id").getAsLong();
        if (!joins.computeIfAbsent(id, k -> new HashSet<>()).add(userId)) {
            // already joined: "false" while the user has no score yet, "true" once played
            return text(208, String.valueOf(score(userId, id) != null));
        }
        return text(200, "joined");
    }

    private Reply score(String plain) {
        JsonObject s = plain == null ? null : JsonParser.parseString(plain).getAsJsonObject();
        long id = s == null || !s.has("iqId") ? -1 : s.get("iqId").getAsLong();
        String userId = s == null ? null : str(s, "userId");
        if (!quizzes.containsKey(id) || !users.containsKey(userId)) return text(400, "Bad request");
        LinkedHashMap<String, Long> quizScores = scores.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (quizScores.containsKey(userId)) return text(208, "Already submitted");
        joins.computeIfAbsent(id, k -> new HashSet<>()).add(userId);
        quizScores.put(userId, parseLong(str(s, "score")));
        if (str(s, "profileUrl") != null) users.get(userId).addProperty("profile_image", str(s, "profileUrl"));
        firstGameReward(userId);
        return text(200, "Score saved");
    }

    private void firstGameReward(String userId) {
        String referrer = referredBy.get(userId);
        if (referrer != null && played(userId) == 1) {
            double amount = Double.parseDouble(seed.getAsJsonObject("master").getAsJsonObject("prediction").get("referralAmount").getAsString());
            entry(referrer, REFERRAL, amount, "Cr", "REFERRAL", str(users.get(userId), "firstName") + " played a first game");
        }
    }

    /** The quizzes the user has played (a score submitted). */
    private int played(String userId) {
        int played = 0;
        for (Map<String, Long> s : scores.values()) if (s.containsKey(userId)) played++;
        return played;
    }

    /** User ids by rank, best first: higher score first, then earlier submission. */
    private List<String> ranking(long quizId) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(scores.getOrDefault(quizId, new LinkedHashMap<>()).entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Long> e : list) ids.add(e.getKey());
        return ids;
    }

    /** The matrix row of a rank, or null when the rank wins nothing. */
    private JsonObject prizeOf(long quizId, int rank) {
        for (JsonElement e : quizzes.get(quizId).getAsJsonArray("matrix")) {
            String[] r = str(e.getAsJsonObject(), "rank").split("-");
            if (rank >= Integer.parseInt(r[0]) && rank <= Integer.parseInt(r[r.length - 1])) return e.getAsJsonObject();
        }
        return null;
    }

    private static long num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsLong() : 0;
    }

    private Reply rank(long quizId, String userId) {
        int rank = ranking(quizId).indexOf(userId) + 1;
        JsonArray a = new JsonArray();
        if (rank > 0) a.add(obj("userRank", rank, "score", score(userId, quizId)));
        return json(a);
    }

    private Reply matrix(long quizId) {
        JsonObject q = quizzes.get(quizId);
        if (q == null) return text(404, "Unknown quiz");
        JsonArray a = new JsonArray();
        long n = 1;
        for (JsonElement e : q.getAsJsonArray("matrix")) {
            JsonObject r = e.getAsJsonObject();
            a.add(obj("id", n++, "iqId", quizId, "contestId", quizId, "rank", str(r, "rank"), "coin", num(r, "coin"),
                    "moneyPool", num(r, "moneyPool"), "active", true, "isActive", true));
        }
        return json(obj("iqId", quizId, "matrices", a));
    }

    private JsonArray winnerList(long quizId) {
        JsonArray a = new JsonArray();
        List<String> ids = ranking(quizId);
        for (int i = 0; i < ids.size(); i++) {
            JsonObject prize = prizeOf(quizId, i + 1);
            if (prize == null) continue;
            JsonObject u = users.get(ids.get(i));
            a.add(obj("money", String.valueOf(num(prize, "moneyPool")), "coin", num(prize, "coin"), "rank", i + 1,
                    "score", scores.get(quizId).get(ids.get(i)),
                    "user", obj("id", str(u, "id"), "firstName", str(u, "firstName"), "city", str(u, "city"),
                            "profile_image", str(u, "profile_image"))));
        }
        return a;
    }

    private Reply winners(long quizId) {
        JsonObject q = quizzes.get(quizId);
        if (q == null) return text(404, "Unknown quiz");
        return json(obj("users", joins.getOrDefault(quizId, new HashSet<>()).size(), "prizeMoney", q.get("prize"),
                "quizType", str(q, "name"), "startTime", q.get("startTime"), "winners", winnerList(quizId)));
    }

    private Reply recentWinners() {
        List<JsonObject> ended = new ArrayList<>();
        for (long id : settled) ended.add(quizzes.get(id));
        ended.sort((a, b) -> Long.compare(b.get("endTime").getAsLong(), a.get("endTime").getAsLong()));
        JsonArray a = new JsonArray();
        for (JsonObject q : ended) {
            JsonArray w = winnerList(q.get("id").getAsLong());
            JsonArray urls = new JsonArray();
            for (int i = 0; i < w.size() && i < 3; i++) {
                JsonElement img = w.get(i).getAsJsonObject().getAsJsonObject("user").get("profile_image");
                if (img != null && !img.isJsonNull()) urls.add(img);
            }
            a.add(obj("iqId", q.get("id"), "quizName", str(q, "name"), "endTime", q.get("endTime"), "prizeMoney", q.get("prize"),
                    "coins", q.get("totalCoin"), "winners", w.size(), "urls", urls));
        }
        return json(obj("iqresultPojos", a));
    }

    /** Pays the winners of every quiz whose end time has passed, once. */
    private void settle() {
        long now = System.currentTimeMillis();
        for (JsonObject q : quizzes.values()) {
            long id = q.get("id").getAsLong();
            if (q.get("endTime").getAsLong() > now || !settled.add(id)) continue;
            List<String> ids = ranking(id);
            for (int i = 0; i < ids.size(); i++) {
                JsonObject prize = prizeOf(id, i + 1);
                if (prize == null) continue;
                String details = str(q, "name") + ": rank " + (i + 1);
                if (num(prize, "moneyPool") > 0) entry(ids.get(i), GAME, num(prize, "moneyPool"), "Cr", "WINNING", details);
                if (num(prize, "coin") > 0) entry(ids.get(i), COIN, num(prize, "coin"), "Cr", "WINNING", details);
            }
        }
    }

    private Reply register(String plain) {
        JsonObject r = plain == null ? null : JsonParser.parseString(plain).getAsJsonObject();
        String mobile = r == null ? null : str(r, "mobileNo");
        if (mobile == null || mobile.isEmpty()) return text(400, "Bad request");
        String code = String.valueOf(100000 + random.nextInt(900000));
        pending.put(mobile, r);
        codes.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": <#> Your Image Quiz code is " + code
                + (str(r, "signature") == null ? "" : " " + str(r, "signature")));
        return text(200, "Code sent to " + mobile);
    }

    /** plain: the decrypted code request, JSON with mobileNo and otp. */
    private Reply verify(String plain) {
        if (plain == null) return text(400, "Bad request");
        JsonObject j = JsonParser.parseString(plain).getAsJsonObject();
        String mobile = str(j, "mobileNo"), code = str(j, "otp");
        if (mobile == null || !pending.containsKey(mobile)) return text(400, "No code was sent to this number");
        if (code == null || !code.equals(codes.get(mobile))) return text(400, "Wrong code");
        JsonObject r = pending.remove(mobile);
        String id = userIdByMobile(mobile);
        if (id == null) {
            id = String.valueOf(nextUserId++);
            JsonObject u = obj("firstName", str(r, "firstName"), "lastName", str(r, "lastName"), "email", str(r, "email"),
                    "mobile", mobile, "deviceid", str(r, "deviceid"), "serialno", str(r, "serialno"),
                    "manufacturer", str(r, "manufacturer"), "model", str(r, "model"), "gaid", str(r, "gaid"));
            newUser(id, u);
            long bonus = seed.get("signupCoins").getAsLong();
            if (bonus > 0) entry(id, COIN, bonus, "Cr", "SIGNUP_BONUS", "Welcome coins");
        }
        return json(users.get(id));
    }

    private void newUser(String id, JsonObject u) {
        String letters = String.valueOf(str(u, "firstName")).replaceAll("[^A-Za-z]", "").toUpperCase();
        u.addProperty("id", id);
        u.addProperty("displayName", letters.substring(0, Math.min(4, letters.length())) + id);
        u.addProperty("status", "ACTIVE");
        u.addProperty("active", true);
        u.addProperty("addedOn", day(System.currentTimeMillis()));
        if (!u.has("profile_image")) u.addProperty("profile_image", baseUrl + "/img/user" + id + ".png");
        if (!u.has("fcmid")) u.addProperty("fcmid", "");
        users.put(id, u);
        nextUserId = Math.max(nextUserId, (int) parseLong(id) + 1);
    }

    private Reply updateProfile(String plain) throws Exception {
        JsonObject p = plain == null ? null : JsonParser.parseString(plain).getAsJsonObject();
        JsonObject u = p == null ? null : users.get(str(p, "id"));
        if (u == null) return text(400, "Bad request");
        String[][] map = {{"name", "firstName"}, {"pan", "pan"}, {"city", "city"}, {"fcmid", "fcmid"}, {"lang", "lang"}, {"version", "appVersion"}};
        for (String[] k : map) {
            String v = str(p, k[0]);
            if (v != null && !v.isEmpty()) u.addProperty(k[1], v);
        }
        return text(200, encrypt(keys.get("update_profi_key"), gson.toJson(u)));
    }

    private Reply upload(byte[] body, String ct) {
        String boundary = ct == null || !ct.contains("boundary=") ? null : ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        if (boundary == null) return text(400, "Bad request");
        String all = new String(body, StandardCharsets.ISO_8859_1), userId = null, fileName = null;
        byte[] image = null;
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String headers = part.substring(0, h), content = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (name.group(1).equals("userId")) userId = content.trim();
            if (name.group(1).equals("file")) {
                image = content.getBytes(StandardCharsets.ISO_8859_1);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                fileName = fn.find() ? fn.group(1).replaceAll("[^A-Za-z0-9._-]", "_") : "image.jpg";
            }
        }
        if (image == null || !users.containsKey(userId)) return text(400, "Bad request");
        String name = "profile_" + userId + "_" + (files.size() + 1) + "_" + fileName;
        files.put(name, image);
        users.get(userId).addProperty("profile_image", baseUrl + "/files/" + name);
        return json(users.get(userId));
    }

    private Reply coins(Map<String, String> p, int sign) {
        String userId = p.get("userId"), reason = p.get("reason") == null ? "" : p.get("reason");
        long coins = parseLong(p.get("coins"));
        if (!users.containsKey(userId) || coins <= 0) return text(400, "Bad request");
        JsonObject quiz = reason.startsWith("IMAGE_QUIZ_JOINED-") ? quizzes.get(parseLong(reason.substring(18))) : null;
        for (JsonObject e : hist(userId, COIN)) {
            // a quiz entry is paid once, however often it is sent
            if (sign < 0 && quiz != null && reason.equals(str(e, "reason"))) return text(200, String.valueOf((long) bal(userId)[2]));
        }
        if (sign < 0 && bal(userId)[2] < coins) return text(400, "Not enough coins");
        entry(userId, COIN, coins, sign > 0 ? "Cr" : "Dr", reason, quiz != null ? "Joined " + str(quiz, "name") : reason);
        return text(200, String.valueOf((long) bal(userId)[2]));
    }

    private Reply redeem(String userId, String amountText, String wallet) {
        if (!users.containsKey(userId)) return text(401, "Unauthorized");
        long amount = parseLong(amountText);
        if (amount <= 0) return text(400, "Invalid amount");
        if (bal(userId)[index(wallet)] < amount) return text(400, "Insufficient balance");
        String mobile = str(users.get(userId), "mobile");
        entry(userId, wallet, amount, "Dr", "REDEEM", "Recharge to " + mobile);
        return text(200, "Recharge of Rs " + amount + " to " + mobile + " is being processed");
    }

    /** The user's redemption state: game wallet recharges made and quizzes played. */
    private Reply redemptionState(String userId) {
        if (!users.containsKey(userId)) return text(404, "Unknown user");
        long redemptions = 0;
        String last = null;
        for (JsonObject e : hist(userId, GAME)) {
            if ("REDEEM".equals(str(e, "reason"))) {
                redemptions++;
                last = day(e.get("date").getAsLong());
            }
        }
        return json(obj("userId", userId, "blocked", false, "gameCount", played(userId), "totalRedemptions", redemptions,
                "lastRedemptionDate", last, "redemptionBlocked", false));
    }

    private Reply referral(String userId, String code) {
        if (!users.containsKey(userId) || code == null) return text(400, "Bad request");
        if (referredBy.containsKey(userId)) return text(208, "Already referred");
        for (JsonObject u : users.values()) {
            if (code.trim().equalsIgnoreCase(str(u, "displayName")) && !str(u, "id").equals(userId)) {
                referredBy.put(userId, str(u, "id"));
                return text(200, "Referral saved");
            }
        }
        return text(404, "Unknown invite code");
    }

    /**
     * Unlike the Google geocoding service whose path it answers, this never resolves a real
     * address. It picks the seeded city nearest by squared difference in degrees, answers OK for
     * any two numbers, and returns one locality component naming that city.
     */
    private Reply geocode(String latlng) {
        String[] ll = latlng == null ? new String[0] : latlng.split(",");
        if (ll.length != 2) return json(obj("results", new JsonArray(), "status", "INVALID_REQUEST"));
        double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim()), best = Double.MAX_VALUE;
        String city = null;
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lng").getAsDouble() - lng, 2);
            if (d < best) {
                best = d;
                city = str(c, "name");
            }
        }
        JsonArray types = new JsonArray();
        types.add("locality");
        types.add("political");
        JsonArray components = new JsonArray();
        components.add(obj("long_name", city, "short_name", city, "types", types));
        JsonArray results = new JsonArray();
        results.add(obj("address_components", components, "formatted_address", city));
        return json(obj("results", results, "status", "OK"));
    }

    // ---- wallets

    private double[] bal(String userId) {
        return balances.computeIfAbsent(userId, k -> new double[3]);
    }

    private static int index(String wallet) {
        return GAME.equals(wallet) ? 0 : REFERRAL.equals(wallet) ? 1 : 2;
    }

    private List<JsonObject> hist(String userId, String wallet) {
        return history.computeIfAbsent(userId + "/" + wallet, k -> new ArrayList<>());
    }

    private void entry(String userId, String wallet, double amount, String mode, String reason, String details) {
        bal(userId)[index(wallet)] += "Cr".equals(mode) ? amount : -amount;
        hist(userId, wallet).add(obj(COIN.equals(wallet) ? "coins" : "amount", COIN.equals(wallet) ? (Object) (long) amount : amount,
                "activityDetails", details, "date", System.currentTimeMillis(), "mode", mode, "reason", reason));
    }

    // ---- crypto: AES-256-GCM, key = SHA-256 of the issued value, zero IV, Base64 (the app's scheme)

    public static String encrypt(String keyValue, String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, keyValue).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String keyValue, String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, keyValue).doFinal(Base64.getDecoder().decode(data.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String keyValue) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(keyValue.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, new byte[12]));
        return c;
    }

    private String dec(String keyName, String data) {
        try {
            return data == null ? null : decrypt(keys.get(keyName), data);
        } catch (Exception e) {
            System.out.println("[backend] unreadable data for " + keyName);
            return null;
        }
    }

    // ---- helpers

    private final Map<String, byte[]> images = new HashMap<>();

    private byte[] png(String path) throws IOException {
        byte[] cached = images.get(path);
        if (cached != null) return cached;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(path, out.toByteArray());
        return out.toByteArray();
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long parseLong(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(o instanceof JsonElement ? (JsonElement) o : gson.toJsonTree(o)).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int code, String s) {
        return new Reply(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply page(String title, String html) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
