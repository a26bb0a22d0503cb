/*
 * Stand-in server endpoints for the composed institution page, feedback, teacher/institution
 * enrolment, and the classes a student joins at an institution (see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static standin.Endpoints.*;

final class MerchantEndpoints {
    private MerchantEndpoints() {
    }

    static JsonObject label(String name, String relation, boolean show) {
        return obj("name", name, "relation", relation, "is_show", show);
    }

    static JsonObject organPage(StandInServer s, StandInServer.Call call) {
        JsonObject m = byId(s.table("merchants"), call.param("id", ""));
        String id = str(m, "id");
        JsonArray teachers = where(s.table("teachers"), "merchant_id", id);
        JsonArray offline = where(where(s.table("courses"), "merchant_id", id), "type", "2");
        JsonArray online = where(where(s.table("courses"), "merchant_id", id), "type", "1");
        JsonArray branches = sorted(map(m.getAsJsonArray("branches"), b -> with(b, "km", Double.parseDouble(str(b, "distance_km")))), "km");
        JsonArray comments = UserEndpoints.reversed(where(s.table("comments"), "merchant_id", id));
        JsonArray acts = where(s.table("activities"), "merchant_id", id);
        JsonArray goods = where(s.table("goods"), "merchant_id", id);
        // the album: the institution's videos (each with its cover), then its pictures
        JsonArray pics = map(m.getAsJsonArray("videos"), v -> obj("pic", s.link(str(v, "pic")), "video", s.link(str(v, "video")), "is_video", true));
        for (JsonElement p : m.getAsJsonArray("banner")) {
            pics.add(obj("pic", s.link(p.getAsString()), "video", "", "is_video", false));
        }
        JsonArray cats = new JsonArray();
        for (JsonElement c : s.table("categories")) {
            JsonArray kids = where(c.getAsJsonObject().getAsJsonArray("childlist"), "id", str(m, "category_id"));
            if (kids.size() > 0) {
                cats.add(with(c.getAsJsonObject(), "childlist", kids));
            }
        }
        JsonArray labels = new JsonArray();
        labels.add(label("首页", "merchant", true));
        labels.add(label("相册", "pics", pics.size() > 0));
        labels.add(label("简介", "description", true));
        labels.add(label("线下课程", "offline_course", offline.size() > 0));
        labels.add(label("线上课程", "line_course", online.size() > 0));
        labels.add(label("师资", "teacher", teachers.size() > 0));
        labels.add(label("校区", "branch", branches.size() > 0));
        labels.add(label("评价", "comment", true));
        labels.add(label("活动", "article", acts.size() > 0));
        labels.add(label("好物", "goods", goods.size() > 0));
        JsonObject recent = branches.size() > 0 ? branches.get(0).getAsJsonObject()
                : obj("school_name", str(m, "merchant_name"), "address", str(m, "address"), "distance_km", str(m, "distance_km"), "linktel", str(m, "linktel"), "coordinate", str(m, "coordinate"));
        JsonArray category = new JsonArray();
        category.add(obj("name", str(m, "category_name")));
        JsonObject merchant = with(m, "is_follow", ShopEndpoints.followed(s, call, "fans_merchant", id) ? 1 : 0, "category", category);
        merchant.remove("password");
        return obj("description", str(m, "description"), "merchant", merchant,
                "labels", labels, "pics", pics, "recent_branch", recent, "branch", obj("count", branches.size(), "branch_list", branches),
                "offline_course", obj("count", offline.size(), "course_list", offline), "line_course", obj("count", online.size(), "course_list", online),
                "merchant_category", cats, "teacher", obj("count", teachers.size(), "teacher_list", teachers),
                "comment", obj("comment_assess", ShopEndpoints.assess(comments), "comment_list", map(comments, c -> with(c, "pic_count", c.getAsJsonArray("pics").size()))),
                "article", obj("count", acts.size(), "activity_list", acts),
                "goods", obj("count", goods.size(), "good_list", map(goods, g -> with(g, "current_price", str(g, "price")))));
    }

    /** The user's application to enrol as teacher or institution, or null. */
    static JsonObject apply(JsonObject u) {
        JsonElement a = u.get("apply");
        return a == null ? null : a.getAsJsonObject();
    }

    static JsonObject saveApply(StandInServer s, StandInServer.Call call, JsonObject u) {
        JsonObject a = new JsonObject();
        call.params.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("verify_code") && !k.equals("confirm_pwd")) {
                a.addProperty(k, v);
            }
        });
        // the region's names, as applyInfo gives them back, from its province, city and district
        JsonArray region = new JsonArray();
        for (String level : new String[]{"province", "city", "district"}) {
            region.add(str(s.db.getAsJsonObject("regions"), str(a, level)));
        }
        a.add("region", region);
        a.addProperty("status", 0);
        u.add("apply", a);
        return new JsonObject();
    }

    /** The user's student record at the institution, or a refusal. */
    static JsonObject student(StandInServer s, StandInServer.Call call) {
        JsonArray found = where(where(s.table("students"), "user_id", str(call.user(), "user_id")), "merchant_id", call.param("merchant_id", "-"));
        if (found.size() == 0) {
            throw new StandInServer.Refused("您还不是该机构的学员");
        }
        return found.get(0).getAsJsonObject();
    }

    static JsonObject names(StandInServer s, JsonObject student) {
        return obj("merchant_info", obj("merchant_name", str(byId(s.table("merchants"), str(student, "merchant_id")), "merchant_name")),
                "student_info", obj("student_name", str(student, "student_name")));
    }

    /** The user's class places ({id, mcid, class_hour, records}) with their class and institution. */
    static JsonArray myClasses(StandInServer s, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement st : where(s.table("students"), "user_id", str(u, "user_id"))) {
            for (JsonElement place : st.getAsJsonObject().getAsJsonArray("classes")) {
                JsonObject p = place.getAsJsonObject();
                JsonObject c = byId(s.table("merchant_classes"), str(p, "mcid"));
                JsonObject m = merchantOf(s, c);
                p.addProperty("class_name", str(c, "class_name"));
                p.addProperty("category_name", str(c, "category_name"));
                p.addProperty("merchant_id", c.get("merchant_id").getAsInt());
                p.addProperty("merchant_name", str(m, "merchant_name"));
                p.addProperty("logo", str(m, "logo"));
                out.add(p);
            }
        }
        return out;
    }

    static boolean reportedToday(JsonObject place) {
        return filter(place.getAsJsonArray("records"), r -> str(r, "created_at").startsWith(UserEndpoints.today())).size() > 0;
    }

    static void register(StandInServer s) {
        s.route("merchant/newMerchantDetails", call -> organPage(s, call));
        s.route("setting/suggest", call -> {
            String pic = call.param("pic", "[]");
            s.table("suggests").add(obj("user_id", s.sessions.containsKey(call.token) ? str(call.user(), "user_id") : "", "content", call.param("content", ""),
                    "pic", JsonParser.parseString(pic), "created_at", UserEndpoints.now()));
            System.out.println("stand-in server: feedback " + call.param("content", "") + " " + pic);
            return new JsonObject();
        });
        // Enrolment. Status: 1 none yet, 0 under review, 2 accepted, -1 refused.
        s.route("merchant/isMerchant", call -> {
            JsonObject u = call.user();
            JsonObject a = apply(u);
            return obj("status", a == null ? 1 : a.get("status").getAsInt(), "username", a == null ? str(u, "nickname") : str(a, "merchant_name"),
                    "login_href", s.baseUrl() + "merchant", "reason", a == null ? "" : str(a, "reason"));
        });
        s.route("merchant/apply", call -> {
            JsonObject u = call.user();
            if (apply(u) != null && apply(u).get("status").getAsInt() != -1) {
                throw new StandInServer.Refused("您已提交过入驻申请");
            }
            return saveApply(s, call, u);
        });
        s.route("merchant/newApply", call -> {
            JsonObject u = call.user();
            if (apply(u) != null) {
                throw new StandInServer.Refused("您已提交过入驻申请");
            }
            if (!call.param("pwd", "").equals(call.param("confirm_pwd", ""))) {
                throw new StandInServer.Refused("两次密码输入不一致");
            }
            if (!call.param("verify_code", "-").equals(UserEndpoints.codes.get(call.param("linktel", "")))) {
                throw new StandInServer.Refused("验证码错误");
            }
            UserEndpoints.codes.remove(call.param("linktel", ""));
            return saveApply(s, call, u);
        });
        s.route("merchant/saveApply", call -> {
            JsonObject u = call.user();
            if (apply(u) == null || apply(u).get("status").getAsInt() != -1) {
                throw new StandInServer.Refused("没有可修改的入驻申请");
            }
            return saveApply(s, call, u);
        });
        s.route("merchant/applyInfo", call -> {
            JsonObject a = apply(call.user());
            if (a == null) {
                throw new StandInServer.Refused("没有入驻申请");
            }
            JsonArray all = new JsonArray();
            for (JsonElement c : s.table("categories")) {
                all.add(c);
                all.addAll(c.getAsJsonObject().getAsJsonArray("childlist"));
            }
            JsonArray banner = new JsonArray();
            for (String b : str(a, "banner").split(",")) {
                if (!b.isEmpty()) {
                    banner.add(s.link(b));
                }
            }
            return obj("merchant_type", Integer.parseInt(a.has("merchant_type") ? str(a, "merchant_type") : "1"), "merchant_name", str(a, "merchant_name"),
                    "category", map(UserEndpoints.ofIds(all, a.has("category_ids") ? str(a, "category_ids") : str(a, "category_id")),
                            c -> obj("id", c.get("id"), "name", str(c, "category_name"))),
                    "region", a.has("region") ? a.get("region") : new JsonArray(), "province", Integer.parseInt("0" + str(a, "province")), "city", Integer.parseInt("0" + str(a, "city")),
                    "district", Integer.parseInt("0" + str(a, "district")), "address", str(a, "address"), "linktel", str(a, "linktel"), "logo", s.link(str(a, "logo")), "banner", banner);
        });
        // Classes
        s.route("merchantClass/isJoinMerchant", call -> obj("is_join", where(where(s.table("students"), "user_id", str(call.user(), "user_id")),
                "merchant_id", str(byId(s.table("merchants"), call.param("merchant_id", "")), "id")).size() > 0 ? 1 : 0));
        s.route("merchantClass/merchantBaseInfo", call -> obj("merchant_name", str(byId(s.table("merchants"), call.param("merchant_id", "")), "merchant_name")));
        s.route("merchantClass/addMerchantStudent", call -> {
            JsonObject u = call.user();
            byId(s.table("merchants"), call.param("merchant_id", ""));
            if (where(where(s.table("students"), "user_id", str(u, "user_id")), "merchant_id", call.param("merchant_id", "")).size() > 0) {
                throw new StandInServer.Refused("您已是该机构的学员");
            }
            if (call.param("student_name", "").isEmpty() || call.param("mobile", "").isEmpty()) {
                throw new StandInServer.Refused("请填写姓名和手机号");
            }
            JsonObject st = obj("user_id", u.get("user_id"), "merchant_id", call.intParam("merchant_id", 0), "classes", new JsonArray());
            for (String k : new String[]{"student_name", "sex", "age", "mobile", "idno", "school", "address"}) {
                st.addProperty(k, call.param(k, ""));
            }
            s.table("students").add(st);
            return new JsonObject();
        });
        s.route("merchantClass/studentBaseInfo", call -> names(s, student(s, call)));
        s.route("merchantClass/studentClass", call -> {
            JsonObject st = student(s, call);
            return with(names(s, st), "student_class", page(where(myClasses(s, call.user()), "merchant_id", str(st, "merchant_id")), call));
        });
        s.route("merchantClass/myClass", call -> page(myClasses(s, call.user()), call));
        s.route("merchantClass/classRecord", call -> {
            JsonObject p = byId(myClasses(s, call.user()), call.param("id", ""));
            JsonObject c = byId(s.table("merchant_classes"), str(p, "mcid"));
            int students = 0;
            for (JsonElement st : s.table("students")) {
                students += where(st.getAsJsonObject().getAsJsonArray("classes"), "mcid", str(c, "id")).size();
            }
            return obj("student_class_info", with(c, "mcid", c.get("id"), "class_hour", p.get("class_hour"), "student_num", students,
                    "record_status", reportedToday(p) ? 1 : 0));
        });
        s.route("merchantClass/classRecordAction", call -> {
            JsonObject p = byId(myClasses(s, call.user()), call.param("id", ""));
            if (reportedToday(p)) {
                throw new StandInServer.Refused("今天已报到");
            }
            if (p.get("class_hour").getAsInt() <= 0) {
                throw new StandInServer.Refused("课时已用完");
            }
            p.addProperty("class_hour", p.get("class_hour").getAsInt() - 1);
            p.getAsJsonArray("records").add(obj("created_at", UserEndpoints.now(), "current_class_hour", p.get("class_hour")));
            return new JsonObject();
        });
        s.route("merchantClass/classStudent", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement st : s.table("students")) {
                if (where(st.getAsJsonObject().getAsJsonArray("classes"), "mcid", call.param("mcid", "-")).size() > 0) {
                    JsonObject o = st.getAsJsonObject();
                    rows.add(obj("student_name", str(o, "student_name"), "sex", Integer.parseInt("0" + str(o, "sex")), "mobile", str(o, "mobile")));
                }
            }
            return page(rows, call);
        });
        s.route("merchantClass/myRecord", call -> {
            JsonObject p = byId(myClasses(s, call.user()), call.param("id", ""));
            String date = call.param("date", "");
            return page(UserEndpoints.reversed(filter(p.getAsJsonArray("records"), r -> str(r, "created_at").startsWith(date))), call);
        });
    }
}
