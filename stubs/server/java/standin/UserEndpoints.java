/*
 * Stand-in server endpoints for the user: login, SMS codes, profile, messages, addresses, points
 * sign-in and the wallet (see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static standin.Endpoints.*;

final class UserEndpoints {
    private UserEndpoints() {
    }

    /** The last SMS code issued per mobile. */
    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();
    /** The last address id given out (ids are not reused after a delete). */
    static int addressSeq = 0;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static JsonObject userByMobile(StandInServer s, String mobile) {
        JsonArray found = where(s.table("users"), "mobile", mobile);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** Checks (and uses up) the SMS code last sent to the mobile. */
    static void checkCode(StandInServer.Call call) {
        String mobile = call.param("mobile", "");
        if (!call.param("code", "-").equals(codes.get(mobile))) {
            throw new StandInServer.Refused("验证码错误");
        }
        codes.remove(mobile);
    }

    static JsonObject newUser(StandInServer s, String mobile) {
        JsonObject u = obj("user_id", s.table("users").size() + 1, "mobile", mobile, "password", "", "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "avatar", "", "sex", 0, "birthday", "", "vip", "0", "is_vip", 0, "vip_end_date", "", "integral", 0, "balance", "0.00",
                "area", "", "coordinate", "");
        for (String list : new String[]{"category_list", "character_list", "fans_merchant", "fans_teacher", "fans_activity", "collect_course",
                "read_messages", "addresses", "orders", "signs", "integral_logs", "sign_days", "cards", "account_logs"}) {
            u.add(list, new JsonArray());
        }
        s.table("users").add(u);
        return u;
    }

    static JsonObject session(StandInServer s, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, user);
        return obj("token", token);
    }

    static void addIntegral(JsonObject user, int amount, String title) {
        user.addProperty("integral", user.get("integral").getAsInt() + amount);
        user.getAsJsonArray("integral_logs").add(obj("title", title, "created_at", now(), "integral", amount));
    }

    /** The user's messages, each with status 1 once read. */
    static JsonArray messages(StandInServer s, JsonObject user) {
        return map(where(s.table("messages"), "user_id", str(user, "user_id")),
                m -> with(m, "status", has(user, "read_messages", str(m, "id")) ? 1 : 0));
    }

    static JsonArray ofIds(JsonArray rows, String idsCsv) {
        JsonArray out = new JsonArray();
        for (String id : idsCsv.split(",")) {
            if (!id.trim().isEmpty()) {
                out.addAll(where(rows, "id", id.trim()));
            }
        }
        return out;
    }

    static void register(StandInServer s) {
        s.route("login/sendSms", call -> {
            String mobile = call.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new StandInServer.Refused("手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("stand-in server: SMS code for " + mobile + " (" + call.param("type", "") + "): " + code);
            return new JsonObject();
        });
        s.route("login/login", call -> {
            String type = call.param("type", "mobile");
            String mobile = call.param("mobile", "");
            JsonObject user;
            if (type.equals("wechat") && call.param("code", "").isEmpty()) {
                JsonArray found = where(s.table("users"), "openid", call.param("openid", "-"));
                if (found.size() == 0) {
                    throw new StandInServer.Refused(1001, "请绑定手机号");
                }
                user = found.get(0).getAsJsonObject();
            } else if (type.equals("mobile")) {
                user = userByMobile(s, mobile);
                if (user == null || !str(user, "password").equals(call.param("password", "-"))) {
                    throw new StandInServer.Refused("手机号或密码错误");
                }
            } else {
                checkCode(call);
                user = userByMobile(s, mobile);
                if (user == null) {
                    user = newUser(s, mobile);
                }
                if (type.equals("wechat")) {
                    user.addProperty("openid", call.param("openid", ""));
                    user.addProperty("nickname", call.param("nickname", str(user, "nickname")));
                    user.addProperty("avatar", call.param("headimgurl", ""));
                }
            }
            return session(s, user);
        });
        s.route("login/merchantLogin", call -> {
            JsonArray found = where(s.table("merchants"), "mobile", call.param("mobile", "-"));
            if (found.size() == 0 || !str(found.get(0).getAsJsonObject(), "password").equals(call.param("password", "-"))) {
                throw new StandInServer.Refused("账号或密码错误");
            }
            JsonObject m = found.get(0).getAsJsonObject();
            return obj("id", m.get("id"), "name", str(m, "merchant_name"), "logo", str(m, "logo"));
        });
        s.route("my/logout", call -> {
            call.user();
            s.sessions.remove(call.token);
            return new JsonObject();
        });
        s.route("my/userInfo", call -> {
            JsonObject u = call.user().deepCopy();
            u.remove("password");
            u.addProperty("is_vip", str(u, "vip").equals("0") ? 0 : 1);
            return u;
        });
        s.route("my/saveUser", call -> {
            JsonObject u = call.user();
            for (String key : new String[]{"avatar", "nickname", "birthday"}) {
                if (call.params.containsKey(key)) {
                    u.addProperty(key, call.params.get(key));
                }
            }
            u.addProperty("avatar", s.link(str(u, "avatar")));
            if (call.params.containsKey("sex")) {
                u.addProperty("sex", call.intParam("sex", 0));
            }
            if (call.params.containsKey("category_ids")) {
                JsonArray all = new JsonArray();
                for (JsonElement c : s.table("categories")) {
                    all.add(c);
                    all.addAll(c.getAsJsonObject().getAsJsonArray("childlist"));
                }
                u.add("category_list", ofIds(all, call.params.get("category_ids")));
            }
            if (call.params.containsKey("character_ids")) {
                u.add("character_list", ofIds(s.table("characters"), call.params.get("character_ids")));
            }
            return new JsonObject();
        });
        // A visitor's location is accepted too; a logged-in user's is kept on the user.
        s.route("setting/setLocation", call -> {
            if (call.token != null && s.sessions.containsKey(call.token)) {
                JsonObject u = call.user();
                u.addProperty("area", call.param("area", ""));
                u.addProperty("coordinate", call.param("coordinate", ""));
            }
            return new JsonObject();
        });
        // Qiniu's client reads a token as access key, sign and URL-safe Base64 of the put policy.
        s.route("setting/getUploadToken", call -> obj("token", "standin:" + UUID.randomUUID() + ":"
                + Base64.getUrlEncoder().encodeToString(obj("scope", "standin", "deadline",
                System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8))));
        s.route("live/login", call -> {
            if (call.param("userid", "").isEmpty()) {
                throw new StandInServer.Refused("账号不能为空");
            }
            return obj("userid", call.param("userid", ""));
        });
        s.route("live/roomList", call -> obj("total", s.table("live_rooms").size(), "list",
                map(s.table("live_rooms"), r -> with(r, "playUrl", s.link(str(r, "playUrl"))))));
        s.route("my/changeMobile", call -> {
            JsonObject u = call.user();
            if (userByMobile(s, call.param("mobile", "")) != null) {
                throw new StandInServer.Refused("该手机号已注册");
            }
            checkCode(call);
            u.addProperty("mobile", call.param("mobile", ""));
            return new JsonObject();
        });
        StandInServer.Route changePwd = call -> {
            JsonObject u = userByMobile(s, call.param("mobile", ""));
            if (u == null) {
                throw new StandInServer.Refused("该手机号未注册");
            }
            if (!call.param("password", "").equals(call.param("pwd", ""))) {
                throw new StandInServer.Refused("两次密码输入不一致");
            }
            checkCode(call);
            u.addProperty("password", call.param("password", ""));
            s.sessions.values().removeIf(u::equals);
            return session(s, u);
        };
        s.route("login/changePwd", changePwd);
        s.route("my/changePwd", call -> {
            if (!str(call.user(), "mobile").equals(call.param("mobile", ""))) {
                throw new StandInServer.Refused("请输入本账号的手机号");
            }
            return changePwd.answer(call);
        });
        s.route("message/unread", call -> {
            JsonArray unread = filter(messages(s, call.user()), m -> m.get("status").getAsInt() == 0);
            return obj("num", unread.size(), "count", unread.size());
        });
        s.route("message/read", call -> {
            JsonObject u = call.user();
            for (JsonElement m : messages(s, u)) {
                toggle(u, "read_messages", str(m.getAsJsonObject(), "id"), true);
            }
            return new JsonObject();
        });
        s.route("message/messageList", call -> page(messages(s, call.user()), call));
        s.route("message/messageDetail", call -> {
            JsonObject u = call.user();
            JsonObject m = byId(messages(s, u), call.param("id", ""));
            toggle(u, "read_messages", str(m, "id"), true);
            return m;
        });
        s.route("message/notice", call -> page(s.table("notices"), call));
        s.route("message/noticeDetail", call -> byId(s.table("notices"), call.param("id", "")));
        s.route("my/address", call -> call.user().getAsJsonArray("addresses"));
        s.route("my/addressOperate", call -> {
            JsonArray list = call.user().getAsJsonArray("addresses");
            String id = call.param("id", "");
            JsonObject a;
            if (id.isEmpty()) {
                a = obj("address_id", ++addressSeq);
                list.add(a);
            } else {
                JsonArray found = where(list, "address_id", id);
                if (found.size() == 0) {
                    throw new StandInServer.Refused("地址不存在");
                }
                a = found.get(0).getAsJsonObject();
            }
            if (call.intParam("default", 0) == 1) {
                list.forEach(o -> o.getAsJsonObject().addProperty("default", 0));
            }
            for (String key : new String[]{"province", "city", "district", "default"}) {
                a.addProperty(key, call.intParam(key, 0));
            }
            for (String key : new String[]{"name", "tel", "address"}) {
                a.addProperty(key, call.param(key, ""));
            }
            JsonObject regions = s.db.getAsJsonObject("regions");
            a.addProperty("area", String.join(" ", str(regions, call.param("province", "")), str(regions, call.param("city", "")), str(regions, call.param("district", ""))));
            return new JsonObject();
        });
        s.route("my/addressDel", call -> {
            JsonArray list = call.user().getAsJsonArray("addresses");
            if (!list.remove(byAddressId(list, call.param("address_id", "")))) {
                throw new StandInServer.Refused("地址不存在");
            }
            return new JsonObject();
        });
        s.route("my/integralLogs", call -> page(reversed(call.user().getAsJsonArray("integral_logs")), call));
        s.route("my/integralSign", call -> {
            JsonObject u = call.user();
            JsonArray days = u.getAsJsonArray("sign_days");
            int streak = 0;
            for (long d = System.currentTimeMillis(); days.contains(new com.google.gson.JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(new Date(d)))); d -= 86400000L) {
                streak++;
            }
            return obj("today", days.contains(new com.google.gson.JsonPrimitive(today())) ? 1 : 0, "days", streak,
                    "list", filter(reversed(u.getAsJsonArray("integral_logs")), l -> str(l, "title").equals("每日签到")));
        });
        s.route("my/integral", call -> {
            JsonObject u = call.user();
            int amount;
            String title;
            if (call.param("type", "1").equals("1")) {
                if (u.getAsJsonArray("sign_days").contains(new com.google.gson.JsonPrimitive(today()))) {
                    throw new StandInServer.Refused("今天已签到");
                }
                u.getAsJsonArray("sign_days").add(today());
                amount = rules(s, "sign");
                title = "每日签到";
            } else {
                amount = rules(s, "share");
                title = "分享奖励";
                JsonArray shares = filter(u.getAsJsonArray("integral_logs"), l -> str(l, "title").equals(title) && str(l, "created_at").startsWith(today()));
                if ((shares.size() + 1) * amount > rules(s, "share_max")) {
                    throw new StandInServer.Refused("今日分享积分已达上限");
                }
            }
            addIntegral(u, amount, title);
            return obj("integral", amount);
        });
        s.route("my/account", call -> {
            JsonObject u = call.user();
            return obj("balance", str(u, "balance"), "share_integral", String.valueOf(rules(s, "share")), "share_max_integral", String.valueOf(rules(s, "share_max")),
                    "invite_integral", String.valueOf(rules(s, "invite")), "integral", u.get("integral"));
        });
        s.route("my/accountlogs", call -> page(reversed(call.user().getAsJsonArray("account_logs")), call));
    }

    /** Points given for a sign-in, a share (and at most a day), an invite. */
    static int rules(StandInServer s, String name) {
        return s.db.getAsJsonObject("integral_rules").get(name).getAsInt();
    }

    /** Whether the user has a paid order of the type for the product. */
    static boolean bought(JsonObject user, String orderType, String productId) {
        return filter(where(where(user.getAsJsonArray("orders"), "order_type", orderType), "product_id", productId), o -> str(o, "pay_status").equals("1")).size() > 0;
    }

    static JsonElement byAddressId(JsonArray list, String id) {
        JsonArray found = where(list, "address_id", id);
        return found.size() == 0 ? null : found.get(0);
    }

    static JsonArray reversed(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }
}
