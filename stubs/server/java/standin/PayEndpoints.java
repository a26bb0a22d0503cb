/*
 * Stand-in server endpoints for orders and their payment calls (online/offline courses, activity
 * sign-ups, goods, VIP), the wallet and the VIP card (see StandInServer). Payment calls only hand
 * back the Alipay/WeChat order parameters: nothing here marks an order paid, except one costing 0.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.UUID;
import java.util.function.Function;

import static standin.Endpoints.*;

final class PayEndpoints {
    private PayEndpoints() {
    }

    private static int seq = 100;

    static boolean vip(JsonObject u) {
        return !str(u, "vip").isEmpty() && !str(u, "vip").equals("0");
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Price lines for the user: VIPs pay 90%. */
    static JsonObject price(JsonObject u, String price) {
        boolean vip = vip(u);
        return obj("show", vip ? 1 : 0, "discount", vip ? "会员9折" : "", "price", price,
                "amount", vip ? money(Double.parseDouble(price) * 0.9) : price);
    }

    /** A new unpaid order of the user (paid at once when it costs nothing). */
    static JsonObject order(JsonObject u, int type, JsonObject product, String title, String pic, int num, String unitPrice) {
        JsonObject p = price(u, unitPrice);
        double total = Double.parseDouble(str(p, "amount")) * num;
        JsonObject o = obj("order_code", "SO" + System.currentTimeMillis() + (++seq), "sign_id", seq, "order_type", type, "pay_status", total == 0 ? 1 : 0,
                "status", total == 0 ? "已付款" : "待付款", "product_id", product.get("id"), "pic", pic, "title", title, "num", num,
                "price", unitPrice, "discount", str(p, "discount"), "total_amount", money(total), "created_at", UserEndpoints.now(), "pay_type", "",
                "courier_show", 0, "express", "", "express_no", "", "courierData", new JsonArray());
        u.getAsJsonArray("orders").add(o);
        return o;
    }

    static JsonObject myOrder(JsonObject u, String field, String value) {
        JsonArray found = where(u.getAsJsonArray("orders"), field, value.isEmpty() ? "-" : value);
        if (found.size() == 0) {
            throw new StandInServer.Refused("订单不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    static String alipayParams(JsonObject o) {
        String s = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + str(o, "order_code") + "&total_amount=" + str(o, "total_amount");
        try {
            s += "&subject=" + URLEncoder.encode(str(o, "title"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The sign here is only the hex Java hash code of the preceding query string, and app_id
        // is fixed. Alipay's app payment instead expects the order string to be signed with the
        // merchant's RSA private key and to carry a sign_type. A real Alipay SDK would therefore
        // refuse these parameters; they only have the right shape.
        return s + "&sign=" + Integer.toHexString(s.hashCode());
    }

    static JsonObject wechatParams(JsonObject o) {
        long time = System.currentTimeMillis() / 1000;
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The prepayid here is built from the order code, and the sign is a Java hash code of the
        // order code, nonce and time. WeChat Pay's APP payment gets the prepayid from its unified
        // order call, and signs the sorted parameters with the merchant key (MD5 or HMAC-SHA256).
        // A real WeChat SDK would refuse these values.
        return obj("appid", "standin", "partnerid", "standin", "prepayid", "wx" + str(o, "order_code"), "noncestr", nonce,
                "timestamp", time, "package", "Sign=WXPay", "sign", Integer.toHexString((str(o, "order_code") + nonce + time).hashCode()));
    }

    /** A payment route: makes (or finds) the order, answers its code, status and pay parameters. */
    static StandInServer.Route pay(boolean wechat, Function<StandInServer.Call, JsonObject> makeOrder) {
        return call -> {
            JsonObject o = makeOrder.apply(call);
            if (str(o, "pay_status").equals("1")) {
                return obj("code", str(o, "order_code"), "status", "PAY_SUCCESS", "params", wechat ? new JsonObject() : (Object) "");
            }
            o.addProperty("pay_type", wechat ? "微信支付" : "支付宝支付");
            return obj("code", str(o, "order_code"), "status", "WAIT_BUYER_PAY", "params", wechat ? wechatParams(o) : (Object) alipayParams(o));
        };
    }

    static JsonObject course(StandInServer s, StandInServer.Call call, String type) {
        JsonObject c = byId(courses(s, type), call.param("course_id", ""));
        if (UserEndpoints.bought(call.user(), type, str(c, "id"))) {
            throw new StandInServer.Refused("您已购买该课程");
        }
        return c;
    }

    static JsonObject courseOrder(StandInServer s, StandInServer.Call call, String type) {
        JsonObject c = course(s, call, type);
        JsonObject o = order(call.user(), Integer.parseInt(type), c, str(c, "course_name"), str(c, "pic"), 1, str(c, "current_price"));
        o.addProperty("sign_man", call.param("sign_man", ""));
        o.addProperty("sign_link", call.param("sign_link", ""));
        return o;
    }

    /** The activity's price per person for a group of num. */
    static String activityPrice(JsonObject a, int num) {
        for (JsonElement g : a.getAsJsonArray("group_price_data")) {
            JsonObject row = g.getAsJsonObject();
            if (num >= Integer.parseInt(str(row, "min")) && (str(row, "max").equals("不限") || num <= Integer.parseInt(str(row, "max")))) {
                return str(row, "price");
            }
        }
        return str(a, "price");
    }

    static JsonObject activityOrder(StandInServer s, StandInServer.Call call) {
        JsonObject a = byId(s.table("activities"), call.param("activity_id", ""));
        if (a.get("sign").getAsInt() != 1) {
            throw new StandInServer.Refused("报名已结束");
        }
        int num = Math.max(1, call.intParam("num", 1));
        JsonObject o = order(call.user(), 3, a, str(a, "activity_name"), str(a, "pic"), num, activityPrice(a, num));
        JsonObject form = new JsonObject();
        call.params.forEach((k, v) -> {
            if (!k.equals("token")) {
                form.addProperty(k, v);
            }
        });
        o.add("form", form);
        o.addProperty("sign_man", call.param("sign_man", ""));
        o.addProperty("sign_link", call.param("sign_link", ""));
        if (str(o, "pay_status").equals("1")) {
            a.addProperty("join_num", a.get("join_num").getAsInt() + num);
        }
        return o;
    }

    static JsonObject activitySign(StandInServer s, JsonObject o) {
        JsonObject a = byId(s.table("activities"), str(o, "product_id"));
        return obj("activity_id", a.get("id"), "activity_name", str(a, "activity_name"), "sponsor_name", str(a, "sponsor_name"), "sponsor_tel", str(a, "sponsor_tel"),
                "address", str(a, "address"), "activity_time", str(a, "start_time"), "sign_man", str(o, "sign_man"), "sign_link", str(o, "sign_link"),
                "num", o.get("num"), "total_amount", str(o, "total_amount"), "created_at", str(o, "created_at"), "achievement", str(o, "achievement"));
    }

    static JsonArray paid(JsonObject u, String type) {
        return UserEndpoints.reversed(filter(where(u.getAsJsonArray("orders"), "order_type", type), o -> str(o, "pay_status").equals("1")));
    }

    static JsonObject goodsOrder(StandInServer s, StandInServer.Call call) {
        JsonObject u = call.user();
        JsonObject g = byId(s.table("goods"), call.param("goods_id", ""));
        int num = Math.max(1, call.intParam("num", 1));
        if (Integer.parseInt(str(g, "goods_num")) < num) {
            throw new StandInServer.Refused("库存不足");
        }
        JsonElement address = UserEndpoints.byAddressId(u.getAsJsonArray("addresses"), call.param("address_id", ""));
        if (address == null) {
            throw new StandInServer.Refused("请选择收货地址");
        }
        JsonObject o = order(u, 4, g, str(g, "goods_name"), str(g, "pic"), num, str(g, "price"));
        o.add("address", address.deepCopy());
        return o;
    }

    /** The bank whose card BINs (each with its card type) the card number starts with, or a refusal. */
    static JsonObject bankOf(StandInServer s, String card) {
        String number = card.replace(" ", "");
        for (JsonElement b : s.table("banks")) {
            if (number.length() >= 16 && b.getAsJsonObject().getAsJsonObject("bins").has(number.substring(0, 6))) {
                return b.getAsJsonObject();
            }
        }
        throw new StandInServer.Refused("暂不支持该银行卡");
    }

    static JsonObject waiting(StandInServer.Call call) {
        JsonObject o = myOrder(call.user(), "order_code", call.param("order_code", ""));
        if (!str(o, "pay_status").equals("0")) {
            throw new StandInServer.Refused("订单不是待付款状态");
        }
        return o;
    }

    static void register(StandInServer s) {
        // Online course
        s.route("course/lineCoursePay", call -> {
            JsonObject c = course(s, call, "1");
            JsonArray t = where(s.table("teachers"), "id", str(c, "teacher_id"));
            return with(price(call.user(), str(c, "current_price")), "course_name", str(c, "course_name"), "merchant_name", str(c, "merchant_name"),
                    "teacher_name", t.size() == 0 ? "" : str(t.get(0).getAsJsonObject(), "teacher_name"));
        });
        s.route("payServe/lineCourseAliPay", pay(false, call -> courseOrder(s, call, "1")));
        s.route("payServe/lineCourseWechatPay", pay(true, call -> courseOrder(s, call, "1")));
        // Offline course
        s.route("sign/courseSign", call -> {
            JsonObject c = course(s, call, "2");
            return with(price(call.user(), str(c, "current_price")), "course_name", str(c, "course_name"));
        });
        s.route("payServe/courseAlipay", pay(false, call -> courseOrder(s, call, "2")));
        s.route("payServe/courseWechatpay", pay(true, call -> courseOrder(s, call, "2")));
        s.route("sign/courseSignDetail", call -> {
            JsonObject o = myOrder(call.user(), "order_code", call.param("order_code", ""));
            JsonObject c = withMerchant(s, byId(s.table("courses"), str(o, "product_id")));
            return obj("course_id", c.get("id"), "course_name", str(c, "course_name"), "merchant_name", str(c, "merchant_name"),
                    "linktel", str(merchantOf(s, c), "linktel"), "sign_man", str(o, "sign_man"), "sign_link", str(o, "sign_link"),
                    "pay_amount", str(o, "total_amount"), "created_at", str(o, "created_at"));
        });
        s.route("sign/course", call -> page(map(paid(call.user(), call.param("type", "2")), o -> {
            JsonObject c = byId(s.table("courses"), str(o, "product_id"));
            return obj("course_id", c.get("id"), "order_code", str(o, "order_code"), "course_name", str(c, "course_name"), "pic", str(c, "pic"),
                    "class_num", str(c, "class_num"), "sign_num", c.get("sign_num"));
        }), call));
        // Activities
        s.route("activity/activitySign", call -> {
            JsonObject a = byId(s.table("activities"), call.param("activity_id", ""));
            return obj("banner", links(s, a.getAsJsonArray("banner")), "activity_name", str(a, "activity_name"), "price", str(a, "price"));
        });
        s.route("activity/signUp", call -> {
            JsonObject o = activityOrder(s, call);
            o.addProperty("order_code", str(o, "sign_id")); // a sign-up without payment goes by its id
            return obj("sign_id", o.get("sign_id"));
        });
        s.route("sign/activitySign", call -> {
            JsonObject a = byId(s.table("activities"), call.param("activity_id", ""));
            return with(price(call.user(), str(a, "price")), "activity_name", str(a, "activity_name"), "banner", links(s, a.getAsJsonArray("banner")), "form", a.get("form"));
        });
        s.route("payServe/activityAlipay", pay(false, call -> activityOrder(s, call)));
        s.route("payServe/activityWechatpay", pay(true, call -> activityOrder(s, call)));
        s.route("sign/activitySignDetail", call -> activitySign(s, myOrder(call.user(), "order_code", call.param("order_code", ""))));
        s.route("sign/userActivitySignDetail", call -> {
            for (JsonElement u : s.table("users")) {
                for (JsonElement o : paid(u.getAsJsonObject(), "3")) {
                    JsonObject row = o.getAsJsonObject();
                    if (str(row, "product_id").equals(call.param("activity_id", "-")) && str(row, "sign_man").equals(call.param("sign_man", "-"))
                            && str(row, "sign_link").equals(call.param("sign_link", "-"))) {
                        return activitySign(s, row);
                    }
                }
            }
            throw new StandInServer.Refused("未查询到报名信息");
        });
        s.route("sign/activity", call -> page(map(paid(call.user(), "3"), o -> {
            JsonObject a = byId(s.table("activities"), str(o, "product_id"));
            return obj("order_code", str(o, "order_code"), "pic", str(a, "pic"), "activity_name", str(a, "activity_name"), "start_time", str(a, "start_time"),
                    "address", str(a, "address"), "status_text", str(a, "state"));
        }), call));
        // Goods
        s.route("goods/toPay", call -> {
            JsonObject g = byId(s.table("goods"), call.param("goods_id", ""));
            JsonObject p = price(call.user(), str(g, "price"));
            return obj("goods_name", str(g, "goods_name"), "pic", str(g, "pic"), "price", str(g, "price"), "goods_num", Integer.parseInt(str(g, "goods_num")),
                    "discount_price", str(p, "amount"), "show", p.get("show"),
                    // the goods order screen reads the discount as the amount saved
                    "discount", vip(call.user()) ? money(Double.parseDouble(str(g, "price")) - Double.parseDouble(str(p, "amount"))) : "");
        });
        s.route("payServe/goodsAlipay", pay(false, call -> goodsOrder(s, call)));
        s.route("payServe/goodsWechatPay", pay(true, call -> goodsOrder(s, call)));
        // Orders
        s.route("my/orders", call -> {
            String type = call.param("type", "0");
            String status = call.param("status", "0");
            return page(UserEndpoints.reversed(filter(call.user().getAsJsonArray("orders"), o -> o.get("order_type").getAsInt() <= 5
                    && (type.equals("0") || str(o, "order_type").equals(type))
                    && (status.equals("0") || str(o, "pay_status").equals(status.equals("1") ? "1" : "0")))), call);
        });
        s.route("my/orderInfo", call -> myOrder(call.user(), "order_code", call.param("order_code", "")));
        s.route("my/orderCancel", call -> {
            JsonObject o = waiting(call);
            o.addProperty("pay_status", 2);
            o.addProperty("status", "已取消");
            return new JsonObject();
        });
        s.route("payServe/goOnAlipay", pay(false, PayEndpoints::waiting));
        s.route("payServe/goOnWechatPay", pay(true, PayEndpoints::waiting));
        // Wallet
        s.route("my/bankCard", call -> map(call.user().getAsJsonArray("cards"), c -> obj("card_id", c.get("card_id"), "bank_name", str(c, "bank_name"),
                "card_code", str(c, "card").substring(Math.max(0, str(c, "card").length() - 4)), "card_type", str(c, "card_type"), "bank_type", str(c, "bank"))));
        s.route("my/bankCardDiscern", call -> {
            JsonObject b = bankOf(s, call.param("card_code", ""));
            return obj("bank_name", str(b, "bank_name"), "bank_code", str(b, "code"));
        });
        s.route("my/bindBankCard", call -> {
            JsonObject u = call.user();
            JsonObject bank = bankOf(s, call.param("card", ""));
            if (!str(bank, "code").equals(call.param("bank", "-"))) {
                throw new StandInServer.Refused("暂不支持该银行卡");
            }
            // the code sent to the user's own mobile
            String mobile = str(u, "mobile");
            if (!call.param("code", "-").equals(UserEndpoints.codes.get(mobile))) {
                throw new StandInServer.Refused("验证码错误");
            }
            UserEndpoints.codes.remove(mobile);
            String card = call.param("card", "").replace(" ", "");
            JsonArray cards = u.getAsJsonArray("cards");
            cards.add(obj("card_id", cards.size() == 0 ? 1 : cards.get(cards.size() - 1).getAsJsonObject().get("card_id").getAsInt() + 1,
                    "bank_name", str(bank, "bank_name"), "bank", str(bank, "code"), "card", card, "card_type", str(bank.getAsJsonObject("bins"), card.substring(0, 6)),
                    "real_name", call.param("real_name", ""), "idcard", call.param("idcard", "")));
            return new JsonObject();
        });
        s.route("my/withdrawApply", call -> {
            JsonObject u = call.user();
            if (where(u.getAsJsonArray("cards"), "card_id", call.param("card_id", "-")).size() == 0) {
                throw new StandInServer.Refused("请选择银行卡");
            }
            double amount = Double.parseDouble(call.param("money", "0"));
            double balance = Double.parseDouble(str(u, "balance"));
            if (amount <= 0 || amount > balance) {
                throw new StandInServer.Refused("余额不足");
            }
            u.addProperty("balance", money(balance - amount));
            u.getAsJsonArray("account_logs").add(obj("title", "提现", "created_at", UserEndpoints.now(), "money", "-" + money(amount)));
            return new JsonObject();
        });
        // VIP
        s.route("payServe/upgradeVip", call -> {
            JsonObject u = call.user();
            JsonObject o = order(u, 5, obj("id", 0), "VIP会员", "", 1, s.db.get("vip_price").getAsString());
            o.addProperty("discount", "");
            o.addProperty("total_amount", s.db.get("vip_price").getAsString());
            boolean wechat = call.param("type", "").equals("1");
            o.addProperty("pay_type", wechat ? "微信支付" : "支付宝支付");
            return wechat ? wechatParams(o) : (Object) alipayParams(o);
        });
        s.route("payServe/upgradeVipByCard", call -> {
            JsonObject u = call.user();
            JsonArray found = filter(where(s.table("vip_cards"), "card", call.param("code", "-")), c -> str(c, "password").equals(call.param("pwd", "-")));
            if (found.size() == 0) {
                throw new StandInServer.Refused("卡号或密码错误");
            }
            JsonObject card = found.get(0).getAsJsonObject();
            if (card.get("used").getAsBoolean()) {
                throw new StandInServer.Refused("该卡已使用");
            }
            card.addProperty("used", true);
            u.addProperty("vip", "1");
            u.addProperty("is_vip", 1);
            u.addProperty("vip_end_date", LocalDate.now().plusYears(1).toString());
            return new JsonObject();
        });
    }
}
