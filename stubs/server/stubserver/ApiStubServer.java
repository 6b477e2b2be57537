/*
 * Stand-in for the app's API server (the real one is not available here). A small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that answers every endpoint of
 * com.lanvatra.ddhb.net.api.ApiService from in-memory state per user, keyed by the `token` header.
 * Point the app at it through the SpUtils setting RetrofitManager.KEY_API_BASE_URL = getBaseUrl().
 *
 * Replies are the app's BaseResponse envelope {"code":200,"msg":"...","data":...}; a missing or
 * unknown token answers code 401. Amounts are coins, 10000 coins = 1 yuan.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiStubServer {
    public static final int DEFAULT_PORT = 8090;

    // Amounts in coins (10000 coins = 1 yuan).
    private static final int COINS_PER_YUAN = 10000;
    private static final int LOGIN_PACKET = 10000;
    private static final int NEW_USER_PACKET = 5000;
    private static final int HOUR_PACKET = 800;
    private static final int LITTLE_PACKET = 300;
    private static final int ANSWER_SUCCESS_PACKET = 200;
    private static final int ANSWER_ERROR_PACKET = 50;
    private static final int SIGN_IN_PACKET = 1000;
    /** Every SIGN_IN_BONUS_DAYS-th day of a streak pays the bonus instead. */
    private static final int SIGN_IN_BONUS_PACKET = 5000;
    private static final int SIGN_IN_BONUS_DAYS = 7;
    private static final int WITHDRAW_TASK_PACKET = 2000;
    private static final long PRIZE_POOL = 1000000;

    // Daily and hourly limits.
    private static final int ANSWERS_PER_DAY = 10;
    private static final int SIGN_IN_NEED_ANSWERS = 3;
    private static final int VIDEO_ANSWERS = 5;
    private static final int VIDEO_USES_PER_DAY = 3;
    private static final int LITTLE_PACKET_ANSWERS = 2;
    private static final int DISMANTLE_PER_DAY = 30;
    private static final int DISMANTLE_PER_HOUR = 9;
    private static final int RIDDLE_PAGE_SIZE = 5;

    private static final String[] IDIOMS = {
            "一心一意", "画蛇添足", "守株待兔", "亡羊补牢", "对牛弹琴", "井底之蛙", "掩耳盗铃",
            "自相矛盾", "狐假虎威", "杯弓蛇影", "叶公好龙", "刻舟求剑", "拔苗助长", "胸有成竹",
            "半途而废", "四面楚歌", "卧薪尝胆", "破釜沉舟", "指鹿为马", "望梅止渴"};
    private static final String DISTRACTORS = "天地日月山水风云花鸟金木火土东西南北春秋";
    /** Rank bands: from, to, reward coins. */
    private static final int[][] RANK_BANDS = {{1, 1, 100000}, {2, 10, 30000}, {11, 50, 10000}, {51, 100, 5000}};
    /** Withdraw amounts in yuan; the id is index + 1. */
    private static final String[] WITHDRAW_AMOUNTS = {"0.30", "1.00", "5.00", "10.00"};
    private static final int WECHAT_WAY_ID = 1;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;

    private final Map<String, User> mUsersByToken = new HashMap<>();
    private final Map<String, User> mUsersByDevice = new HashMap<>();
    private final Map<Integer, Record> mRecords = new HashMap<>();
    private int mNextUid = 100001;
    private int mNextRecordId = 1;
    private int mAndroidVersionNumber = 2;
    private int mAndroidType = 0;
    /** Ad category ("1".."4") to the weights of platform "1" (Pangle) and "2" (GDT). */
    private final Map<String, String[]> mAdvertRates = new LinkedHashMap<>();

    {
        mAdvertRates.put("1", new String[]{"70", "30"});
        mAdvertRates.put("2", new String[]{"50", "50"});
        mAdvertRates.put("3", new String[]{"60", "40"});
        mAdvertRates.put("4", new String[]{"80", "20"});
    }

    private ApiStubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stub-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /**
     * Starts a server on 127.0.0.1; port 0 picks a free port.
     */
    public static ApiStubServer start(int port) {
        try {
            ApiStubServer server = new ApiStubServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * e.g. "http://127.0.0.1:8090/"
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * Version number the update endpoint reports (default 2; the app's versionCode is 1).
     */
    public synchronized void setAndroidVersionNumber(int versionNumber) {
        mAndroidVersionNumber = versionNumber;
    }

    /**
     * android_type of the update reply: 1 forced update, 0 optional (default).
     */
    public synchronized void setAndroidType(int androidType) {
        mAndroidType = androidType;
    }

    /**
     * Weights the advert rate reports for one ad category ("1" video, "2" splash, "3" feed,
     * "4" banner): platform "1" (Pangle) and "2" (GDT).
     */
    public synchronized void setAdvertRate(String category, String pangleRate, String gdtRate) {
        mAdvertRates.put(category, new String[]{pangleRate, gdtRate});
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiStubServer server = start(port);
        System.out.println("ApiStubServer listening on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                sendPackage(exchange);
                return;
            }
            if (path.startsWith("/static/")) {
                sendImage(exchange);
                return;
            }
            Map<String, String> params = readParams(exchange);
            String token = exchange.getRequestHeaders().getFirst("token");
            Map<String, Object> reply;
            synchronized (this) {
                reply = dispatch(path, params, token);
            }
            byte[] body = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The update package: a generated body of fixed size with a Content-Length.
     */
    private void sendPackage(HttpExchange exchange) throws IOException {
        // The body is a repeating byte pattern, so it is not a ZIP archive and therefore not an
        // APK: unlike a real update package, the Android package installer cannot parse it, and an
        // install step fed this file fails. Only the download itself, its progress and its fixed
        // Content-Length of 32768 bytes can be exercised against this stub.
        byte[] body = new byte[32 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31 + 7);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The images the replies point at (avatars, posters): one small orange PNG for every name.
     */
    private void sendImage(HttpExchange exchange) throws IOException {
        byte[] body = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2"
                + "AAAAFklEQVR42mP4v8CBJMQwqmFUw/DVAABlEt8Qk0I07gAAAABJRU5ErkJggg==");
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Query parameters and form fields of the body, together.
     */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        parseForm(new String(buffer.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private Map<String, Object> dispatch(String path, Map<String, String> params, String token) {
        switch (path) {
            case "/api/login":
                return login(params.get("device_id"));
            case "/api/version/update":
                return update(params.get("type"));
            default:
                break;
        }
        User user = token == null ? null : mUsersByToken.get(token);
        if (user == null) {
            return error(401, "登录已过期，请重新登录");
        }
        rollOver(user);
        switch (path) {
            case "/api/advert/rate":
                return ok(advertRate());
            case "/api/home/index":
                return ok(homeData(user));
            case "/api/index/setting":
                return indexSetting(params.get("key"));
            case "/api/index/active":
                return ok(activeDialogs());
            case "/api/user/info":
                return ok(userInfo(user));
            case "/api/red_packet/receive":
                return receiveRedPacket(user, params.get("type"), params.get("id"));
            case "/api/red_packet/double":
            case "/api/riddle/double":
            case "/api/task/sign_in_double":
            case "/api/task/double":
                return doubleRecord(user, intParam(params, "record_id"));
            case "/api/red_packet/answer":
                return answerPacket(user, params.get("type"), params.get("riddle_id"));
            case "/api/riddle/info":
                return ok(riddleInfo(user));
            case "/api/riddle/answer":
                return answer(user, params.get("answer"));
            case "/api/riddle/task":
                return ok(riddleTasks(user));
            case "/api/riddle/list":
                return ok(riddles(intParam(params, "page")));
            case "/api/riddle/add_answer_num":
                return addAnswerNum(user, params.get("act_id"));
            case "/api/riddle/rank_reward":
                return ok(rankReward());
            case "/api/task/sign_in_info":
                return ok(signInInfo(user));
            case "/api/task/sign_in":
                return signIn(user);
            case "/api/task/list":
                return ok(tasks(user));
            case "/api/task/receive":
                return receiveTask(user, params.get("code"));
            case "/api/dismantle/info":
                return ok(map("surplus_num", user.dismantleSurplus, "hour_limit", user.dismantleHourLeft));
            case "/api/withdraw/way":
                return withdrawWay(user, params.get("type"));
            case "/api/withdraw/amount":
                return ok(withdrawAmount(user));
            case "/api/withdraw/apply":
                return withdraw(user, intParam(params, "way_id"), intParam(params, "amount_id"));
            default:
                return error(404, "接口不存在：" + path);
        }
    }

    // ---------------------------------------------------------------- login, user, settings

    private Map<String, Object> login(String deviceId) {
        User user = deviceId == null || deviceId.isEmpty() ? null : mUsersByDevice.get(deviceId);
        boolean isNew = user == null;
        if (isNew) {
            user = new User(UUID.randomUUID().toString().replace("-", ""), String.valueOf(mNextUid++));
            // The login packet shown on first login is already in the balance.
            user.balance = LOGIN_PACKET;
            mUsersByToken.put(user.token, user);
            if (deviceId != null && !deviceId.isEmpty()) {
                mUsersByDevice.put(deviceId, user);
            }
        }
        return ok(map("token", user.token, "uid", user.uid, "channel_id", user.channelId, "is_new", isNew));
    }

    private Map<String, Object> userInfo(User user) {
        return map("nickname", user.nickname, "uid", user.uid, "avatar", mBaseUrl + "static/avatar.png",
                "created_at", user.createdAt, "balance", String.valueOf(user.balance),
                "switch_money", yuan(user.balance), "channel_id", user.channelId);
    }

    /**
     * Also parses as the app's VersionUpdateBean (code, status, data.version_android_setting).
     */
    private Map<String, Object> update(String type) {
        if (!"version_android_setting".equals(type)) {
            return error(400, "未知配置：" + type);
        }
        String versionName = "1.0." + mAndroidVersionNumber;
        Map<String, Object> setting = map("android_version_number", mAndroidVersionNumber,
                "android_version_name", versionName,
                "android_content", "1. 修复已知问题\n2. 优化答题体验",
                "android_type", mAndroidType,
                "android_path", mBaseUrl + "download/ddhb_" + versionName + ".apk");
        Map<String, Object> reply = ok(map("version_android_setting", setting));
        reply.put("status", "success");
        return reply;
    }

    private Map<String, Object> advertRate() {
        Map<String, Object> rate = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> category : mAdvertRates.entrySet()) {
            rate.put(category.getKey(), platforms(category.getValue()[0], category.getValue()[1]));
        }
        return rate;
    }

    private static List<Object> platforms(String pangleRate, String gdtRate) {
        List<Object> list = new ArrayList<>();
        list.add(map("ad_platform_id", "1", "rate", pangleRate));
        list.add(map("ad_platform_id", "2", "rate", gdtRate));
        return list;
    }

    private Map<String, Object> indexSetting(String key) {
        if (!"red_packet_max_amount_setting".equals(key)) {
            return ok(new LinkedHashMap<String, Object>());
        }
        return ok(map("red_packet_max_amount_setting",
                map("login_red_packet", String.valueOf(LOGIN_PACKET), "login_red_packet_rmb", yuan(LOGIN_PACKET))));
    }

    private List<Object> activeDialogs() {
        List<Object> list = new ArrayList<>();
        list.add(map("state", 1, "img", mBaseUrl + "static/active_poster.png",
                "webview_link", mBaseUrl + "webview/active.html"));
        list.add(map("state", 0, "img", mBaseUrl + "static/active_old.png",
                "webview_link", mBaseUrl + "webview/active_old.html"));
        return list;
    }

    private Map<String, Object> homeData(User user) {
        LocalDateTime now = LocalDateTime.now();
        int hour = now.getHour();
        List<Object> hourPackets = new ArrayList<>();
        // Newest first: the app reverses the list to show it oldest to newest under the chat.
        for (int slot = hour; slot >= Math.max(0, hour - 2); slot--) {
            String time = String.format(Locale.US, "%02d:00", slot);
            int state = user.hourSlots.contains(user.day + " " + time) ? 2 : (slot == hour ? 1 : 3);
            hourPackets.add(map("created_at", user.day + " " + time + ":00", "time", time,
                    "title", "准点红包", "type_name", "整点福利", "state", state));
        }
        List<Object> messages = new ArrayList<>();
        messages.add("欢迎来到答题红包，答对成语赢金币！");
        messages.add("每天签到、完成任务都能领红包哦");
        return map("sendNum", String.valueOf(hour + 1), "surplusNum", String.valueOf(23 - hour),
                "nextTime", String.format(Locale.US, "%02d:00:00", (hour + 1) % 24),
                "nextTitle", "准点红包", "nextTypeName", "整点福利",
                "newUserRedPacket", map("state", user.newUserPacketClaimed ? "2" : "1",
                        "title", "新人红包", "type_name", "新人专享"),
                "newUserMessage", messages, "hourRedPacketList", hourPackets);
    }

    // ---------------------------------------------------------------- red packets

    private Map<String, Object> receiveRedPacket(User user, String type, String id) {
        if ("new_user_red_packet".equals(type)) {
            if (user.newUserPacketClaimed) {
                return error(2001, "新人红包已领取");
            }
            user.newUserPacketClaimed = true;
            return ok(packet(user, NEW_USER_PACKET, null));
        }
        if ("hour_red_packet".equals(type)) {
            String time = id == null || id.isEmpty()
                    ? String.format(Locale.US, "%02d:00", LocalDateTime.now().getHour()) : id;
            if (!user.hourSlots.add(user.day + " " + time)) {
                return error(2002, "该准点红包已领取");
            }
            return ok(packet(user, HOUR_PACKET, null));
        }
        if ("little_red_packet".equals(type)) {
            if (user.dismantleSurplus <= 0) {
                return error(2003, "今日红包已拆完，明天再来吧");
            }
            if (user.dismantleHourLeft <= 0) {
                return error(2004, "本小时红包已拆完，下个小时再来吧");
            }
            user.dismantleSurplus--;
            user.dismantleHourLeft--;
            user.answerNum += LITTLE_PACKET_ANSWERS;
            return ok(packet(user, LITTLE_PACKET, String.valueOf(LITTLE_PACKET_ANSWERS)));
        }
        return error(400, "未知红包类型：" + type);
    }

    private Map<String, Object> answerPacket(User user, String type, String riddleId) {
        int amount;
        if ("answer_success_red_packet".equals(type)) {
            amount = ANSWER_SUCCESS_PACKET;
        } else if ("answer_error_red_packet".equals(type)) {
            amount = ANSWER_ERROR_PACKET;
        } else {
            return error(400, "未知红包类型：" + type);
        }
        if (!user.paidRiddles.add(String.valueOf(riddleId))) {
            return error(2008, "该题红包已领取");
        }
        return ok(packet(user, amount, null));
    }

    /**
     * Grants the amount and answers a ReceivedRedPacketBean (record_id, amount, add_answer_num).
     */
    private Map<String, Object> packet(User user, int amount, String addAnswerNum) {
        int recordId = grant(user, amount);
        return map("record_id", String.valueOf(recordId), "amount", String.valueOf(amount),
                "add_answer_num", addAnswerNum);
    }

    private int grant(User user, int amount) {
        user.balance += amount;
        int recordId = mNextRecordId++;
        mRecords.put(recordId, new Record(user, amount));
        return recordId;
    }

    /**
     * Adds a record's amount once more, once per record.
     */
    private Map<String, Object> doubleRecord(User user, int recordId) {
        Record record = mRecords.get(recordId);
        if (record == null || record.user != user) {
            return error(2011, "红包记录不存在");
        }
        if (record.doubled) {
            return error(2005, "该红包已翻倍");
        }
        record.doubled = true;
        user.balance += record.amount;
        return ok(map("record_id", String.valueOf(recordId), "amount", String.valueOf(record.amount)));
    }

    // ---------------------------------------------------------------- riddles

    private Map<String, Object> riddleInfo(User user) {
        int rank = user.answerSuccessCount > 0 ? Math.max(1, 101 - user.answerSuccessCount) : 0;
        String mayGetGold = "";
        for (int[] band : RANK_BANDS) {
            if (rank >= band[0] && rank <= band[1]) {
                mayGetGold = String.valueOf(band[2]);
            }
        }
        return map("now_rank", rank, "may_get_gold", mayGetGold, "switch_money", yuan(user.balance),
                "answer_success_count", user.answerSuccessCount, "answer_num", user.answerNum,
                "today_glod_pool", String.valueOf(PRIZE_POOL), "today_glod_money", yuan(PRIZE_POOL),
                "open_prize_time", "22:00");
    }

    private Map<String, Object> answer(User user, String answer) {
        if (!"success".equals(answer) && !"error".equals(answer)) {
            return error(400, "答案参数错误");
        }
        if (user.answerNum <= 0) {
            return error(2009, "今日答题次数已用完");
        }
        user.answerNum--;
        if ("success".equals(answer)) {
            user.answerSuccessCount++;
            user.answeredRight = true;
        }
        return ok(map("answer_num", user.answerNum, "answer_success_count", user.answerSuccessCount));
    }

    private static List<Object> riddleTasks(User user) {
        List<Object> list = new ArrayList<>();
        list.add(map("type", 1, "state", user.videoUsesLeft > 0 ? 1 : 0,
                "description", "看视频得" + VIDEO_ANSWERS + "次答题机会（今日剩余" + user.videoUsesLeft + "次）",
                "button_name", "去观看"));
        list.add(map("type", 2, "state", user.dismantleSurplus > 0 ? 1 : 0,
                "description", "拆红包得" + LITTLE_PACKET_ANSWERS + "次答题机会",
                "button_name", "去拆红包"));
        return list;
    }

    /**
     * Page (from 1) of RIDDLE_PAGE_SIZE idioms, cycling through the list; riddle ids run on across
     * pages. The position within the page is kept by the app.
     */
    private static List<Object> riddles(int page) {
        List<Object> list = new ArrayList<>();
        int first = (Math.max(page, 1) - 1) * RIDDLE_PAGE_SIZE;
        for (int serial = first; serial < first + RIDDLE_PAGE_SIZE; serial++) {
            String idiom = IDIOMS[serial % IDIOMS.length];
            int blank = serial % 4;
            char answer = idiom.charAt(blank);
            int answerIndex = (serial * 3 + 1) % 4;
            StringBuilder candidates = new StringBuilder();
            for (int i = serial; candidates.length() < 3; i++) {
                char c = DISTRACTORS.charAt(i % DISTRACTORS.length());
                if (idiom.indexOf(c) < 0 && candidates.indexOf(String.valueOf(c)) < 0) {
                    candidates.append(c);
                }
            }
            candidates.insert(answerIndex, answer);
            list.add(map("id", String.valueOf(serial + 1),
                    "idiom", idiom.substring(0, blank) + " " + idiom.substring(blank + 1),
                    "random_answer", candidates.toString(), "answer_index", answerIndex));
        }
        return list;
    }

    private Map<String, Object> addAnswerNum(User user, String actId) {
        if (!"video".equals(actId)) {
            return error(400, "未知任务：" + actId);
        }
        if (user.videoUsesLeft <= 0) {
            return error(2010, "今日视频奖励次数已用完");
        }
        user.videoUsesLeft--;
        user.answerNum += VIDEO_ANSWERS;
        return ok(map("num", VIDEO_ANSWERS));
    }

    private static List<Object> rankReward() {
        List<Object> list = new ArrayList<>();
        for (int[] band : RANK_BANDS) {
            String sort = band[0] == band[1] ? "第" + band[0] + "名" : "第" + band[0] + "-" + band[1] + "名";
            list.add(map("virtual_sort_str", sort, "amount_str", band[2] + "金币"));
        }
        return list;
    }

    // ---------------------------------------------------------------- sign-in and tasks

    private Map<String, Object> signInInfo(User user) {
        boolean signed = user.day.equals(user.lastSignInDay);
        int streak = currentStreak(user);
        // The next sign-in (today's if not signed yet, else tomorrow's) extends the streak by one.
        int next = streak + 1;
        String nextAmount = String.valueOf(next % SIGN_IN_BONUS_DAYS == 0 ? SIGN_IN_BONUS_PACKET : SIGN_IN_PACKET);
        return map("today_sign_in", signed,
                "msg", (signed ? "明日签到可得" : "今日签到可得") + nextAmount + "金币",
                "again_day", String.valueOf(SIGN_IN_BONUS_DAYS - streak % SIGN_IN_BONUS_DAYS),
                "sign_in_num", String.valueOf(streak),
                "avatar", mBaseUrl + "static/avatar.png");
    }

    private Map<String, Object> signIn(User user) {
        if (user.day.equals(user.lastSignInDay)) {
            return error(2006, "今日已签到");
        }
        if (user.answerSuccessCount < SIGN_IN_NEED_ANSWERS) {
            int diff = SIGN_IN_NEED_ANSWERS - user.answerSuccessCount;
            Map<String, Object> reply = ok(map("max_amount", String.valueOf(SIGN_IN_BONUS_PACKET), "diff_answer_num", diff));
            reply.put("msg", "再答对" + diff + "题就可以签到啦！");
            return reply;
        }
        user.signInNum = currentStreak(user) + 1;
        user.lastSignInDay = user.day;
        int amount = user.signInNum % SIGN_IN_BONUS_DAYS == 0 ? SIGN_IN_BONUS_PACKET : SIGN_IN_PACKET;
        int recordId = grant(user, amount);
        return ok(map("record_id", recordId, "amount", String.valueOf(amount),
                "max_amount", String.valueOf(SIGN_IN_BONUS_PACKET)));
    }

    /**
     * The streak still counts when the last sign-in was today or yesterday.
     */
    private static int currentStreak(User user) {
        String yesterday = LocalDate.parse(user.day).minusDays(1).toString();
        return user.day.equals(user.lastSignInDay) || yesterday.equals(user.lastSignInDay) ? user.signInNum : 0;
    }

    private List<Object> tasks(User user) {
        List<Object> list = new ArrayList<>();
        list.add(task("1001", "新人红包", "答对1题领" + NEW_USER_PACKET + "金币新人红包", taskStatus(user, "1001"), ""));
        list.add(task("1002", "邀请好友", "每邀请1位好友最高得1元", taskStatus(user, "1002"), ""));
        list.add(task("1003", "首次提现", "完成一次提现得" + WITHDRAW_TASK_PACKET + "金币", taskStatus(user, "1003"), ""));
        list.add(task("1004", "新手攻略", "看看怎么玩能赚更多", taskStatus(user, "1004"),
                mBaseUrl + "webview/guide.html"));
        return list;
    }

    private static Map<String, Object> task(String code, String name, String description, int status, String jumpUrl) {
        return map("code", code, "name", name, "description", description, "status", status, "jump_url", jumpUrl);
    }

    /**
     * 1 to do, 2 to claim, 3 done.
     */
    private static int taskStatus(User user, String code) {
        switch (code) {
            case "1001":
                if (user.newUserPacketClaimed) {
                    return 3;
                }
                return user.answeredRight ? 2 : 1;
            case "1003":
                if (user.withdrawTaskClaimed) {
                    return 3;
                }
                return user.withdrawCount > 0 ? 2 : 1;
            default:
                return 1;
        }
    }

    private Map<String, Object> receiveTask(User user, String code) {
        if (code == null || taskStatus(user, code) != 2) {
            return error(2007, "任务未完成或已领取");
        }
        int amount;
        if ("1001".equals(code)) {
            user.newUserPacketClaimed = true;
            amount = NEW_USER_PACKET;
        } else {
            user.withdrawTaskClaimed = true;
            amount = WITHDRAW_TASK_PACKET;
        }
        int recordId = grant(user, amount);
        return ok(map("record_id", recordId, "amount", String.valueOf(amount)));
    }

    // ---------------------------------------------------------------- withdraw

    private static Map<String, Object> withdrawWay(User user, String type) {
        if (!"wechat".equals(type)) {
            return error(400, "暂不支持该提现方式");
        }
        return ok(map("id", WECHAT_WAY_ID, "name", "微信", "nickname", user.nickname));
    }

    private Map<String, Object> withdrawAmount(User user) {
        List<Object> amounts = new ArrayList<>();
        for (int i = 0; i < WITHDRAW_AMOUNTS.length; i++) {
            amounts.add(map("id", i + 1, "amount", WITHDRAW_AMOUNTS[i]));
        }
        return map("nickname", user.nickname, "avatar", mBaseUrl + "static/avatar.png",
                "sign_in_num", String.valueOf(currentStreak(user)), "switch_money", yuan(user.balance),
                "withdrawal_money", amounts);
    }

    private static Map<String, Object> withdraw(User user, int wayId, int amountId) {
        if (wayId != WECHAT_WAY_ID) {
            return error(400, "提现方式不存在");
        }
        if (amountId < 1 || amountId > WITHDRAW_AMOUNTS.length) {
            return error(400, "提现金额不存在");
        }
        String amount = WITHDRAW_AMOUNTS[amountId - 1];
        long coins = Math.round(Double.parseDouble(amount) * COINS_PER_YUAN);
        if (user.balance < coins) {
            return error(3001, "余额不足，再去赚点金币吧");
        }
        user.balance -= coins;
        user.withdrawCount++;
        Map<String, Object> reply = ok(map("switch_money", yuan(user.balance)));
        reply.put("msg", "提现" + amount + "元申请成功，预计24小时内到账");
        return reply;
    }

    // ---------------------------------------------------------------- state

    /**
     * Starts a new day (answers, video uses, open-packets count, paid riddles) and a new hour
     * (open-packets hourly limit) when the clock has moved on.
     */
    private static void rollOver(User user) {
        LocalDateTime now = LocalDateTime.now();
        String today = now.toLocalDate().toString();
        if (!today.equals(user.day)) {
            user.day = today;
            user.answerNum = ANSWERS_PER_DAY;
            user.answerSuccessCount = 0;
            user.videoUsesLeft = VIDEO_USES_PER_DAY;
            user.dismantleSurplus = DISMANTLE_PER_DAY;
            user.paidRiddles.clear();
        }
        String hourKey = today + " " + now.getHour();
        if (!hourKey.equals(user.hourKey)) {
            user.hourKey = hourKey;
            user.dismantleHourLeft = DISMANTLE_PER_HOUR;
        }
    }

    private static final class User {
        final String token;
        final String uid;
        final String nickname;
        final String createdAt = LocalDateTime.now().format(DATE_TIME);
        final String channelId = "10001";
        long balance;
        boolean newUserPacketClaimed;
        /** Has answered a riddle right once; the new-user task (1001) is then ready to claim. */
        boolean answeredRight;
        /** "yyyy-MM-dd HH:mm" of claimed hour packets. */
        final Set<String> hourSlots = new HashSet<>();
        int withdrawCount;
        boolean withdrawTaskClaimed;
        int signInNum;
        String lastSignInDay;
        // Daily state, reset by rollOver.
        String day;
        int answerNum;
        int answerSuccessCount;
        int videoUsesLeft;
        int dismantleSurplus;
        final Set<String> paidRiddles = new HashSet<>();
        // Hourly state.
        String hourKey;
        int dismantleHourLeft;

        User(String token, String uid) {
            this.token = token;
            this.uid = uid;
            this.nickname = "答题达人" + uid;
        }
    }

    private static final class Record {
        final User user;
        final int amount;
        boolean doubled;

        Record(User user, int amount) {
            this.user = user;
            this.amount = amount;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /**
     * Ordered map from key, value pairs; null values are left out of the JSON.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String yuan(long coins) {
        return String.format(Locale.US, "%.2f", coins / (double) COINS_PER_YUAN);
    }

    private static int intParam(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
