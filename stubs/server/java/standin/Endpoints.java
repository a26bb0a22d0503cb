/*
 * The stand-in server's endpoints (see StandInServer): each path of base/BaseUrl that a job calls,
 * answered from and changing the state seeded from server-data.json. Shared helpers and the start
 * and home screens here; UserEndpoints, ShopEndpoints, PayEndpoints and MerchantEndpoints hold the rest.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Endpoints {
    private Endpoints() {
    }

    static final int PAGE_SIZE = 10;
    static final Gson GSON = new Gson();
    private static int batch;

    /** Laravel-style page: {"current_page", "last_page", "total", "data": [...]}. */
    static JsonObject page(JsonArray rows, int page) {
        JsonObject out = new JsonObject();
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < page * PAGE_SIZE; i++) {
            slice.add(rows.get(i));
        }
        out.addProperty("current_page", page);
        out.addProperty("last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        out.addProperty("total", rows.size());
        out.add("data", slice);
        return out;
    }

    static JsonObject page(JsonArray rows, StandInServer.Call call) {
        return page(rows, call.intParam("page", 1));
    }

    /** Rows whose field equals the value; all rows when the value is null or empty. */
    static JsonArray where(JsonArray rows, String field, String value) {
        if (value == null || value.isEmpty()) {
            return rows;
        }
        return filter(rows, row -> value.equals(str(row, field)));
    }

    static JsonArray filter(JsonArray rows, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            if (keep.test(row.getAsJsonObject())) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonObject byId(JsonArray rows, String id) {
        JsonArray found = where(rows, "id", id);
        if (found.size() == 0) {
            throw new StandInServer.Refused("数据不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            out.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return out;
    }

    /** A copy of the row with the extra key, value pairs set. */
    static JsonObject with(JsonObject row, Object... kv) {
        JsonObject out = row.deepCopy();
        for (java.util.Map.Entry<String, JsonElement> e : obj(kv).entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    /** Whether the id list (a user's follows, collections...) holds the id. */
    static boolean has(JsonObject owner, String list, String id) {
        return owner.getAsJsonArray(list).contains(new JsonPrimitive(Integer.parseInt(id)));
    }

    /** Adds or removes the id in the list; returns whether it is now in it. */
    static boolean toggle(JsonObject owner, String list, String id, Boolean add) {
        JsonArray ids = owner.getAsJsonArray(list);
        JsonPrimitive v = new JsonPrimitive(Integer.parseInt(id));
        boolean now = add == null ? !ids.contains(v) : add;
        ids.remove(v);
        if (now) {
            ids.add(v);
        }
        return now;
    }

    /** The category ids that the category id covers (itself and its children); null for all. */
    static List<String> categoryIds(StandInServer s, String id) {
        if (id == null || id.isEmpty() || id.equals("0")) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (JsonElement c : s.table("categories")) {
            if (str(c.getAsJsonObject(), "id").equals(id)) {
                for (JsonElement child : c.getAsJsonObject().getAsJsonArray("childlist")) {
                    ids.add(str(child.getAsJsonObject(), "id"));
                }
                if (ids.size() == 1) {
                    return null; // a category without children (the "recommended" tab) covers all
                }
            }
        }
        return ids;
    }

    static JsonArray inCategory(StandInServer s, JsonArray rows, String id) {
        List<String> ids = categoryIds(s, id);
        return ids == null ? rows : filter(rows, row -> ids.contains(str(row, "category_id")));
    }

    /** Rows in the area (adcode); all rows when none is. */
    static JsonArray nearby(JsonArray rows, String area) {
        JsonArray found = where(rows, "area", area);
        return found.size() == 0 ? rows : found;
    }

    static JsonObject merchantOf(StandInServer s, JsonObject row) {
        JsonArray found = where(s.table("merchants"), "id", str(row, "merchant_id"));
        return found.size() == 0 ? new JsonObject() : found.get(0).getAsJsonObject();
    }

    /** A course, activity or teacher row with its institution's name and logo. */
    static JsonObject withMerchant(StandInServer s, JsonObject row) {
        JsonObject m = merchantOf(s, row);
        return with(row, "merchant_name", str(m, "merchant_name"), "logo", str(m, "logo"), "merchant_logo", str(m, "logo"));
    }

    /** The stored pictures' addresses (see StandInServer.link). */
    static JsonArray links(StandInServer s, JsonArray keys) {
        JsonArray out = new JsonArray();
        keys.forEach(k -> out.add(s.link(k.getAsString())));
        return out;
    }

    static JsonArray map(JsonArray rows, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            out.add(f.apply(row.getAsJsonObject()));
        }
        return out;
    }

    static JsonArray sorted(JsonArray rows, String numberField) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort((a, b) -> Double.compare(b.getAsJsonObject().get(numberField).getAsDouble(), a.getAsJsonObject().get(numberField).getAsDouble()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    static JsonArray courses(StandInServer s, String type) {
        return map(where(s.table("courses"), "type", type), row -> withMerchant(s, row));
    }

    static void register(StandInServer s) {
        s.route("version/check", call -> {
            // the update package is a small file served at the seed's path under this server
            JsonObject v = s.db.getAsJsonObject("version");
            String path = str(v, "android_update_url");
            s.uploads.putIfAbsent(path.substring(6), ("package " + str(v, "android_last_version")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return with(v, "android_update_url", s.baseUrl() + path);
        });
        s.route("setting/category", call -> s.table("categories"));
        s.route("setting/banner", call -> s.table("banners"));
        s.route("home/index", call -> {
            String area = call.param("adCode", call.param("area", ""));
            String cat = call.param("category_id", "");
            JsonArray teachers = inCategory(s, s.table("teachers"), cat);
            JsonArray merchants = map(inCategory(s, nearby(s.table("merchants"), area), cat), m -> with(m, "pic", str(m, "logo")));
            JsonArray icons = map(s.table("icons"), i -> with(i, "url", s.absolute(str(i, "url"))));
            return obj("iconCategory", icons, "newIconCategory", icons,
                    "course", inCategory(s, where(s.table("courses"), "type", "1"), cat),
                    "merchantTeacher", teachers, "newMerchantTeacher", teachers, "merchantAgent", merchants,
                    "activity", inCategory(s, nearby(s.table("activities"), area), cat),
                    "banner", s.table("banners"), "banner1", s.table("banners"), "banner2", s.table("banners"),
                    "latestCount", obj("merchant_count", s.table("merchants").size(), "course_count", s.table("courses").size(),
                            "student_count", s.table("users").size()));
        });
        s.route("home/indexActivity", call -> {
            JsonArray all = nearby(s.table("activities"), call.param("area", ""));
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(2, all.size()); i++) {
                out.add(all.get((batch * 2 + i) % all.size()));
            }
            batch++;
            return out;
        });
        s.route("article/getArticleData", call -> page(s.table("articles"), call));
        s.route("article/getArticleDetails", call -> byId(s.table("articles"), call.param("id", "")));
        s.route("login/about", call -> s.db.get("about"));
        s.route("login/appGif", call -> obj("pic", s.absolute(str(s.db.getAsJsonObject("gif"), "pic"))));
        s.route("setting/share", call -> {
            JsonObject share = s.db.getAsJsonObject("share");
            return with(share, "image", links(s, share.getAsJsonArray("image")), "qrcode", s.link(str(share, "qrcode")));
        });
        s.route("login/character", call -> s.table("characters"));
        s.route("search/getSearchView", call -> s.table("hot_search"));
        s.route("setting/bank", call -> s.table("banks"));
        s.route("setting/goodsCategory", call -> s.table("goods_categories"));
        UserEndpoints.register(s);
        ShopEndpoints.register(s);
        PayEndpoints.register(s);
        MerchantEndpoints.register(s);
    }
}
