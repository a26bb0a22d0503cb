/*
 * Stand-in server endpoints for institutions, teachers, courses, activities, goods, points goods,
 * search, follows, collections, sign-ups and orders (see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.Endpoints.*;

final class ShopEndpoints {
    private ShopEndpoints() {
    }

    static JsonArray like(JsonArray rows, String field, String text) {
        return filter(rows, r -> str(r, field).contains(text));
    }

    /**
     * Follows or collects (type "1"/"add") or drops (else) each id of the call in the user's list,
     * and moves the row's count (fans_num, collect_num) with it.
     */
    static JsonObject follow(StandInServer s, StandInServer.Call call, String list, String idParam, String table, String count) {
        JsonObject u = call.user();
        boolean add = call.param("type", "").equals("1") || call.param("type", "").equals("add");
        for (String id : call.param(idParam, "").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!id.isEmpty()) {
                JsonObject row = byId(s.table(table), id);
                boolean was = has(u, list, id);
                if (toggle(u, list, id, add) != was) {
                    row.addProperty(count, Integer.parseInt(str(row, count)) + (was ? -1 : 1));
                }
            }
        }
        return new JsonObject();
    }

    /** The price lines (show, discount, amount) of the caller: a visitor's are a non-VIP's. */
    static JsonObject price(StandInServer s, StandInServer.Call call, String price) {
        return PayEndpoints.price(s.sessions.containsKey(call.token) ? call.user() : new JsonObject(), price);
    }

    /** Whether the course's ages (age_min..age_max) meet the age range asked ("7-12岁", "40岁以上"; else any). */
    static boolean forAges(JsonObject course, String range) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(?:-(\\d+))?岁").matcher(range);
        return !m.find() || course.get("age_min").getAsInt() < (m.group(2) == null ? Integer.MAX_VALUE : Integer.parseInt(m.group(2)))
                && course.get("age_max").getAsInt() >= Integer.parseInt(m.group(1));
    }

    /** An activity's state as the app reads it: 1 not begun, 2 under way (its start day), 3 over. */
    static int state(JsonObject activity) {
        int c = str(activity, "start_time").substring(0, 10).compareTo(UserEndpoints.today());
        return c > 0 ? 1 : c == 0 ? 2 : 3;
    }

    /** The merchant_id filter of a course list; the app sends 0 for none. */
    static String merchant(StandInServer.Call call) {
        String id = call.param("merchant_id", "");
        return id.equals("0") ? "" : id;
    }

    static JsonArray mine(StandInServer s, StandInServer.Call call, String list, String table) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement id : call.user().getAsJsonArray(list)) {
            out.addAll(where(s.table(table), "id", id.getAsString()));
        }
        return out;
    }

    static boolean followed(StandInServer s, StandInServer.Call call, String list, String id) {
        return s.sessions.containsKey(call.token) && has(call.user(), list, id);
    }

    static JsonArray teachers(StandInServer s) {
        return map(s.table("teachers"), t -> with(withMerchant(s, t), "count_course", where(s.table("courses"), "teacher_id", str(t, "id")).size()));
    }

    /** A teacher's courses of a type: "1" online (videos), "2" offline (lessons). */
    static JsonArray teacherCourses(StandInServer s, String teacherId, String type) {
        return where(where(s.table("courses"), "teacher_id", teacherId), "type", type);
    }

    static JsonObject assess(JsonArray rows) {
        double sum = 0;
        int good = 0;
        for (com.google.gson.JsonElement c : rows) {
            int g = c.getAsJsonObject().get("grade").getAsInt();
            sum += g;
            good += g >= 4 ? 1 : 0;
        }
        int n = Math.max(1, rows.size());
        return obj("comment_num", rows.size(), "grade", Math.round(sum / n * 10) / 10.0, "good_scale", good * 100 / n,
                "during_scale", rows.size() == 0 ? 0 : 100 - good * 100 / n, "error_scale", 0);
    }

    /** Goods in the most specific of cat0/cat1/cat2 (0: any), ordered by sale or price ("asc"/"desc"). */
    static JsonArray goods(StandInServer s, JsonArray rows, StandInServer.Call call, String priceField) {
        String cat = "0";
        for (String key : new String[]{"cat0", "cat1", "cat2"}) {
            cat = call.param(key, "0").equals("0") ? cat : call.param(key, "0");
        }
        if (!cat.equals("0")) {
            java.util.List<String> ids = new java.util.ArrayList<>();
            under(s.table("goods_categories"), cat, false, ids);
            rows = filter(rows, g -> ids.contains(str(g, "category_id")));
        }
        for (String[] by : new String[][]{{"sales", call.param("sale", "")}, {priceField, call.param("price", "")}}) {
            if (by[1].equals("asc") || by[1].equals("desc")) {
                rows = by[1].equals("asc") ? UserEndpoints.reversed(sorted(rows, by[0])) : sorted(rows, by[0]);
            }
        }
        return rows;
    }

    /** Adds the category id and the ids of all categories below it. */
    static void under(JsonArray tree, String id, boolean inside, java.util.List<String> ids) {
        for (com.google.gson.JsonElement e : tree) {
            JsonObject c = e.getAsJsonObject();
            boolean in = inside || str(c, "id").equals(id);
            if (in) {
                ids.add(str(c, "id"));
            }
            if (c.has("childlist")) {
                under(c.getAsJsonArray("childlist"), id, in, ids);
            }
        }
    }

    static void register(StandInServer s) {
        s.route("search/getSearchData", call -> page(like(s.table("merchants"), "merchant_name", call.param("merchant_name", "")), call));
        s.route("search/getTeacherData", call -> page(like(teachers(s), "teacher_name", call.param("teacher_name", "")), call));
        s.route("search/getSearchCourse", call -> page(like(courses(s, ""), "course_name", call.param("course_name", "")), call));
        s.route("search/getSearchActivity", call -> page(like(s.table("activities"), "activity_name", call.param("activity_name", "")), call));
        s.route("merchant/merchantHomeRecommand", call -> map(s.table("merchants"), m -> with(m, "pic", str(m, "logo"))));
        s.route("merchant/merchantHomeList", call -> page(map(s.table("merchants"), m -> with(m, "pic", str(m, "logo"))), call));
        s.route("merchant/newAgency", call -> {
            String two = call.param("two_category_id", "");
            JsonArray rows = inCategory(s, two.isEmpty() || two.equals("0") ? s.table("merchants") : where(s.table("merchants"), "category_id", two), call.param("category_id", ""));
            rows = map(rows, m -> with(m, "merchantCategory", java.util.Collections.singletonList(obj("category_name", str(m, "category_name")))));
            // the list's tabs send hot "1"/"01" (popular), "11" (by score) and distance "1" (nearest first)
            String hot = call.param("hot", "0");
            rows = hot.equals("11") ? sorted(rows, "score") : hot.endsWith("1") ? sorted(rows, "fans_num") : rows;
            return page(call.param("distance", "0").equals("1") ? UserEndpoints.reversed(sorted(rows, "distance_km")) : rows, call);
        });
        s.route("merchant/merchantDetails", call -> {
            JsonObject m = byId(s.table("merchants"), call.param("id", ""));
            return with(m, "is_follow", followed(s, call, "fans_merchant", str(m, "id")) ? 1 : 0, "category", obj("id", m.get("category_id"), "category_name", str(m, "category_name")));
        });
        s.route("merchant/merchantBranch", call -> obj("branch", page(byId(s.table("merchants"), call.param("merchant_id", "")).getAsJsonArray("branches"), call)));
        s.route("merchant/getMerchantTeacher", call -> page(where(teachers(s), "merchant_id", call.param("merchant_id", "-")), call));
        s.route("merchant/merchantTeacherDetails", call -> byId(s.table("teachers"), call.param("id", "")));
        s.route("merchant/merchantComment", call -> {
            JsonArray rows = where(s.table("comments"), "merchant_id", call.param("merchant_id", "-"));
            return obj("comment_assess", assess(rows), "comment_list", page(UserEndpoints.reversed(rows), call));
        });
        s.route("merchant/addMerchantComment", call -> {
            JsonObject u = call.user();
            JsonObject m = byId(s.table("merchants"), call.param("merchant_id", ""));
            JsonArray pics = new JsonArray();
            for (String pic : call.param("pic", call.param("pics", "")).replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!pic.isEmpty()) {
                    pics.add(s.link(pic));
                }
            }
            s.table("comments").add(obj("merchant_id", m.get("id"), "nickname", str(u, "nickname"), "grade", (int) Double.parseDouble(call.param("grade", "5")),
                    "content", call.param("content", ""), "created_at", UserEndpoints.today(), "pics", pics));
            m.addProperty("comment_num", where(s.table("comments"), "merchant_id", str(m, "id")).size());
            return new JsonObject();
        });
        s.route("fans/fansMerchant", call -> follow(s, call, "fans_merchant", "id", "merchants", "fans_num"));
        s.route("fans/merchantFansList", call -> page(map(mine(s, call, "fans_merchant", "merchants"),
                m -> with(m, "merchant_id", m.get("id"), "pic", str(m, "logo"), "distance", str(m, "distance_km"))), call));
        s.route("merchant/recommendFamous", call -> where(teachers(s), "is_famous", "2"));
        s.route("merchant/famousTeacherList", call -> page(teachers(s), call));
        s.route("merchant/teacherCategory", call -> {
            String two = call.param("two_category_id", "");
            JsonArray rows = inCategory(s, two.isEmpty() || two.equals("0") ? teachers(s) : where(teachers(s), "category_id", two), call.param("category_id", ""));
            // famous "1" is all teachers, "2" the famous ones; hot "desc"/"asc" orders by followers
            rows = call.param("famous", "1").equals("2") ? where(rows, "is_famous", "2") : rows;
            return page(call.param("hot", "").equals("asc") ? UserEndpoints.reversed(sorted(rows, "fans_num")) : sorted(rows, "fans_num"), call);
        });
        s.route("merchant/newMerchantTeacherDetails", call -> {
            JsonObject t = byId(teachers(s), call.param("id", ""));
            return with(t, "is_follow", followed(s, call, "fans_teacher", str(t, "id")) ? 1 : 0, "course_count", teacherCourses(s, str(t, "id"), "2").size(),
                    "video", teacherCourses(s, str(t, "id"), "1").size());
        });
        s.route("merchant/teacherCourse", call -> page(teacherCourses(s, call.param("teacher_id", "-"), "2"), call));
        s.route("merchant/teacherVideo", call -> page(teacherCourses(s, call.param("teacher_id", "-"), "1"), call));
        s.route("fans/fansTeacher", call -> follow(s, call, "fans_teacher", "teacher_id", "teachers", "fans_num"));
        s.route("fans/teacherFansList", call -> page(map(mine(s, call, "fans_teacher", "teachers"), t -> with(t, "mtid", t.get("id"))), call));
        s.route("course/getHomeLineCourse", call -> {
            JsonArray rows = filter(inCategory(s, where(courses(s, "1"), "merchant_id", merchant(call)), call.param("category_id", "")),
                    c -> forAges(c, call.param("range", "")));
            return page(byClicks(rows, call), call);
        });
        s.route("course/getHomeLineCourseDetails", call -> {
            JsonObject c = byId(courses(s, "1"), call.param("id", ""));
            JsonArray t = where(s.table("teachers"), "id", str(c, "teacher_id"));
            JsonObject teacher = t.size() == 0 ? new JsonObject() : t.get(0).getAsJsonObject();
            JsonObject stored = byId(s.table("courses"), str(c, "id"));
            stored.addProperty("click_num", stored.get("click_num").getAsInt() + 1);
            boolean bought = s.sessions.containsKey(call.token) && UserEndpoints.bought(call.user(), "1", str(c, "id"));
            JsonObject p = price(s, call, str(c, "current_price"));
            return with(c, "course_id", c.get("id"), "merchant_logo", str(c, "logo"), "teacher_name", str(teacher, "teacher_name"), "teacher_pic", str(teacher, "pic"),
                    "is_collect", followed(s, call, "collect_course", str(c, "id")) ? 1 : 0, "is_buy", bought || c.get("free").getAsInt() == 1 ? 1 : 0,
                    "show", p.get("show"), "discount", str(p, "discount"), "amount", str(p, "amount"), "click_num", stored.get("click_num"), "collect_num", str(c, "collect_num"));
        });
        s.route("course/getHomeLineCourseDetailsList", call -> obj("data", byId(s.table("courses"), call.param("course_id", "")).getAsJsonArray("videos")));
        s.route("course/getLineCourseVideoDetails", call -> {
            JsonObject c = byId(s.table("courses"), call.param("course_id", ""));
            JsonObject v = byId(c.getAsJsonArray("videos"), call.param("id", ""));
            return obj("title", str(v, "title"), "description", str(c, "description"), "banner", str(c, "pic"), "video", str(v, "video"), "list", obj("data", c.getAsJsonArray("videos")));
        });
        s.route("fans/actionCourse", call -> follow(s, call, "collect_course", "id", "courses", "collect_num"));
        s.route("fans/course", call -> page(map(where(mine(s, call, "collect_course", "courses"), "type", call.param("type", "").replace("line", "1").replace("entity", "2")),
                c -> with(withMerchant(s, c), "course_id", c.get("id"))), call));
        s.route("course/getEntityCourseDetail", call -> {
            JsonObject c = byId(courses(s, "2"), call.param("id", ""));
            JsonArray t = where(s.table("teachers"), "id", str(c, "teacher_id"));
            JsonObject p = price(s, call, str(c, "current_price"));
            return with(c, "collect", followed(s, call, "collect_course", str(c, "id")) ? 1 : 0, "show", p.get("show"), "discount", str(p, "discount"), "amount", str(p, "amount"),
                    "collect_num", str(c, "collect_num"), "teacher", t.size() == 0 ? new JsonObject() : t.get(0));
        });
        s.route("activity/getActivityDetails", call -> {
            JsonObject a = byId(s.table("activities"), call.param("id", ""));
            return with(a, "is_fans", followed(s, call, "fans_activity", str(a, "id")) ? 1 : 0, "amount", str(price(s, call, str(a, "price")), "amount"), "achievement_url", str(a, "achievement_url"),
                    "banner", links(s, a.getAsJsonArray("banner")));
        });
        s.route("fans/actionActivity", call -> follow(s, call, "fans_activity", "id", "activities", "fans_num"));
        s.route("fans/activity", call -> page(map(mine(s, call, "fans_activity", "activities"),
                a -> with(a, "activity_id", a.get("id"), "status", state(a))), call));
        s.route("goods/goodsList", call -> {
            JsonArray rows = like(s.table("goods"), "goods_name", call.param("keyword", ""));
            if (call.param("source", "").equals("1")) {
                rows = where(rows, "merchant_id", call.param("source_id", "-"));
            }
            return page(goods(s, rows, call, "price"), call);
        });
        s.route("goods/detail", call -> byId(s.table("goods"), call.param("goods_id", "")));
        s.route("goods/integralGoods", call -> page(goods(s, s.table("integral_goods"), call, "integral"), call));
        s.route("goods/integralDetail", call -> byId(s.table("integral_goods"), call.param("goods_id", "")));
        s.route("goods/integralPay", call -> {
            JsonObject g = byId(s.table("integral_goods"), call.param("goods_id", ""));
            return with(g, "max", Math.min(Integer.parseInt(str(g, "goods_num")), call.user().get("integral").getAsInt() / g.get("integral").getAsInt()));
        });
        s.route("goods/integralExchange", call -> {
            JsonObject u = call.user();
            JsonObject g = byId(s.table("integral_goods"), call.param("goods_id", ""));
            int num = call.intParam("num", 1);
            int cost = g.get("integral").getAsInt() * num;
            if (u.get("integral").getAsInt() < cost) {
                throw new StandInServer.Refused("积分不足");
            }
            if (Integer.parseInt(str(g, "goods_num")) < num) {
                throw new StandInServer.Refused("库存不足");
            }
            if (UserEndpoints.byAddressId(u.getAsJsonArray("addresses"), call.param("address_id", "")) == null) {
                throw new StandInServer.Refused("请选择收货地址");
            }
            g.addProperty("goods_num", String.valueOf(Integer.parseInt(str(g, "goods_num")) - num));
            UserEndpoints.addIntegral(u, -cost, "兑换" + str(g, "goods_name"));
            String code = "JF" + System.currentTimeMillis();
            u.getAsJsonArray("orders").add(obj("order_code", code, "order_type", 9, "product_id", g.get("id"), "pic", str(g, "pic"), "title", str(g, "goods_name"),
                    "num", num, "integral", cost, "status", "待发货", "created_at", UserEndpoints.now(),
                    "address", UserEndpoints.byAddressId(u.getAsJsonArray("addresses"), call.param("address_id", "")).deepCopy()));
            return obj("code", code);
        });
        s.route("goods/integralOrders", call -> page(UserEndpoints.reversed(where(call.user().getAsJsonArray("orders"), "order_type", "9")), call));
        s.route("goods/integralOrderDetail", call -> {
            JsonArray found = where(call.user().getAsJsonArray("orders"), "order_code", call.param("order_code", "-"));
            if (found.size() == 0) {
                throw new StandInServer.Refused("订单不存在");
            }
            return found.get(0);
        });
        s.route("activity/getActivityData", call -> {
            JsonArray rows = map(where(s.table("activities"), "merchant_id", call.param("merchant_id", "")), a -> withMerchant(s, a));
            String type = call.param("type", "");
            if (type.equals("local")) {
                rows = nearby(rows, call.param("area", s.sessions.containsKey(call.token) ? str(call.user(), "area") : ""));
            } else if (type.equals("top")) {
                rows = sorted(rows, "join_num");
            }
            return page(rows, call);
        });
        s.route("course/courseRecommand", call -> where(courses(s, call.param("type", "1")), "recommend", "1"));
        s.route("course/courseList", call -> page(byClicks(filter(inCategory(s, where(courses(s, call.param("type", "1")), "merchant_id", merchant(call)),
                call.param("category_id", "")), c -> forAges(c, call.param("range", ""))), call), call));
    }

    /** The courses by clicks: hot "1" or "desc" most clicked first, "asc" least clicked first, else as stored. */
    static JsonArray byClicks(JsonArray rows, StandInServer.Call call) {
        String hot = call.param("hot", "0");
        return hot.equals("1") || hot.equals("desc") ? sorted(rows, "click_num") : hot.equals("asc") ? UserEndpoints.reversed(sorted(rows, "click_num")) : rows;
    }
}
