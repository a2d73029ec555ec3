// Stand-in for the product's backend and its analytics report server, which can't be had here: a plain
// HTTP server on 127.0.0.1 (JDK HttpServer), started in-process by the example and the tests. It reads
// what the SDK sends (encrypt_data queries and bodies through the project's own EncryptHelper, plain JSON
// on the report paths) and answers {"status":..,"message":..,"data":..} from that input and its own state.
package com.cyvodex.backend;

import com.cyvodex.bean.EncryptHelper;
import com.cyvodex.bean.RiskControlAppInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.LongSupplier;

public class BackendServer {

    /** Withdrawal refused: the amount is more than the user has. */
    public static final int BALANCE_TOO_LOW = 402000;

    // ---- state the example and tests may set ----
    public LongSupplier clock = System::currentTimeMillis;
    public int privacyAgreementStatus = 2;
    public String permissionPopup = "1";
    public boolean adsPlaying = true;
    public boolean reportsAccepted = true;
    public boolean fakePage = false;
    public final Map<String, String> riskConfig = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> productConfigs = new HashMap<>();
    public final Set<String> blockedDevices = new HashSet<>();

    // ---- state the server keeps ----
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, String> codesByPhone = new HashMap<>();
    private final Map<String, Integer> deviceChecks = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<Object> reports = new ArrayList<>();
    private int reportAttempts;
    private final List<String> sessionIds = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final List<JSONObject> tasks = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextRewardId = 1;
    private HttpServer server;

    static class User {
        String id;
        String token;
        long createdAt;
        boolean fresh = true;
        String realName;
        String idCard;
        String phone;
        double gold;
        double ecpmSum;
        final Map<String, Integer> adCounts = new HashMap<>();
        final List<JSONObject> rewards = new ArrayList<>();
    }

    public BackendServer() {
        riskConfig.put("simulator_login_status", "1");
        riskConfig.put("more_open_login_status", "1");
        riskConfig.put("exception_login_status", "1");
        riskConfig.put("open_real_name_authentication_status", "2");
        riskConfig.put("anti_addiction_status", "2");
        riskConfig.put("mobile_phone_bind_status", "2");
        tasks.add(task(1, "消消乐", "com.example.xxl", 500));
        tasks.add(task(2, "成语闯关", "com.example.cycg", 300));
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the SDK's backend, withdrawal and report addresses at this server. */
    public void pointSdkAtMe() {
        RiskControlAppInfo.isDebug = "0";
        RiskControlAppInfo.online_url = url();
        // The SDK appends "/api/..." to this base; a production front server merges the doubled slash,
        // the JDK server refuses a request line that starts with "//", so this base has no trailing slash.
        RiskControlAppInfo.withdrawa_online_url = url().substring(0, url().length() - 1);
        RiskControlAppInfo.release_report_url = url();
    }

    // ---- what tests and the example read back ----
    public synchronized String codeSentTo(String phone) {
        return codesByPhone.get(phone);
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Object> reports() {
        return new ArrayList<>(reports);
    }

    /** Every path asked for, in order. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    public synchronized int reportAttempts() {
        return reportAttempts;
    }

    public synchronized List<String> sessionIds() {
        return new ArrayList<>(sessionIds);
    }

    public synchronized double goldOf(String userId) {
        return usersById.get(userId).gold;
    }

    public synchronized String phoneOf(String userId) {
        return usersById.get(userId).phone;
    }

    public synchronized double ecpmSumOf(String userId) {
        return usersById.get(userId).ecpmSum;
    }

    public synchronized boolean hasUser(String userId) {
        return usersById.containsKey(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = read(exchange.getRequestBody());
        String answer;
        try {
            synchronized (this) {
                paths.add(path);
                answer = route(exchange, path, body);
            }
        } catch (Exception e) {
            answer = "{\"status\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String route(HttpExchange exchange, String path, String body) throws JSONException {
        if (path.startsWith("rocketmq/")) {
            return report(body);
        }
        if (path.isEmpty()) {
            return "{}"; // a plain page: its Date header is all a caller wants
        }
        JSONObject in = params(exchange, body);
        String uid = in.optString("uid", exchange.getRequestHeaders().getFirst("userId"));
        User user = uid == null ? null : usersById.get(uid);
        switch (path) {
            case "product_management/privacy_agreements/get_agreement_by_product_id":
                if (in.optString("product_id").isEmpty()) {
                    return fail(400, "缺少产品id");
                }
                return ok(new JSONObject()
                        .put("privacy_agreement_status", privacyAgreementStatus)
                        .put("user_agreement_url", url() + "agreements/user")
                        .put("privacy_agreement_url", url() + "agreements/privacy")
                        .put("is_permission_popup", permissionPopup));
            case "sdk/v1/package_param_configs/config_items": {
                Map<String, String> config = productConfigs.get(in.optString("game_product_id"));
                return config == null ? fail(404, "该产品没有配置项") : ok(new JSONObject(config));
            }
            case "api/v1/cancellation_validate_codes/get_config_status":
                return ok(new JSONArray().put(new JSONObject(riskConfig)));
            case "api/v1/cancellation_validate_codes/judge_holiday":
                return judgeHoliday(user);
            case "user_management/login/visitor":
                return login("device:" + device(exchange, in));
            case "user_management/login/wechat":
            case "user_management/login/alipay":
                if (in.optString("code").isEmpty()) {
                    return fail(400, "缺少授权码");
                }
                return login(path.substring(path.lastIndexOf('/') + 1) + ":" + in.optString("code"));
            case "user_management/wechat_users/delete":
                if (user == null || !user.token.equals(in.optString("access_token"))) {
                    return fail(401, "登录已失效");
                }
                usersById.remove(user.id);
                usersByKey.values().remove(user);
                return ok(null);
            case "sdk/v1/user/cheats/check":
                return deviceCheck(in.optString("query_id"));
            case "sdk/v1/user/real_name_authentication_registers":
                return realName(user, in.optString("user_name"), in.optString("id_card"));
            case "api/v1/cancellation_validate_codes/send_code":
                if (!in.optString("tel").matches("1\\d{10}")) {
                    return fail(400, "手机号格式错误");
                }
                codesByPhone.put(in.optString("tel"), String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                return ok(null);
            case "api/v1/cancellation_validate_codes/verify_by_tel":
                if (user == null) {
                    return fail(401, "用户不存在");
                }
                if (!in.optString("validate_code").equals(codesByPhone.get(in.optString("tel")))) {
                    return fail(400, "验证码错误");
                }
                codesByPhone.remove(in.optString("tel"));
                user.phone = in.optString("tel");
                return ok(null);
            case "api/v1/cancellation_validate_codes/user_feedback":
                feedback.add(in);
                return ok(null);
            case "sdk/v1/user/ad_plays/is_play":
                return ok(new JSONObject().put("is_play", adsPlaying).put("flow_grouping", new JSONArray()));
            case "sdk/v1/user/ad_plays/add_gold":
                if (user == null) {
                    return fail(401, "用户不存在");
                }
                user.gold += in.optDouble("gold_count", 0);
                return ok(new JSONObject().put("gold", user.gold));
            case "sdk/v1/user/user_ecpms/ecpm":
                return user == null ? fail(401, "用户不存在") : ok(new JSONObject().put("ecpm", in.optString("ecpm")));
            case "sdk/v1/key_behavior/key_behaviors/hot_cloud_key_behavior_report":
                return keyBehavior(user, in);
            case "sdk/v1/store_audit/store_audits/natural_flow_fake_page_status_new":
                return ok(new JSONObject().put("fake_page_status", fakePage ? 1 : 0));
            case "sdk/v1/digital_unions/audits":
                sessionIds.add(in.optString("session_id"));
                return ok(null);
            case "api/v1/wechat_user/receive":
                return withdraw(user, in);
            case "sdk/v1/user/cross_import_lists/task_list":
                return ok(new JSONArray(tasks));
            case "sdk/v1/user/cross_import_lists/reward_list":
                return user == null ? fail(401, "用户不存在") : ok(new JSONArray(user.rewards));
            case "sdk/v1/user/cross_import_lists/get_reward":
                return getReward(user, in.optInt("reward_id", -1));
            default:
                return fail(404, "no such path: " + path);
        }
    }

    private String login(String key) throws JSONException {
        User user = usersByKey.get(key);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.createdAt = clock.getAsLong();
            usersByKey.put(key, user);
            usersById.put(user.id, user);
        } else {
            user.fresh = false;
        }
        user.token = UUID.randomUUID().toString();
        SimpleDateFormat createdAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'", Locale.ROOT);
        createdAt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ok(new JSONObject()
                .put("user_id", user.id)
                .put("access_token", user.token)
                .put("create_time", format("yyyy-MM-dd HH:mm:ss", user.createdAt))
                .put("created_at", createdAt.format(user.createdAt))
                .put("is_first_day", format("yyyyMMdd", user.createdAt).equals(format("yyyyMMdd", clock.getAsLong())))
                .put("new_user_register_time", user.createdAt)
                .put("is_new_user", user.fresh)
                .put("real_name_authenticated", user.idCard != null));
    }

    private String deviceCheck(String queryId) throws JSONException {
        int times = deviceChecks.merge(queryId, 1, Integer::sum);
        boolean blocked = queryId.isEmpty() || blockedDevices.contains(queryId);
        JSONObject type = new JSONObject()
                .put("device_type", blocked ? 1 : 0)
                .put("cheat_type", blocked ? 1 : 0)
                .put("normal_times", blocked ? 0 : times)
                .put("duplicate_times", times - 1)
                .put("update_times", 0)
                .put("recall_times", 0);
        return envelope(200, "success", !blocked).put("type", type).toString();
    }

    private String realName(User user, String name, String idCard) throws JSONException {
        if (user == null) {
            return fail(401, "用户不存在");
        }
        if (name.trim().isEmpty()) {
            return fail(400, "姓名不能为空");
        }
        if (!idCard.matches("\\d{17}[\\dXx]") || birthday(idCard) == null) {
            return fail(400, "身份证号码格式错误");
        }
        user.realName = name;
        user.idCard = idCard;
        return ok(null);
    }

    private String judgeHoliday(User user) throws JSONException {
        Calendar now = calendar(clock.getAsLong());
        Calendar next = (Calendar) now.clone();
        do {
            next.add(Calendar.DAY_OF_MONTH, 1);
        } while (!isHoliday(next));
        boolean adult = false;
        if (user != null && user.idCard != null) {
            Calendar adulthood = birthday(user.idCard);
            adulthood.add(Calendar.YEAR, 18);
            adult = !adulthood.after(now);
        }
        return ok(new JSONObject()
                .put("is_holiday", isHoliday(now))
                .put("current_time", now.getTimeInMillis() / 1000)
                .put("next_time", format("yyyy-MM-dd", next.getTimeInMillis()))
                .put("whether_asult", adult));
    }

    /** Days minors may play: Friday, Saturday and Sunday. */
    private static boolean isHoliday(Calendar day) {
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
    }

    private String keyBehavior(User user, JSONObject in) throws JSONException {
        if (user == null) {
            return fail(401, "用户不存在");
        }
        String[] counters = {"", "open_screen_count", "insert_screen_count", "incentive_video_count", "information_stream_count"};
        int event = in.optInt("event", 0);
        if (event >= 1 && event <= 4) {
            user.adCounts.merge(counters[event], 1, Integer::sum);
            user.ecpmSum += in.optDouble("ecpm", 0);
        } else if ("passed".equals(in.optString("type"))) {
            for (JSONObject task : tasks) {
                if (!hasRewardFor(user, task.getInt("id"))) {
                    user.rewards.add(new JSONObject().put("reward_id", nextRewardId++)
                            .put("task_id", task.getInt("id")).put("gold", task.getInt("gold")).put("received", false));
                    break;
                }
            }
        }
        JSONObject data = new JSONObject().put("id", Integer.parseInt(user.id)).put("user_id", Integer.parseInt(user.id))
                .put("ecpm_sum", user.ecpmSum);
        for (int i = 1; i < counters.length; i++) {
            data.put(counters[i], user.adCounts.getOrDefault(counters[i], 0));
        }
        return ok(data);
    }

    private static boolean hasRewardFor(User user, int taskId) throws JSONException {
        for (JSONObject reward : user.rewards) {
            if (reward.getInt("task_id") == taskId) {
                return true;
            }
        }
        return false;
    }

    private String getReward(User user, int rewardId) throws JSONException {
        if (user == null) {
            return fail(401, "用户不存在");
        }
        for (JSONObject reward : user.rewards) {
            if (reward.getInt("reward_id") == rewardId && !reward.getBoolean("received")) {
                reward.put("received", true);
                user.gold += reward.getInt("gold");
                return ok(new JSONObject().put("reward_id", rewardId).put("gold", user.gold));
            }
        }
        return fail(400, "奖励不存在或已领取");
    }

    private String withdraw(User user, JSONObject in) throws JSONException {
        if (user == null) {
            return fail(401, "用户不存在");
        }
        double amount = in.optDouble("amount", 0);
        if (amount <= 0) {
            return fail(400, "提现金额错误");
        }
        if (amount > user.gold) {
            return fail(BALANCE_TOO_LOW, "余额不足");
        }
        user.gold -= amount;
        return ok(new JSONObject()
                .put("order_id", "W" + clock.getAsLong() + user.id)
                .put("wx_commercial_tenant", "alipay".equals(in.optString("transfer_type")) ? "alipay" : "wechat")
                .put("change_amount", String.valueOf(amount))
                .put("amount_after", String.valueOf(user.gold))
                .put("withdrawal_result", "success"));
    }

    private String report(String body) throws JSONException {
        Object received = body.trim().startsWith("[") ? new JSONArray(body) : new JSONObject(body);
        reportAttempts++;
        if (!reportsAccepted) {
            return new JSONObject().put("status", 0).put("message", "rejected").toString();
        }
        reports.add(received);
        int count = received instanceof JSONArray ? ((JSONArray) received).length() : 1;
        return new JSONObject().put("status", 1).put("message", "ok").put("data", String.valueOf(count)).toString();
    }

    /** What the SDK sent: the encrypt_data query or body decoded, or the body's plain JSON. */
    private static JSONObject params(HttpExchange exchange, String body) throws JSONException {
        String encrypted = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && query.startsWith("encrypt_data=")) {
            encrypted = new JSONObject().put("encrypt_data",
                    URLDecoder.decode(query.substring("encrypt_data=".length()), StandardCharsets.UTF_8)).toString();
        } else if (body.contains("encrypt_data")) {
            encrypted = body;
        }
        String plain = encrypted != null ? EncryptHelper.decrypt(encrypted) : body;
        try {
            return new JSONObject(plain);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String device(HttpExchange exchange, JSONObject in) {
        String queryId = exchange.getRequestHeaders().getFirst("oaid");
        return queryId == null || queryId.isEmpty() ? in.optString("androidid") : queryId;
    }

    private Calendar birthday(String idCard) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            format.setLenient(false);
            Calendar birthday = Calendar.getInstance();
            birthday.setTime(format.parse(idCard.substring(6, 14)));
            return birthday.getTimeInMillis() > clock.getAsLong() ? null : birthday;
        } catch (Exception e) {
            return null;
        }
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(millis);
    }

    private static JSONObject task(int id, String name, String packageName, int gold) {
        try {
            return new JSONObject().put("id", id).put("app_name", name).put("package_name", packageName).put("gold", gold);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject envelope(int status, String message, Object data) throws JSONException {
        return new JSONObject().put("status", status).put("message", message)
                .put("data", data == null ? JSONObject.NULL : data).put("timestamp", clock.getAsLong() / 1000);
    }

    private String ok(Object data) throws JSONException {
        return envelope(200, "success", data).toString();
    }

    private String fail(int status, String message) throws JSONException {
        return envelope(status, message, null).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
