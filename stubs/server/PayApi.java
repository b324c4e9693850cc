/*
 * Part of the stand-in for the app's servers (see StubServer): orders for the books (books.json),
 * banks (bank.json) and VIP packages (pay.json "vips"), the balance and paying by it, order status,
 * VIP state, recharges, coupons (pay.json "coupons"). An order
 * or a recharge is paid only by a balance payment the stored balance covers, or by a test's own
 * call to markPaid; the Alipay and WeChat pages stand in for the outside payers and leave it unpaid.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PayApi {
    private PayApi() {
    }

    private static StubServer server;
    /** Orders and recharges by number: user, product, price, coupon, paid. */
    private static final Map<String, JSONObject> orders = new HashMap<>();
    private static int lastOrder;

    /**
     * Test-only: the outside payer (Alipay, WeChat) reports the order or recharge paid, as its
     * notification would. No app path calls this.
     */
    public static void markPaid(String orderNo) throws Exception {
        synchronized (server.store) {
            JSONObject order = orders.get(orderNo);
            if (order != null && !order.getBoolean("paid")) {
                settle(order);
            }
        }
    }

    /** Test-only: the orders and recharges made so far, newest last. */
    public static synchronized JSONArray orders() throws Exception {
        JSONArray list = new JSONArray();
        synchronized (server.store) {
            for (int i = 1; i <= lastOrder; i++) {
                for (JSONObject order : orders.values()) {
                    if (order.getInt("seq") == i) {
                        list.put(new JSONObject(order.toString()));
                    }
                }
            }
        }
        return list;
    }

    static void register(StubServer stub) throws Exception {
        server = stub;
        Store store = stub.store;
        JSONObject data = store.data("pay");
        String aliPay = "/EBook/EBookAliPayHandle.ashx";
        String ebookOrder = "/EBook/EBookOrderHandle.ashx";
        // ApiConstants.ebookOrderUrl BuyEBook (a book, course or VIP package; userKey the user key)
        // and BuyTK (a bank; userKey the question-bank user id): a new unpaid order at the price.
        for (String method : new String[] {"BuyEBook", "BuyTK"}) {
            stub.route(ebookOrder, method, call -> {
                boolean tk = method.equals("BuyTK");
                String id = call.get("bookId");
                JSONObject product = tk ? store.data("bank").getJSONObject("banks").optJSONObject(id)
                        : find(store.data("books").getJSONArray("books"), "id", id);
                if (product == null && !tk) {
                    product = find(data.getJSONArray("vips"), "ProductId", id);
                }
                String user = tk ? call.get("userKey") : userId(call.get("userKey"));
                if (product == null || user.isEmpty()) {
                    return new JSONObject().put("query", new JSONObject().put("run_number", 0)).put("msg", "产品不存在").toString();
                }
                if (!product.has("ProductId") && owns(tk ? "bank" : "books", user, id)) {
                    return new JSONObject().put("query", new JSONObject().put("run_number", 0)).put("msg", "您已购买该产品").toString();
                }
                JSONObject order;
                synchronized (store) {
                    order = newOrder(tk ? "tk" : "ebook", user, id,
                            product.has("Price") ? product.getDouble("Price") : product.getDouble("price"));
                }
                return orderReply(order);
            });
        }
        // ApiConstants.queryYuEUrl: the user's balance, as JsonParser.parseBalance reads it.
        stub.route("/app/UserHandler/UserAccount.ashx", "QueryYuE", call -> {
            JSONObject user = store.userById(call.get("userID"));
            return new JSONObject().put("status", user == null ? 0 : 1).put("data", user == null ? 0 : user.optDouble("balance", 0)).toString();
        });
        // ApiConstants.yuEBuyUrl: pays the order from the user's balance when it covers the price.
        stub.route("/Recharge/YuE/ajax.ashx", "Buy", call -> {
            synchronized (store) {
                JSONObject user = store.userById(call.get("userId"));
                JSONObject order = orders.get(call.get("order_no"));
                if (user == null || order == null || !order.getString("productId").equals(call.get("bookId"))) {
                    return new JSONObject().put("result", 0).put("errMsg", "订单不存在").toString();
                }
                if (order.getBoolean("paid")) {
                    return new JSONObject().put("result", 0).put("errMsg", "订单已支付").toString();
                }
                double balance = user.optDouble("balance", 0);
                double due = due(order);
                if (balance + 1e-9 < due) {
                    return new JSONObject().put("result", 0).put("errMsg", "余额不足").toString();
                }
                user.put("balance", Math.round((balance - due) * 100) / 100.0);
                settle(order);
                return new JSONObject().put("result", 1).toString();
            }
        });
        // ApiConstants.checkOrderStatusUrl: whether the order is paid (isPay 1).
        stub.route(ebookOrder, "CheckOrderStatus", call -> {
            synchronized (store) {
                JSONObject order = orders.get(call.get("orderNo"));
                if (order == null) {
                    return new JSONObject().put("isPay", 0).put("errMsg", "订单不存在").toString();
                }
                return new JSONObject().put("isPay", order.getBoolean("paid") ? 1 : 0).put("errMsg", order.getBoolean("paid") ? "已支付" : "未支付").toString();
            }
        });
        // ApiConstants.weixinPayUrl: the address of the WeChat H5 pay page for the order (URL-encoded).
        stub.route(ebookOrder, "GetWeiXinPayUrl", call -> {
            if (!orders.containsKey(call.get("orderNo"))) {
                return new JSONObject().put("errMsg", "订单不存在").toString();
            }
            String page = "https://wx.studyportal.example/WxPay/H5Pay.aspx?orderNo=" + call.get("orderNo");
            return new JSONObject().put("payUrl", URLEncoder.encode(page, "UTF-8")).toString();
        });
        // The outside payers' pages (WeChat H5, Alipay web for paymentUrl, composeYueBuyUrl,
        // rechargeAliPayUrl): stand-ins that show the order and leave it unpaid.
        stub.route("/WxPay/H5Pay.aspx", null, call -> payPage(call, call.get("orderNo")));
        stub.route(aliPay, "DoPayment", call -> payPage(call, call.get("order_no")));
        stub.route(aliPay, "ComposeYueBuy", call -> payPage(call, call.get("order_no")));
        // ApiConstants.rechargeAliPayUrl: a new unpaid recharge of "money" for "userId", on the pay page.
        stub.route(aliPay, "DoRecharge", call -> {
            double money;
            try {
                money = Double.parseDouble(call.get("money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (store.userById(call.get("userId")) == null || money < 0.01) {
                return new JSONObject().put("result", 0).put("errMsg", "充值金额有误").toString();
            }
            JSONObject order;
            synchronized (store) {
                order = newOrder("recharge", call.get("userId"), "", money);
            }
            return payPage(call, order.getString("orderNo"));
        });
        // ApiConstants.orderClerkUrl / tkOrderClerkUrl: the course adviser's number on the order.
        for (String path : new String[] {"/app/MemberOrder.ashx", "/app/tkMemberOrder.ashx"}) {
            stub.route(path, "UpdateOrderClerk", call -> {
                synchronized (store) {
                    JSONObject order = orders.get(call.get("orderNo"));
                    if (order == null) {
                        return new JSONObject().put("result", 0).put("errMsg", "订单不存在").toString();
                    }
                    order.put("clerkNo", call.get("clerkNo"));
                    return new JSONObject().put("result", 1).toString();
                }
            });
        }
        // ApiConstants.vipListConfUrl: the VIP packages, as PayPage reads them.
        stub.route("/App/ServiceConfig/AppPageConfig.ashx", "GetVipListConf_v2", call -> {
            JSONArray list = new JSONArray();
            JSONArray vips = data.getJSONArray("vips");
            for (int i = 0; i < vips.length(); i++) {
                JSONObject vip = vips.getJSONObject(i);
                list.put(new JSONObject().put("ProductId", vip.getString("ProductId"))
                        .put("ProductName", vip.getString("ProductName")).put("Price", vip.getDouble("Price")));
            }
            return new JSONObject().put("result", 1).put("list", list).toString();
        });
        // ApiConstants.vipStatusUrl: the user's membership (end time in milliseconds).
        stub.route("/app/UserHandler/UserAccount.ashx", "GetVipStatus", call -> {
            JSONObject user = store.userById(call.get("userId"));
            if (user == null) {
                return new JSONObject().put("result", 0).toString();
            }
            synchronized (store) {
                long end = user.optLong("vipEnd", 0);
                return new JSONObject().put("result", 1).put("isVip", end > System.currentTimeMillis() ? 1 : 0)
                        .put("vipEndTime", String.valueOf(end)).put("rightType", user.optString("vipRightType"))
                        .put("vipName", user.optString("vipName")).toString();
            }
        });
        // ApiConstants.ebookOrderForBfbUrl: the user's coupons for the order (platNum, orderNo): code,
        // amount, terms, whether the order may use it (usable) and why not.
        stub.route("/app/UserHandler/Coupon.ashx", "GetMyCouponForOrder", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                JSONObject order = orders.get(call.get("orderNo"));
                JSONArray coupons = data.getJSONArray("coupons");
                for (int i = 0; order != null && i < coupons.length(); i++) {
                    JSONObject c = coupons.getJSONObject(i);
                    if (String.valueOf(c.getInt("userID")).equals(call.get("userId")) && !c.optBoolean("spent")) {
                        boolean usable = order.getDouble("price") >= c.getDouble("minAmount");
                        list.put(coupon(c).put("usable", usable).put("reason", usable ? "" : "订单金额未满" + c.getDouble("minAmount") + "元"));
                    }
                }
            }
            return new JSONObject().put("result", 1).put("list", list).toString();
        });
        // ApiConstants.couponCutUrl: binds the coupon to the order (an empty code unbinds), answers the cut.
        stub.route("/app/UserHandler/Coupon.ashx", "GetCouponCut", call -> {
            synchronized (store) {
                JSONObject order = orders.get(call.get("orderNo"));
                if (order == null || order.getBoolean("paid")) {
                    return new JSONObject().put("result", 0).put("errMsg", "订单不存在或已支付").toString();
                }
                if (call.get("couponCode").isEmpty()) {
                    order.remove("coupon");
                    return new JSONObject().put("result", 1).put("couponCut", 0).toString();
                }
                JSONObject c = find(data.getJSONArray("coupons"), "code", call.get("couponCode"));
                if (c == null || c.optBoolean("spent") || !String.valueOf(c.getInt("userID")).equals(call.get("userId"))) {
                    return new JSONObject().put("result", 0).put("errMsg", "优惠券不可用").toString();
                }
                if (order.getDouble("price") < c.getDouble("minAmount")) {
                    return new JSONObject().put("result", 0).put("errMsg", "订单金额未满" + c.getDouble("minAmount") + "元").toString();
                }
                order.put("coupon", c.getString("code"));
                return new JSONObject().put("result", 1).put("couponCut", c.getDouble("amount")).toString();
            }
        });
    }

    private static JSONObject coupon(JSONObject c) throws Exception {
        long start = c.optLong("start", 0);
        if (start == 0) {
            start = System.currentTimeMillis();
            c.put("start", start);
        }
        return new JSONObject().put("code", c.getString("code")).put("title", c.getString("title"))
                .put("amount", c.getDouble("amount")).put("minAmount", c.getDouble("minAmount"))
                .put("startTime", start).put("endTime", start + c.getLong("days") * 86400000L);
    }

    /**
     * Whether the user (id) has the product: a book in books.json "owned" (user id -> ids, what
     * BookApi's detail answers by), a bank in bank.json "buyers" ("userID_bankID", what BankApi's detail answers by).
     */
    private static boolean owns(String area, String userId, String productId) throws Exception {
        synchronized (server.store) {
            if (area.equals("books")) {
                return BookApi.owns(server.store.data("books"), userId, productId);
            }
            return BankApi.bought(server.store, userId, productId);
        }
    }

    /** The user id of a client key (userkey_flag), or "" when no user has it. */
    private static String userId(String clientKey) throws Exception {
        JSONObject user = server.store.userByKey(clientKey);
        return user == null ? "" : String.valueOf(user.getInt("userID"));
    }

    /** The price less the bound coupon. */
    private static double due(JSONObject order) throws Exception {
        double price = order.getDouble("price");
        if (order.has("coupon")) {
            price -= find(server.store.data("pay").getJSONArray("coupons"), "code", order.getString("coupon")).getDouble("amount");
        }
        return Math.max(0, Math.round(price * 100) / 100.0);
    }

    /** Marks the order paid: the buyer owns the product, a VIP package extends the membership, a recharge raises the balance. */
    private static void settle(JSONObject order) throws Exception {
        order.put("paid", true);
        Store store = server.store;
        if (order.has("coupon")) {
            find(store.data("pay").getJSONArray("coupons"), "code", order.getString("coupon")).put("spent", true);
        }
        String type = order.getString("type");
        if (type.equals("recharge")) {
            JSONObject user = store.userById(order.getString("user"));
            user.put("balance", Math.round((user.optDouble("balance", 0) + order.getDouble("price")) * 100) / 100.0);
            return;
        }
        JSONObject user = store.userById(order.getString("user"));
        JSONObject vip = find(store.data("pay").getJSONArray("vips"), "ProductId", order.getString("productId"));
        if (vip != null) {
            long from = Math.max(System.currentTimeMillis(), user.optLong("vipEnd", 0));
            user.put("vipEnd", from + vip.getLong("days") * 86400000L);
            user.put("vipRightType", vip.getString("rightType"));
            user.put("vipName", vip.getString("vipName"));
        } else if (type.equals("tk")) {
            synchronized (BankApi.class) {
                store.data("bank").getJSONArray("buyers").put(user.getInt("userID") + "_" + order.getString("productId"));
            }
        } else {
            JSONObject books = store.data("books");
            synchronized (books) {
                JSONObject owned = books.getJSONObject("owned");
                if (!owned.has(order.getString("user"))) {
                    owned.put(order.getString("user"), new JSONArray());
                }
                owned.getJSONArray(order.getString("user")).put(order.getString("productId"));
            }
        }
    }

    private static JSONObject newOrder(String type, String user, String productId, double price) throws Exception {
        String no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%04d", ++lastOrder);
        JSONObject order = new JSONObject().put("seq", lastOrder).put("orderNo", no).put("type", type).put("user", user)
                .put("productId", productId).put("price", price).put("paid", false)
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        orders.put(no, order);
        return order;
    }

    private static String orderReply(JSONObject order) throws Exception {
        return new JSONObject().put("query", new JSONObject().put("run_number", 1)).put("order", new JSONObject()
                .put("serial_number", String.valueOf(order.getInt("seq"))).put("order_number", order.getString("orderNo"))
                .put("order_price", String.format(Locale.US, "%.2f", due(order))).put("order_time", order.getString("time"))
                .put("order_type", order.getString("type")).put("isBindCoupon", order.has("coupon") ? 1 : 0)).toString();
    }

    /** The outside payer's page for an order: it shows the amount and takes no payment here. */
    private static String payPage(StubServer.Call call, String orderNo) throws Exception {
        JSONObject order;
        synchronized (server.store) {
            order = orders.get(orderNo);
        }
        String text = order == null ? "订单不存在" : "订单 " + orderNo + " 待支付 ¥" + String.format(Locale.US, "%.2f", due(order));
        call.file = ("<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        return "";
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
