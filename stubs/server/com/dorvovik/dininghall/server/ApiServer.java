/*
 * Keeps all users, carts, coupons and orders in memory and serves them one request at a time
 * through the synchronized handle. That method resolves the caller from the token header into the
 * shared field me, closes unpaid orders past their deadline, dispatches by exact path in route and
 * wraps each answer in a code, message and data envelope. All of this state is rebuilt from
 * seed.json at each start and is lost at stop.
 */
package com.dorvovik.dininghall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replaces the app's HTTP API at ConfigConstant.BASE_URL for tests and the start: a small working
 * server on 127.0.0.1 that answers every path NetMethod posts to under /api/ from the seed data in
 * seed.json ("{base}" there becomes baseUrl()). SMS codes are printed to System.out instead of sent,
 * and WeChat/Alipay payments are only prepared; markPaid stands in for their callback.
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Seed seed;
    private final Map<Integer, Canteen> canteens = new LinkedHashMap<>();
    private final Map<Integer, Merchant> merchants = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new HashMap<>();
    private final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Random random = new Random();
    private int nextUid = 10001, nextLine = 1, uploads;
    private boolean versionUp;
    private String versionTips;
    private int versionForce;
    private User me;

    private ApiServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            seed = GSON.fromJson(r, Seed.class);
        }
        for (Canteen c : seed.canteens) canteens.put(c.id, c);
        for (Merchant m : seed.merchants) {
            merchants.put(m.mid, m);
            for (Category c : m.categories)
                for (Product d : c.menu) {
                    d.mid = m.mid;
                    products.put(d.id, d);
                }
        }
        for (Coupon c : seed.coupons) coupons.put(c.id, c);
        seed.files.forEach((k, v) -> files.put(k, v.getBytes(UTF_8)));
        versionTips = seed.version.get("tips");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized void markPaid(long orderNo) {
        Order o = orders.get(orderNo);
        if (o != null && o.status == 0) o.status = 3;
    }

    /** Offers a new version with these tips, or none when tips is null. */
    public synchronized void publishVersion(String tips, int isForce) {
        versionUp = tips != null;
        versionTips = tips;
        versionForce = isForce;
    }

    public static void main(String[] args) {
        try {
            System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("/api/files/") || path.startsWith("/api/page/")) {
                String name = path.substring(path.lastIndexOf('/') + 1), guess = URLConnection.guessContentTypeFromName(name);
                if (path.startsWith("/api/page/")) {
                    String page = seed.pages.get(name);
                    out = page == null ? null : page.replace("{base}", baseUrl()).getBytes(UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    out = files.get(name);
                    type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : guess != null ? guess : "application/octet-stream";
                }
                if (out == null) {
                    status = 404;
                    out = "404 not found".getBytes(UTF_8);
                    type = "text/plain";
                }
            } else {
                Params p = new Params(ex);
                me = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                for (Order o : orders.values())
                    if (o.status == 0 && System.currentTimeMillis() > o.deadline) setStatus(o, 2);
                Object answer;
                try {
                    answer = route(path.startsWith("/api/") ? path.substring(5) : path, p);
                } catch (NotLoggedIn e) {
                    answer = err(401, "请先登录");
                }
                if (answer == null) {
                    status = 404;
                    answer = err(404, "接口不存在");
                }
                out = GSON.toJson(answer).replace("{base}", baseUrl()).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = GSON.toJson(err(500, "服务器错误 " + e)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Params p) {
        switch (path) {
            case "Users/SendCode": return sendCode(p);
            case "Users/UserLogin": return login(p);
            case "Users/Version": return version();
            case "Users/GetDHByLocation": return dhByLocation(p);
            case "Users/GetDHByName": return dhByName(p);
            case "Users/FindMerchants": return findMerchants(p);
            case "Users/GetBanner": return ok(seed.banners);
            case "Users/GetHotWords": return ok(seed.hotWords);
            case "Users/CouponsPopups": return offers(p.i("buildingId"), 0);
            case "Users/ReceiveCoupon": return receiveCoupon(p);
            case "Users/GetMerchantCouponsInOrder": return offers(0, p.i("mId"));
            case "Users/GetMenuList": return menuList(p);
            case "Users/GetMerchantDetail": return merchantDetail(p);
            case "Users/GetProductDetail": return productDetail(p);
            case "Users/AddtoCart": return addToCart(p);
            case "Users/CutBackShoppingCart": return cutBack(p);
            case "Users/DeleteShoppingCart": return deleteLine(p);
            case "Users/GetShoppingCart": return shoppingCart(p);
            case "Users/GetConsigneeInfo": return consigneeInfo(p);
            case "Users/DealWithConsigneeInfo": return saveConsignee(p);
            case "Users/GetConfirmOrderList": return confirmOrderList(p);
            case "Users/SubmitOrder": return submitOrder(p);
            case "Users/GetOrders": return getOrders(p);
            case "Users/SubmitOrderAgain": return submitOrderAgain(p);
            case "Users/UptOrderStatus": return uptOrderStatus(p);
            case "Users/ApplyForAfterSales": return afterSales(p);
            case "Users/ScanTakeFood": return scanTakeFood(p);
            case "Users/GetPayPageInfo": return payPageInfo(p);
            case "Users/Pay": return pay(p);
            case "Users/GetPersonalInfo": return personalInfo(p);
            case "Users/MerchantCoupons": return merchantCoupons(p);
            case "mine/GetMsgRecord": return msgRecord(p);
            case "mine/GetMsgCount": return ok(seed.messages.size() - me().read.size());
            case "mine/GetFeedBackType": return ok(seed.feedbackTypes);
            case "mine/FeedBack": return feedBack(p);
            case "mine/GetShareLink": return shareLink(p);
            case "mine/GetInviteRecord": return inviteRecord(p);
            case "UploadAPI/FileUpload": return upload(p);
            default: return null;
        }
    }

    // ---- sign-in

    private Object sendCode(Params p) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(p.s("Mobile"), code);
        System.out.println("[ApiServer] 验证码 " + p.s("Mobile") + ": " + code);
        return ok(null);
    }

    private Object login(Params p) {
        String mobile = p.s("Mobile"), code = codes.get(mobile);
        if (code == null || !code.equals(p.s("Code"))) return err(1, "验证码错误");
        User u = users.get(mobile);
        if (u == null) {
            u = new User(nextUid++, seed.startBalance);
            for (SeedUser s : seed.users)
                if (s.mobile.equals(mobile)) {
                    u.balance = s.balance;
                    u.invites.addAll(s.invites);
                    for (int id : s.coupons) u.coupons.add(new Received(coupons.get(id)));
                }
            users.put(mobile, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return ok(map("uId", u.uId, "token", token));
    }

    private Object version() {
        return ok(map("isUp", versionUp, "versionInfo", map("linkUrl", seed.version.get("linkUrl"), "tips", versionTips, "isForce", versionForce)));
    }

    // ---- canteens and shops

    private Object dhByLocation(Params p) {
        final double la = p.d("latitude"), lo = p.d("longitude");
        List<Canteen> near = new ArrayList<>();
        for (Canteen c : canteens.values())
            if (km(la, lo, c.latitude, c.longitude) <= seed.radiusKm) near.add(c);
        near.sort(Comparator.comparingDouble(c -> km(la, lo, c.latitude, c.longitude)));
        List<Object> list = new ArrayList<>();
        for (Canteen c : near) list.add(map("id", c.id, "buildingName", c.buildingName));
        return ok(list);
    }

    private Object dhByName(Params p) {
        List<Object> list = new ArrayList<>();
        for (Canteen c : canteens.values())
            if (c.buildingName.contains(p.s("name").trim()))
                list.add(map("id", c.id, "buildingName", c.buildingName, "address", c.address));
        return ok(list);
    }

    private Object findMerchants(Params p) {
        int building = p.i("buildingID");
        String name = p.s("MerchantName").trim().toLowerCase();
        List<Object> list = new ArrayList<>();
        for (Merchant m : merchants.values())
            if ((building == -1 || m.buildingId == building) && m.merchantName.toLowerCase().contains(name))
                list.add(map("mid", m.mid, "merchantName", m.merchantName, "logo", m.logo, "isOpen", m.isOpen, "branchAddress", m.branchAddress));
        return ok(list);
    }

    private Object merchantDetail(Params p) {
        Merchant m = merchants.get(p.i("MID"));
        if (m == null) return err(1, "商家不存在");
        return ok(map("logo", m.logo, "merchantName", m.merchantName, "introduction", m.introduction));
    }

    private Object menuList(Params p) {
        Merchant m = merchants.get(p.i("MID"));
        if (m == null) return err(1, "商家不存在");
        List<Object> list = new ArrayList<>();
        for (Category c : m.categories) {
            List<Object> menu = new ArrayList<>();
            for (Product d : c.menu) {
                Line l = d.allowSpec == 0 ? line(me, d.id, "", "") : null;
                int num = l == null ? 0 : l.num, sId = l == null ? 0 : l.id;
                menu.add(map("id", d.id, "productName", d.productName, "productImg", d.productImg, "productPrice", d.productPrice,
                        "spec", d.spec, "allowTaste", d.allowTaste, "allowSpec", d.allowSpec, "selectedNum", num, "sId", sId));
            }
            list.add(map("id", c.id, "classifyName", c.classifyName, "menu", menu));
        }
        return ok(map("list", list));
    }

    private Object productDetail(Params p) {
        Product d = products.get(p.i("ID"));
        if (d == null) return err(1, "菜品不存在");
        return ok(map("product", map("id", d.id, "mid", d.mid, "productImg", d.productImg, "productName", d.productName,
                "productPrice", d.productPrice, "allowSpec", d.allowSpec, "specs", d.specs)));
    }

    // ---- coupons

    private Object offers(int buildingId, int mid) {
        List<Object> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            Merchant m = merchants.get(c.mid);
            if ((m.buildingId == buildingId || c.mid == mid) && !expired(c))
                list.add(map("id", c.id, "mid", c.mid, "logo", m.logo, "merchantName", m.merchantName, "price", c.price,
                        "minOrderPrice", c.minOrderPrice, "status", received(me, c.id) == null ? 0 : 1));
        }
        return ok(list);
    }

    private Object receiveCoupon(Params p) {
        User u = me();
        Coupon c = coupons.get(p.i("couponId"));
        if (c == null || expired(c)) return err(1, "优惠券已失效");
        if (received(u, c.id) == null) u.coupons.add(new Received(c));
        return ok(null);
    }

    private Object merchantCoupons(Params p) {
        List<Object> list = new ArrayList<>();
        for (Received r : me().coupons) {
            Merchant m = merchants.get(r.c.mid);
            if (inBuilding(r, p.i("buildingId")))
                list.add(map("id", r.c.id, "mid", m.mid, "logo", m.logo, "merchantName", m.merchantName, "useTime", "有效期至" + r.c.endDate,
                        "price", r.c.price, "minOrderPrice", r.c.minOrderPrice, "remark", r.c.remark, "status", status(r)));
        }
        return ok(list);
    }

    // ---- cart

    private Object addToCart(Params p) {
        User u = me();
        Product d = products.get(p.i("productId"));
        if (d == null || d.mid != p.i("mId")) return err(1, "菜品不存在");
        String specIds = p.s("specIds").trim(), taste = p.s("taste").trim();
        Line l = line(u, d.id, specIds, taste);
        if (l == null) {
            List<String> names = new ArrayList<>();
            for (String id : specIds.split(","))
                for (Spec s : d.specs)
                    for (Child c : s.children)
                        if (String.valueOf(c.id).equals(id.trim())) names.add(c.specName);
            l = new Line(nextLine++, d.mid, d.id, specIds, taste, String.join(",", names));
            u.cart.add(l);
        }
        l.num += Math.max(1, p.i("selectNum"));
        return ok(l.id);
    }

    private Object cutBack(Params p) {
        User u = me();
        Line l = lineById(u, p.i("sId"));
        if (l != null && --l.num <= 0) u.cart.remove(l);
        return ok(null);
    }

    private Object deleteLine(Params p) {
        User u = me();
        u.cart.remove(lineById(u, p.i("sId")));
        return ok(null);
    }

    private Object shoppingCart(Params p) {
        Merchant m = merchants.get(p.i("MID"));
        if (me == null || m == null) return ok(map("products", new ArrayList<>(), "count", 0, "totalPrice", 0.0));
        Quote q = quote(me, m, 0);
        return ok(map("products", rows(q), "count", q.count, "totalPrice", round(q.subtotal + q.packing)));
    }

    // ---- orders

    private Object consigneeInfo(Params p) {
        User u = me();
        Canteen c = canteens.get(p.i("buildingId"));
        return ok(map("consigneeInfo", u.consignee, "address", c == null ? new ArrayList<>() : c.points));
    }

    private Object saveConsignee(Params p) {
        User u = me();
        u.consignee = map("consigneeName", p.s("ConsigneeName"), "consigneeMobile", p.s("ConsigneeMobile"), "sex", p.i("Sex"));
        u.mealAddress.put(p.i("BuildingID"), p.s("MealAddress"));
        return ok(p.s("MealAddress"));
    }

    private Object confirmOrderList(Params p) {
        User u = me();
        Merchant m = merchants.get(p.i("mId"));
        if (m == null) return err(1, "商家不存在");
        Quote q = quote(u, m, p.i("couponId") == 0 ? -1 : p.i("couponId"));
        String address = u.mealAddress.get(p.i("buildingID"));
        if (address == null) address = canteens.getOrDefault(p.i("buildingID"), canteens.get(m.buildingId)).points.get(0);
        return ok(map("couponId", q.coupon == null ? 0 : q.coupon.c.id, "mealAddress", address, "subtotal", q.subtotal,
                "preferential", q.preferential, "totalPrice", q.total, "merchantName", m.merchantName, "products", rows(q)));
    }

    private Object submitOrder(Params p) {
        User u = me();
        Merchant m = merchants.get(p.i("MID"));
        if (m == null) return err(1, "商家不存在");
        if (m.isOpen == 0) return err(-1, "商家已停止接单");
        Quote q = quote(u, m, p.i("CouponId"));
        if (q.count == 0) return err(1, "购物车是空的");
        long no = System.currentTimeMillis() * 10;
        while (orders.containsKey(no)) no++;
        Order o = new Order(no, u.uId, m.mid, q.lines, q.total, q.coupon);
        if (q.coupon != null) q.coupon.orderNo = no;
        u.cart.removeAll(q.lines);
        orders.put(no, o);
        return ok(map("order", no));
    }

    private Object getOrders(Params p) {
        User u = me();
        int status = p.i("status", -1);
        List<Object> list = new ArrayList<>();
        for (Order o : newestFirst())
            if (o.uId == u.uId && (status == -1 || o.status == status)) list.add(orderRow(o));
        return ok(list);
    }

    private Object submitOrderAgain(Params p) {
        User u = me();
        Order o = order(u, p.l("OrderNo"));
        if (o == null) return err(1, "订单不存在");
        u.cart.removeIf(l -> l.mid == o.mid);
        for (Line l : o.lines) {
            Line c = new Line(nextLine++, l.mid, l.productId, l.specIds, l.taste, l.specDetail);
            c.num = l.num;
            u.cart.add(c);
        }
        return ok(null);
    }

    private Object uptOrderStatus(Params p) {
        Order o = order(me(), p.l("OrderNo"));
        if (o == null) return err(1, "订单不存在");
        setStatus(o, p.i("Status"));
        return ok(null);
    }

    private Object afterSales(Params p) {
        Order o = order(me(), p.l("OrderNo"));
        if (o == null) return err(1, "订单不存在");
        setStatus(o, 7);
        return ok(seed.servicePhone);
    }

    private Object scanTakeFood(Params p) {
        User u = me();
        List<Object> list = new ArrayList<>();
        for (Order o : newestFirst())
            if (o.uId == u.uId && o.mid == p.i("MID") && o.status == 3) {
                list.add(orderRow(o));
                o.status = 4;
            }
        return ok(list);
    }

    // ---- pay

    private Object payPageInfo(Params p) {
        User u = me();
        Order o = order(u, p.l("OrderNo"));
        if (o == null) return err(1, "订单不存在");
        return ok(map("merchantName", merchants.get(o.mid).merchantName, "orderNo", o.orderNo, "score", u.balance,
                "payPrice", o.payPrice, "deadline", o.deadline));
    }

    private Object pay(Params p) {
        User u = me();
        Order o = order(u, p.l("OrderNo"));
        int type = p.i("PayType");
        if (o == null) return err(1, "订单不存在");
        if (o.status != 0) return err(1, "订单已支付或已关闭");
        if (merchants.get(o.mid).isOpen == 0) return err(-2, "商家已停止接单");
        if (type == 0 || (type == 3 || type == 4) && u.balance >= o.payPrice) {
            if (u.balance < o.payPrice) return err(-1, "账户余额不足");
            u.balance = round(u.balance - o.payPrice);
            o.status = 3;
            return ok(type == 0 ? null : "{}");
        }
        double left = type >= 3 ? round(o.payPrice - u.balance) : o.payPrice;
        String stamp = String.valueOf(System.currentTimeMillis() / 1000), merchant = merchants.get(o.mid).merchantName;
        if (type == 1 || type == 3) {
            Map<String, Object> wx = map("appid", seed.wxAppId, "noncestr", Long.toHexString(random.nextLong()), "package", "Sign=WXPay",
                    "partnerid", seed.wxPartnerId, "prepayid", "wx" + o.orderNo + "_" + Math.round(left * 100), "timestamp", stamp);
            StringBuilder sb = new StringBuilder();
            wx.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            // The sign is the uppercase MD5 of the fields joined in insertion order, with "key="
            // and the partner id appended. WeChat Pay's own app signing appends the merchant's API
            // key instead. Its prepayid also comes from its unified order call, rather than being
            // built here from the order number and the amount in cents.
            wx.put("sign", md5(sb + "key=" + seed.wxPartnerId));
            return ok(GSON.toJson(wx));
        }
        if (type == 2 || type == 4) {
            String biz = GSON.toJson(map("out_trade_no", String.valueOf(o.orderNo), "total_amount", String.format(Locale.ROOT, "%.2f", left),
                    "subject", merchant + "订单", "product_code", "QUICK_MSECURITY_PAY"));
            String info = "app_id=" + seed.alipayAppId + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            // The sign here is the MD5 hex of the order string. Alipay's RSA2 sign_type instead
            // calls for a Base64 SHA-256 RSA signature made with the app's private key, so this
            // string only has the shape of a real one.
            return ok(info + "&sign=" + enc(md5(info)));
        }
        return err(1, "不支持的支付方式");
    }

    // ---- mine

    private Object personalInfo(Params p) {
        User u = me();
        int count = 0;
        for (Received r : u.coupons)
            if (status(r) == 0 && inBuilding(r, p.i("buildingId"))) count++;
        return ok(map("score", u.balance, "count", count));
    }

    private Object msgRecord(Params p) {
        User u = me();
        int from = from(p, seed.messages.size()), to = Math.min(seed.messages.size(), from + 10);
        for (int i = from; i < to; i++) u.read.add(i);
        return ok(map("list", seed.messages.subList(from, to), "total", seed.messages.size()));
    }

    private Object inviteRecord(Params p) {
        User u = me();
        int from = from(p, u.invites.size());
        return ok(map("list", u.invites.subList(from, Math.min(u.invites.size(), from + 10)), "total", u.invites.size()));
    }

    private Object feedBack(Params p) {
        if (p.s("Comment").trim().isEmpty()) return err(1, "请输入反馈内容");
        feedbacks.add(map("uId", me == null ? 0 : me.uId, "type", p.s("Type"), "comment", p.s("Comment"), "mobile", p.s("Mobile")));
        return ok(null);
    }

    private Object shareLink(Params p) {
        int type = p.i("type");
        String id = p.s("id"), name = "", img = "";
        if (type == 0) {
            if (me != null) id = String.valueOf(me.uId);
        } else if (type == 1) {
            Merchant m = merchants.get(p.i("id"));
            if (m == null) return err(1, "商家不存在");
            name = m.merchantName;
            img = m.logo;
        } else if (type == 2) {
            Product d = products.get(p.i("id"));
            if (d == null) return err(1, "菜品不存在");
            name = d.productName;
            img = d.productImg;
        } else return err(1, "分享类型错误");
        Map<String, Object> share = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.share.get(type).entrySet())
            share.put(e.getKey(), e.getValue().getAsString().replace("{name}", name).replace("{id}", id).replace("{img}", img));
        return ok(share);
    }

    private Object upload(Params p) {
        if (p.file == null) return err(1, "请选择文件");
        String name = "upload-" + (++uploads) + (p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')) : "");
        files.put(name, p.file);
        return ok(map("url", "{base}files/" + name));
    }

    // ---- helpers

    private User me() {
        if (me == null) throw new NotLoggedIn();
        return me;
    }

    private Line line(User u, int productId, String specIds, String taste) {
        if (u != null)
            for (Line l : u.cart)
                if (l.productId == productId && l.specIds.equals(specIds) && l.taste.equals(taste)) return l;
        return null;
    }

    private Line lineById(User u, int id) {
        for (Line l : u.cart) if (l.id == id) return l;
        return null;
    }

    private Received received(User u, int couponId) {
        if (u != null)
            for (Received r : u.coupons) if (r.c.id == couponId) return r;
        return null;
    }

    private boolean inBuilding(Received r, int buildingId) {
        return buildingId <= 0 || merchants.get(r.c.mid).buildingId == buildingId;
    }

    private static boolean expired(Coupon c) {
        return LocalDate.now().toString().compareTo(c.endDate) > 0;
    }

    /** 0 usable, 1 used, 2 expired, 3 held by an unpaid order */
    private int status(Received r) {
        if (r.orderNo != 0) return orders.get(r.orderNo).status == 0 ? 3 : 1;
        return expired(r.c) ? 2 : 0;
    }

    private void setStatus(Order o, int status) {
        o.status = status;
        if ((status == 2 || status == 8) && o.coupon != null) {
            o.coupon.orderNo = 0;
            o.coupon = null;
        }
    }

    private Order order(User u, long orderNo) {
        Order o = orders.get(orderNo);
        return o != null && o.uId == u.uId ? o : null;
    }

    private List<Order> newestFirst() {
        List<Order> list = new ArrayList<>(orders.values());
        Collections.reverse(list);
        return list;
    }

    /** couponId: -1 picks the best usable received coupon, 0 none, else that one if usable */
    private Quote quote(User u, Merchant m, int couponId) {
        Quote q = new Quote();
        double subtotal = 0;
        for (Line l : u.cart)
            if (l.mid == m.mid) {
                q.lines.add(l);
                q.count += l.num;
                subtotal += products.get(l.productId).productPrice * l.num;
            }
        q.subtotal = round(subtotal);
        q.packing = round(m.packingFee * q.count);
        for (Received r : u.coupons)
            if (q.count > 0 && r.c.mid == m.mid && status(r) == 0 && r.c.minOrderPrice <= q.subtotal
                    && (couponId == -1 ? q.coupon == null || r.c.price > q.coupon.c.price : r.c.id == couponId)) q.coupon = r;
        q.preferential = q.coupon == null ? 0 : Math.min(q.coupon.c.price, q.subtotal);
        q.total = round(q.subtotal + q.packing - q.preferential);
        return q;
    }

    private List<Object> rows(Quote q) {
        List<Object> rows = new ArrayList<>();
        for (Line l : q.lines) {
            Product d = products.get(l.productId);
            rows.add(map("id", l.id, "productId", d.id, "productName", d.productName, "productImg", d.productImg, "productPrice", d.productPrice,
                    "productNum", l.num, "productSpecDetail", l.specDetail, "specIds", l.specIds, "taste", l.taste));
        }
        if (q.count > 0)
            rows.add(map("id", -1, "productId", -1, "productName", "打包费", "productImg", "", "productPrice", q.packing,
                    "productNum", 1, "productSpecDetail", "餐盒 x" + q.count, "specIds", "", "taste", ""));
        return rows;
    }

    private Map<String, Object> orderRow(Order o) {
        Merchant m = merchants.get(o.mid);
        int num = 0;
        List<Object> items = new ArrayList<>();
        for (Line l : o.lines) {
            num += l.num;
            items.add(map("productName", products.get(l.productId).productName, "productImg", products.get(l.productId).productImg));
        }
        return map("orderNo", o.orderNo, "merchantName", m.merchantName, "logo", m.logo, "payPrice", o.payPrice, "productNum", num,
                "status", o.status, "deadline", o.deadline, "addTime", o.addTime, "mid", o.mid, "couponId", o.couponId,
                "isOpen", m.isOpen, "orderProducts", items);
    }

    private static int from(Params p, int size) {
        return Math.min(size, (Math.max(1, p.i("Page")) - 1) * 10);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "message", "成功", "data", data);
    }

    private static Map<String, Object> err(int code, String message) {
        return map("code", code, "message", message, "data", null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Request parameters from the query string and a form or multipart body, names without regard to case. */
    static class Params {
        private static final Pattern NAME = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
        final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] file;
        String fileName;

        Params(HttpExchange ex) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("multipart/"))
                multipart(new String(body.toByteArray(), ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else form(new String(body.toByteArray(), UTF_8));
        }

        private void form(String s) throws UnsupportedEncodingException {
            if (s == null) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(String body, String boundary) {
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head), content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                Matcher name = NAME.matcher(headers), file = FILE.matcher(headers);
                if (!name.find()) continue;
                if (file.find()) {
                    this.file = content.getBytes(ISO_8859_1);
                    fileName = file.group(1);
                } else values.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }

        String s(String key) {
            String v = values.get(key);
            return v == null ? "" : v;
        }

        int i(String key) {
            return i(key, 0);
        }

        int i(String key, int def) {
            try {
                return new BigDecimal(s(key).trim()).intValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String key) {
            try {
                return new BigDecimal(s(key).trim()).longValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static class NotLoggedIn extends RuntimeException {
    }

    // ---- seed.json

    static class Seed {
        double startBalance, radiusKm;
        String servicePhone, wxAppId, wxPartnerId, alipayAppId;
        List<Canteen> canteens;
        List<Merchant> merchants;
        List<Coupon> coupons;
        List<JsonObject> banners, messages, feedbackTypes, share;
        List<String> hotWords;
        List<SeedUser> users;
        Map<String, String> version, pages, files;
    }

    static class Canteen {
        int id;
        String buildingName, address;
        double longitude, latitude;
        List<String> points;
    }

    static class Merchant {
        int mid, buildingId, isOpen;
        String merchantName, logo, branchAddress, introduction;
        double packingFee;
        List<Category> categories;
    }

    static class Category {
        int id;
        String classifyName;
        List<Product> menu;
    }

    static class Product {
        transient int mid;
        int id, allowSpec;
        String productName, productImg, spec = "", allowTaste = "";
        double productPrice;
        List<Spec> specs = new ArrayList<>();
    }

    static class Spec {
        int id, selectNum;
        String specName;
        List<Child> children = new ArrayList<>();
    }

    static class Child {
        int id;
        String specName;
    }

    static class Coupon {
        int id, mid;
        double price, minOrderPrice;
        String remark, endDate;
    }

    static class SeedUser {
        String mobile;
        double balance;
        List<Integer> coupons = new ArrayList<>();
        List<JsonObject> invites = new ArrayList<>();
    }

    // ---- state

    static class User {
        final int uId;
        double balance;
        final List<Line> cart = new ArrayList<>();
        final List<Received> coupons = new ArrayList<>();
        final Set<Integer> read = new HashSet<>();
        final List<JsonObject> invites = new ArrayList<>();
        final Map<Integer, String> mealAddress = new HashMap<>();
        Map<String, Object> consignee;

        User(int uId, double balance) {
            this.uId = uId;
            this.balance = balance;
        }
    }

    static class Line {
        final int id, mid, productId;
        final String specIds, taste, specDetail;
        int num;

        Line(int id, int mid, int productId, String specIds, String taste, String specDetail) {
            this.id = id;
            this.mid = mid;
            this.productId = productId;
            this.specIds = specIds;
            this.taste = taste;
            this.specDetail = specDetail;
        }
    }

    static class Received {
        final Coupon c;
        long orderNo;

        Received(Coupon c) {
            this.c = c;
        }
    }

    static class Order {
        final long orderNo, addTime = System.currentTimeMillis(), deadline = addTime + 15 * 60 * 1000;
        final int uId, mid, couponId;
        final List<Line> lines;
        final double payPrice;
        int status;
        Received coupon;

        Order(long orderNo, int uId, int mid, List<Line> lines, double payPrice, Received coupon) {
            this.orderNo = orderNo;
            this.uId = uId;
            this.mid = mid;
            this.lines = lines;
            this.payPrice = payPrice;
            this.coupon = coupon;
            this.couponId = coupon == null ? 0 : coupon.c.id;
        }
    }

    static class Quote {
        final List<Line> lines = new ArrayList<>();
        int count;
        double subtotal, packing, preferential, total;
        Received coupon;
    }
}
