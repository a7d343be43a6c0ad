/*
 * Routes of the server stand-in (see ShopServer) for the customer: account and SMS codes, cart,
 * favourites, addresses and areas, making and paying orders, order messages, after-sales,
 * coupons and money records (network/api UserApiService, UserOrderApiService and the coupon and
 * money lists of MineApiService). The shop's own server can't be had, so these do the work with
 * the tables of Store, seeded from seed-user.json and the products of seed-catalog.json.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class UserRoutes {

    private static final int PAGE_SIZE = 20;
    private static final String[] USER_FIELDS = {"uid", "uname", "head_large", "grade_name", "score",
            "grade_discount", "balance", "invitation_code"};
    private static final String[] CART_PRODUCT_FIELDS = {"brand_id", "logistics_type", "pic_small", "product_name",
            "product_name_kr", "price_kr", "is_freight", "freight", "is_spot", "weight", "product_sn",
            "return_back_disabled", "cat_id", "cat_name"};
    private static final String[] ORDER_FIELDS = {"order_id", "order_sn", "order_status", "order_amount",
            "shipping_fee", "shipping_name", "consignee", "mobile", "province_name", "city_name", "county_name",
            "address", "remark", "add_time"};
    private static final String[] LINE_FIELDS = {"order_sn", "product_name", "product_sn", "pic_large", "price",
            "number", "prop_value", "return_back_disabled", "back_status", "op_items"};
    // order_status 0 unpaid … 6 done, 7 cancelled (UserOrderDetailHelper)
    private static final String[] STATUS_TEXT = {"待付款", "已付款", "已确认", "已订货", "部分发货", "已发货", "已完成", "已取消"};

    private final ShopServer mServer;
    private final Store mStore;
    private final SecureRandom mRandom = new SecureRandom();

    private UserRoutes(ShopServer server) {
        mServer = server;
        mStore = server.store;
    }

    static void register(ShopServer server) {
        UserRoutes r = new UserRoutes(server);
        server.route("user/login", r::login);
        server.route("user/register_code", request -> r.smsCode(request, "register"));
        server.route("user/register", r::register);
        server.route("user/forget_code", request -> r.smsCode(request, "forget"));
        server.route("user/forget_verify", r::forgetVerify);
        server.route("user/reset_password", r::resetPassword);
        server.route("user/update_uname", r::updateUname);
        server.route("user/upload_head", r::uploadHead);
        server.route("cart/list", r::cartList);
        server.route("cart/add", r::cartAdd);
        server.route("cart/update", r::cartUpdate);
        server.route("cart/delete", r::cartDelete);
        server.route("favorite/list", r::favoriteList);
        server.route("favorite/add", r::favoriteAdd);
        server.route("favorite/delete", r::favoriteDelete);
        server.route("address/list", r::addressList);
        server.route("address/add", request -> r.addressSave(request, null));
        server.route("address/edit", request -> r.addressSave(request, request.require("addr_id")));
        server.route("address/delete", r::addressDelete);
        server.route("address/set_default", r::addressSetDefault);
        server.route("area/list", r::areaList);
        server.route("order/shipping_modes", r::shippingModes);
        server.route("order/shipping_fee", r::shippingFee);
        server.route("order/create", r::orderCreate);
        server.route("order/payment_coupons", r::paymentCoupons);
        server.route("order/list", r::orderList);
        server.route("order/detail", r::orderDetail);
        server.route("order/cancel", r::orderCancel);
        server.route("order/send_message", r::sendMessage);
        server.route("order/messages", r::messages);
        server.route("order/should_pay", r::shouldPay);
        server.route("order/pay", r::pay);
        server.route("after_sale/list", r::afterSaleList);
        server.route("after_sale/detail", r::afterSaleDetail);
        server.route("after_sale/apply", r::afterSaleApply);
        server.route("after_sale/apply_pics", r::afterSaleApply);
        server.route("coupon/list", r::couponList);
        server.route("money/list", r::moneyList);
    }

    // ---- account ----

    /** Login by name or mobile; the device's push token is kept on the user. */
    private JsonElement login(ShopServer.Request request) throws ShopServer.ApiError {
        String name = request.require("uname");
        JsonObject user = mStore.find("users", "uname", name);
        if (user == null) {
            user = mStore.find("users", "mobile", name);
        }
        if (user == null) {
            throw new ShopServer.ApiError("用户不存在");
        }
        if (!str(user, "upass").equals(request.require("upass"))) {
            throw new ShopServer.ApiError("密码错误");
        }
        user.addProperty("device_token", request.param("device_token") == null ? "" : request.param("device_token"));
        return copy(user, USER_FIELDS);
    }

    /** A new 6-digit code for the mobile, "sent" by printing it; answers the key that names it. */
    private JsonElement smsCode(ShopServer.Request request, String purpose) throws ShopServer.ApiError {
        String mobile = request.require("mobile");
        if (purpose.equals("forget") && mStore.find("users", "mobile", mobile) == null) {
            throw new ShopServer.ApiError("该手机号未注册");
        }
        String code = String.format(Locale.US, "%06d", mRandom.nextInt(1000000));
        String key = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE) + Long.toHexString(now());
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("code", code);
        row.addProperty("key", key);
        row.addProperty("purpose", purpose);
        row.addProperty("time", now());
        mStore.table("sms_codes").add(row);
        System.out.println("SMS to " + mobile + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        return data;
    }

    private JsonElement register(ShopServer.Request request) throws ShopServer.ApiError {
        String mobile = request.require("mobile");
        String upass = request.require("upass");
        String uname = request.require("uname");
        JsonObject sms = null;
        for (JsonObject row : mStore.filter("sms_codes", "mobile", mobile)) {
            if (str(row, "purpose").equals("register") && str(row, "code").equals(request.require("vfycd"))) {
                sms = row;
            }
        }
        if (sms == null) {
            throw new ShopServer.ApiError("验证码错误");
        }
        if (mStore.find("users", "mobile", mobile) != null) {
            throw new ShopServer.ApiError("该手机号已注册");
        }
        if (mStore.find("users", "uname", uname) != null) {
            throw new ShopServer.ApiError("用户名已被使用");
        }
        String invitation = request.param("invitation_code");
        if (invitation != null && mStore.find("users", "invitation_code", invitation) == null) {
            throw new ShopServer.ApiError("邀请码不存在");
        }
        mStore.table("sms_codes").remove(sms);
        String uid = mStore.nextId("users", "uid");
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("uname", uname);
        user.addProperty("mobile", mobile);
        user.addProperty("upass", upass);
        user.addProperty("head_large", "/pic/head" + uid + ".png");
        user.addProperty("grade_name", "普通会员");
        user.addProperty("score", "0");
        user.addProperty("grade_discount", "100");
        user.addProperty("balance", "0.00");
        user.addProperty("invitation_code", String.format(Locale.US, "FS%04d", Integer.parseInt(uid)));
        user.addProperty("invited_by", invitation);
        user.addProperty("device_token", "");
        mStore.table("users").add(user);
        return new JsonObject();
    }

    /** Checks a password-reset code; its key is then good for one reset. */
    private JsonElement forgetVerify(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject sms = forgetCode(request);
        if (!str(sms, "mobile").equals(request.require("mobile")) || !str(sms, "code").equals(request.require("vfycd"))) {
            throw new ShopServer.ApiError("验证码错误");
        }
        sms.addProperty("verified", true);
        return new JsonObject();
    }

    private JsonElement resetPassword(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject sms = forgetCode(request);
        if (!sms.has("verified")) {
            throw new ShopServer.ApiError("请先验证手机号");
        }
        String upass = request.require("upass");
        if (!upass.equals(request.require("confirm"))) {
            throw new ShopServer.ApiError("两次密码不一致");
        }
        JsonObject user = mStore.find("users", "mobile", str(sms, "mobile"));
        if (user == null) {
            throw new ShopServer.ApiError("用户不存在");
        }
        user.addProperty("upass", upass);
        mStore.table("sms_codes").remove(sms);
        return new JsonObject();
    }

    private JsonObject forgetCode(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject sms = mStore.find("sms_codes", "key", request.require("prepare_mobile_verify"));
        if (sms == null || !str(sms, "purpose").equals("forget")) {
            throw new ShopServer.ApiError("验证码已失效");
        }
        return sms;
    }

    private JsonElement updateUname(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject user = user(request);
        String uname = request.require("uname");
        JsonObject other = mStore.find("users", "uname", uname);
        if (other != null && other != user) {
            throw new ShopServer.ApiError("用户名已被使用");
        }
        user.addProperty("uname", uname);
        return new JsonObject();
    }

    private JsonElement uploadHead(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject user = user(request);
        List<byte[]> files = request.files("pic");
        if (files.isEmpty()) {
            throw new ShopServer.ApiError("缺少参数 pic");
        }
        user.addProperty("head_large", mServer.saveUpload(files.get(0), "jpg"));
        return copy(user, "head_large");
    }

    // ---- cart ----

    /** The cart lines joined with their product and SKU (ShoppingCartListItem). */
    private JsonElement cartList(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject line : mStore.filter("carts", "uid", str(user(request), "uid"))) {
            list.add(cartItem(line));
        }
        return list;
    }

    private JsonObject cartItem(JsonObject line) throws ShopServer.ApiError {
        JsonObject product = product(str(line, "prd_id"));
        JsonObject sku = sku(product, str(line, "sku_id"));
        JsonObject item = copy(product, CART_PRODUCT_FIELDS);
        item.addProperty("cart_id", str(line, "cart_id"));
        item.addProperty("prd_id", str(line, "prd_id"));
        item.addProperty("sku_id", str(line, "sku_id"));
        item.addProperty("price", str(sku.has("price") ? sku : product, "price"));
        item.addProperty("number", str(line, "number"));
        item.add("prop_value", propValue(product, sku, "value"));
        item.add("prop_value_kr", propValue(product, sku, "value_kr"));
        return item;
    }

    /** {"<prop name>": "<code>:<value>"} for each code of the SKU's prop_key. */
    private static JsonObject propValue(JsonObject product, JsonObject sku, String textField) {
        JsonObject map = new JsonObject();
        List<String> codes = Arrays.asList(str(sku, "prop_key").split(";"));
        for (JsonElement group : product.getAsJsonArray("prop")) {
            for (JsonElement value : group.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = value.getAsJsonObject();
                if (codes.contains(str(item, "prop_value"))) {
                    String text = str(item, textField) != null ? str(item, textField) : str(item, "value");
                    map.addProperty(str(group.getAsJsonObject(), "value"), str(item, "prop_value") + ":" + text);
                }
            }
        }
        return map;
    }

    /** Adds to the line of the same SKU, or makes a new line. */
    private JsonElement cartAdd(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject product = product(request.require("prd_id"));
        String skuId = str(sku(product, request.require("sku_id")), "sku_id");
        int number = number(request);
        JsonObject line = cartLineOfSku(uid, skuId);
        if (line != null) {
            line.addProperty("number", String.valueOf(Integer.parseInt(str(line, "number")) + number));
            return new JsonObject();
        }
        line = new JsonObject();
        line.addProperty("cart_id", mStore.nextId("carts", "cart_id"));
        line.addProperty("uid", uid);
        line.addProperty("prd_id", str(product, "prd_id"));
        line.addProperty("sku_id", skuId);
        line.addProperty("number", String.valueOf(number));
        line.addProperty("add_time", now());
        mStore.table("carts").add(line);
        return new JsonObject();
    }

    /** Sets a line's SKU and number; a SKU already in another line joins that line. */
    private JsonElement cartUpdate(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject line = cartLine(uid, request.require("cart_id"));
        JsonObject product = product(request.require("prd_id"));
        String skuId = str(sku(product, request.require("sku_id")), "sku_id");
        int number = number(request);
        JsonObject same = cartLineOfSku(uid, skuId);
        if (same != null && same != line) {
            same.addProperty("number", String.valueOf(Integer.parseInt(str(same, "number")) + number));
            mStore.table("carts").remove(line);
            return new JsonObject();
        }
        line.addProperty("prd_id", str(product, "prd_id"));
        line.addProperty("sku_id", skuId);
        line.addProperty("number", String.valueOf(number));
        return new JsonObject();
    }

    private JsonElement cartDelete(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        List<String> skuIds = Arrays.asList(request.require("sku_ids").split(","));
        for (JsonObject line : mStore.filter("carts", "uid", uid)) {
            if (skuIds.contains(str(line, "sku_id"))) {
                mStore.table("carts").remove(line);
            }
        }
        return new JsonObject();
    }

    private JsonObject cartLine(String uid, String cartId) throws ShopServer.ApiError {
        JsonObject line = mStore.find("carts", "cart_id", cartId);
        if (line == null || !str(line, "uid").equals(uid)) {
            throw new ShopServer.ApiError("购物车商品不存在");
        }
        return line;
    }

    private JsonObject cartLineOfSku(String uid, String skuId) {
        for (JsonObject line : mStore.filter("carts", "uid", uid)) {
            if (str(line, "sku_id").equals(skuId)) {
                return line;
            }
        }
        return null;
    }

    private int number(ShopServer.Request request) throws ShopServer.ApiError {
        try {
            int number = Integer.parseInt(request.require("number"));
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new ShopServer.ApiError("数量不正确");
    }

    // ---- favourites ----

    private JsonElement favoriteList(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray items = new JsonArray();
        for (JsonObject favorite : newestFirst(mStore.filter("favorites", "uid", str(user(request), "uid")), "prd_id")) {
            JsonObject product = mStore.find("products", "prd_id", str(favorite, "prd_id"));
            if (product != null) {
                JsonObject item = copy(product, "prd_id", "product_name", "product_sn", "price", "price_kr",
                        "price_sale", "pic_large", "pic_small", "discount");
                item.addProperty("pic_thumb", str(product, "pic_small"));
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("product_items", items);
        data.addProperty("total", String.valueOf(items.size()));
        // one page holds them all
        data.addProperty("page", "1");
        data.addProperty("pagesize", String.valueOf(items.size()));
        return data;
    }

    private JsonElement favoriteAdd(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        String prdId = str(product(request.require("prd_id")), "prd_id");
        for (JsonObject favorite : mStore.filter("favorites", "uid", uid)) {
            if (str(favorite, "prd_id").equals(prdId)) {
                return new JsonObject();
            }
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("uid", uid);
        favorite.addProperty("prd_id", prdId);
        favorite.addProperty("add_time", now());
        mStore.table("favorites").add(favorite);
        return new JsonObject();
    }

    private JsonElement favoriteDelete(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        List<String> prdIds = Arrays.asList(request.require("prd_ids").split(","));
        for (JsonObject favorite : mStore.filter("favorites", "uid", uid)) {
            if (prdIds.contains(str(favorite, "prd_id"))) {
                mStore.table("favorites").remove(favorite);
            }
        }
        return new JsonObject();
    }

    // ---- addresses and areas ----

    private JsonElement addressList(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject address : mStore.filter("addresses", "uid", str(user(request), "uid"))) {
            JsonObject item = copy(address, "addr_id", "is_check", "consignee", "mobile", "province_id", "city_id",
                    "county_id", "address");
            item.addProperty("province_name", areaName(str(address, "province_id")));
            item.addProperty("city_name", areaName(str(address, "city_id")));
            item.addProperty("county_name", areaName(str(address, "county_id")));
            list.add(item);
        }
        return list;
    }

    /**
     * Adds (addrId null) or changes an address; the first one, or one saved as default, is the only
     * default, and a change saved with default "no" is no longer the default.
     */
    private JsonElement addressSave(ShopServer.Request request, String addrId) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        List<JsonObject> addresses = mStore.filter("addresses", "uid", uid);
        JsonObject address;
        if (addrId == null) {
            address = new JsonObject();
            address.addProperty("addr_id", mStore.nextId("addresses", "addr_id"));
            address.addProperty("uid", uid);
            address.addProperty("is_check", addresses.isEmpty() ? "1" : "0");
        } else {
            address = address(uid, addrId);
        }
        for (String field : new String[]{"province_id", "city_id", "county_id"}) {
            String areaId = request.require(field);
            areaName(areaId);
            address.addProperty(field, areaId);
        }
        for (String field : new String[]{"address", "consignee", "mobile"}) {
            address.addProperty(field, request.require(field));
        }
        if (addrId == null) {
            mStore.table("addresses").add(address);
        }
        if ("yes".equals(request.param("default"))) {
            makeDefault(uid, address);
        } else if (addrId != null && "no".equals(request.param("default"))) {
            address.addProperty("is_check", "0");
        }
        return new JsonObject();
    }

    private JsonElement addressDelete(ShopServer.Request request) throws ShopServer.ApiError {
        mStore.table("addresses").remove(address(str(user(request), "uid"), request.require("addr_id")));
        return new JsonObject();
    }

    private JsonElement addressSetDefault(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        makeDefault(uid, address(uid, request.require("addr_id")));
        return new JsonObject();
    }

    private void makeDefault(String uid, JsonObject address) {
        for (JsonObject other : mStore.filter("addresses", "uid", uid)) {
            other.addProperty("is_check", other == address ? "1" : "0");
        }
    }

    private JsonObject address(String uid, String addrId) throws ShopServer.ApiError {
        JsonObject address = mStore.find("addresses", "addr_id", addrId);
        if (address == null || !str(address, "uid").equals(uid)) {
            throw new ShopServer.ApiError("地址不存在");
        }
        return address;
    }

    private String areaName(String areaId) throws ShopServer.ApiError {
        JsonObject area = mStore.find("areas", "area_id", areaId);
        if (area == null) {
            throw new ShopServer.ApiError("地区不存在");
        }
        return str(area, "area_name");
    }

    /** The areas under parent_id ("0": the provinces). */
    private JsonElement areaList(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject area : mStore.filter("areas", "parent_id", request.require("parent_id"))) {
            list.add(copy(area, "area_id", "area_name"));
        }
        return list;
    }

    // ---- checkout ----

    private JsonElement shippingModes(ShopServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject mode : mStore.table("shipping_modes")) {
            list.add(copy(mode, "shipping_id", "content"));
        }
        return list;
    }

    private JsonElement shippingFee(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        double goods = goodsTotal(cartLines(uid, request.require("cart_ids")));
        double fee = fee(shippingMode(request.require("shipping_id")), request.require("province_id"), goods);
        JsonObject data = new JsonObject();
        data.addProperty("shipping_fee", money(fee));
        data.addProperty("total_price", money(goods + fee));
        return data;
    }

    /** The mode's base fee plus the province's surcharge; nothing from the mode's free_above up. */
    private double fee(JsonObject mode, String provinceId, double goods) throws ShopServer.ApiError {
        JsonObject province = mStore.find("areas", "area_id", provinceId);
        if (province == null) {
            throw new ShopServer.ApiError("地区不存在");
        }
        if (num(mode, "free_above") > 0 && goods >= num(mode, "free_above")) {
            return 0;
        }
        return num(mode, "base_fee") + num(province, "shipping_extra");
    }

    private JsonObject shippingMode(String shippingId) throws ShopServer.ApiError {
        JsonObject mode = mStore.find("shipping_modes", "shipping_id", shippingId);
        if (mode == null) {
            throw new ShopServer.ApiError("配送方式不存在");
        }
        return mode;
    }

    private List<JsonObject> cartLines(String uid, String cartIds) throws ShopServer.ApiError {
        List<JsonObject> lines = new ArrayList<>();
        for (String cartId : cartIds.split(",")) {
            lines.add(cartLine(uid, cartId));
        }
        return lines;
    }

    private double goodsTotal(List<JsonObject> lines) throws ShopServer.ApiError {
        double total = 0;
        for (JsonObject line : lines) {
            total += Double.parseDouble(str(cartItem(line), "price")) * Integer.parseInt(str(line, "number"));
        }
        return total;
    }

    /** An unpaid order of the chosen cart lines, which leave the cart. */
    private JsonElement orderCreate(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject address = address(uid, request.require("addr_id"));
        JsonObject mode = shippingMode(request.require("shipping_id"));
        List<JsonObject> lines = cartLines(uid, request.require("cart_ids"));
        double goods = goodsTotal(lines);
        double fee = fee(mode, str(address, "province_id"), goods);

        String orderId = mStore.nextId("orders", "order_id");
        String orderSn = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", Integer.parseInt(orderId));
        JsonObject order = copy(address, "consignee", "mobile", "province_id", "city_id", "county_id", "address");
        order.addProperty("order_id", orderId);
        order.addProperty("order_sn", orderSn);
        order.addProperty("uid", uid);
        order.addProperty("order_status", "0");
        order.addProperty("goods_amount", money(goods));
        order.addProperty("shipping_fee", money(fee));
        order.addProperty("order_amount", money(goods + fee));
        order.addProperty("shipping_id", str(mode, "shipping_id"));
        order.addProperty("shipping_name", str(mode, "name"));
        order.addProperty("province_name", areaName(str(address, "province_id")));
        order.addProperty("city_name", areaName(str(address, "city_id")));
        order.addProperty("county_name", areaName(str(address, "county_id")));
        order.addProperty("remark", request.param("remark") == null ? "" : request.param("remark"));
        order.addProperty("add_time", now());
        int n = 0;
        for (JsonObject line : lines) {
            JsonObject cartItem = cartItem(line);
            JsonObject product = product(str(line, "prd_id"));
            JsonObject item = copy(cartItem, "prd_id", "sku_id", "product_name", "product_sn", "pic_small", "price",
                    "number", "prop_value");
            item.addProperty("item_id", mStore.nextId("order_items", "item_id"));
            item.addProperty("order_sn", orderSn);
            item.addProperty("pic_large", str(product, "pic_large"));
            item.addProperty("return_back_disabled", str(product, "return_back_disabled") == null ? "0" : str(product, "return_back_disabled"));
            item.addProperty("back_status", "0");
            JsonObject op = new JsonObject();
            op.addProperty("barcode", orderSn + "-" + (++n));
            op.addProperty("op_status", "0");
            op.addProperty("op_status_text", "未发货");
            op.addProperty("op_status_time", String.valueOf(now()));
            op.addProperty("user_back_abled", false);
            op.addProperty("back_status", "0");
            item.add("op_items", op);
            mStore.table("order_items").add(item);
            mStore.table("carts").remove(line);
        }
        mStore.table("orders").add(order);
        return copy(order, "order_sn");
    }

    /** The user's coupons that may pay part of the order. */
    private JsonElement paymentCoupons(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject order = order(uid, request.require("order_sn"));
        JsonArray list = new JsonArray();
        for (JsonObject coupon : mStore.filter("coupons", "uid", uid)) {
            if (couponStatus(coupon).equals("-1") && num(order, "goods_amount") >= num(coupon, "limit")) {
                list.add(copy(coupon, "coupon_id", "title"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("couponItems", list);
        return data;
    }

    // ---- orders ----

    /** A page of orders, newest first; type unpay (0), ordered (1-3), wait (4-5), none for all. */
    private JsonElement orderList(ShopServer.Request request) throws ShopServer.ApiError {
        String type = request.param("type");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : mStore.filter("orders", "uid", str(user(request), "uid"))) {
            int status = Integer.parseInt(str(order, "order_status"));
            if (type == null || type.isEmpty()
                    || type.equals("unpay") && status == 0
                    || type.equals("ordered") && status >= 1 && status <= 3
                    || type.equals("wait") && (status == 4 || status == 5)) {
                orders.add(order);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : page(newestFirst(orders, "order_id"), request)) {
            JsonObject item = copy(order, "order_sn", "order_amount", "shipping_fee");
            item.addProperty("order_status_text", statusText(order));
            JsonArray lines = new JsonArray();
            for (JsonObject line : mStore.filter("order_items", "order_sn", str(order, "order_sn"))) {
                lines.add(copy(line, "pic_large", "pic_small", "number"));
            }
            item.add("items", lines);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pagesize", String.valueOf(pageSize(request)));
        data.add("order_items", list);
        return data;
    }

    private JsonElement orderDetail(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject order = order(str(user(request), "uid"), request.require("order_sn"));
        JsonArray lines = new JsonArray();
        for (JsonObject line : mStore.filter("order_items", "order_sn", str(order, "order_sn"))) {
            lines.add(copy(line, LINE_FIELDS));
        }
        JsonObject data = new JsonObject();
        data.add("order_data", copy(order, ORDER_FIELDS));
        data.add("order_items", lines);
        return data;
    }

    private JsonElement orderCancel(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject order = mStore.find("orders", "order_id", request.require("order_id"));
        if (order == null || !str(order, "uid").equals(uid)) {
            throw new ShopServer.ApiError("订单不存在");
        }
        if (!str(order, "order_status").equals("0")) {
            throw new ShopServer.ApiError("只能取消未付款的订单");
        }
        order.addProperty("order_status", "7");
        for (JsonObject line : mStore.filter("order_items", "order_sn", str(order, "order_sn"))) {
            JsonObject op = line.getAsJsonObject("op_items");
            op.addProperty("op_status", "-3");
            op.addProperty("op_status_text", "订单取消");
            op.addProperty("op_status_time", String.valueOf(now()));
        }
        return new JsonObject();
    }

    private JsonElement sendMessage(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject user = user(request);
        JsonObject order = order(str(user, "uid"), request.require("order_sn"));
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", mStore.nextId("order_messages", "msg_id"));
        message.addProperty("uid", str(user, "uid"));
        message.addProperty("adm_uid", "0");
        message.addProperty("sender_uname", str(user, "uname"));
        message.addProperty("content", request.require("content"));
        message.addProperty("order_sn", str(order, "order_sn"));
        message.addProperty("add_time", String.valueOf(now()));
        mStore.table("order_messages").add(message);
        return new JsonObject();
    }

    /** A page of the messages on the user's orders, newest first. */
    private JsonElement messages(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject message : page(newestFirst(mStore.filter("order_messages", "uid", str(user(request), "uid")), "msg_id"), request)) {
            list.add(copy(message, "adm_uid", "sender_uname", "content", "order_sn", "add_time"));
        }
        return list;
    }

    private JsonElement shouldPay(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject order = order(uid, request.require("order_sn"));
        JsonObject data = new JsonObject();
        data.addProperty("shouldPayAmount", money(toPay(order, coupon(uid, request.param("coupon_id")))));
        return data;
    }

    /**
     * Pays an unpaid order: from the balance (payment_id "balance"), which marks it paid, uses the
     * coupon and writes a money record; otherwise answers the Alipay order string and the order
     * stays unpaid until Alipay reports.
     */
    private JsonElement pay(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject user = user(request);
        JsonObject order = order(str(user, "uid"), request.require("order_sn"));
        if (!str(order, "order_status").equals("0")) {
            throw new ShopServer.ApiError("订单已支付或已取消");
        }
        JsonObject coupon = coupon(str(user, "uid"), request.param("coupon_id"));
        double amount = toPay(order, coupon);
        String paymentId = request.param("payment_id");
        if (paymentId == null || paymentId.isEmpty()) {
            // Alipay's app payment expects an order string that carries biz_content, charset,
            // timestamp, version, sign_type and a sign. This one has the trade number and amount
            // as plain top-level pairs and no signature, so the Alipay SDK would not accept it.
            // Nothing on this path changes the order, which stays at status 0.
            return new JsonPrimitive("app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no="
                    + str(order, "order_sn") + "&total_amount=" + money(amount) + "&subject=订单" + str(order, "order_sn"));
        }
        if (!paymentId.equals("balance")) {
            throw new ShopServer.ApiError("不支持的支付方式");
        }
        double balance = num(user, "balance");
        if (balance < amount) {
            throw new ShopServer.ApiError("余额不足");
        }
        user.addProperty("balance", money(balance - amount));
        order.addProperty("order_status", "1");
        order.addProperty("pay_amount", money(amount));
        order.addProperty("pay_time", now());
        if (coupon != null) {
            coupon.addProperty("status", "1");
            order.addProperty("coupon_id", str(coupon, "coupon_id"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("log_id", mStore.nextId("money_logs", "log_id"));
        record.addProperty("uid", str(user, "uid"));
        record.addProperty("uname", str(user, "uname"));
        record.addProperty("content", "余额支付订单 " + str(order, "order_sn"));
        record.addProperty("act_type", "2");
        record.addProperty("money", money(amount));
        record.addProperty("add_time", String.valueOf(now()));
        mStore.table("money_logs").add(record);
        return JsonNull.INSTANCE;
    }

    /** The order's amount less the coupon: money off the goods, or off the shipping fee. */
    private static double toPay(JsonObject order, JsonObject coupon) throws ShopServer.ApiError {
        double amount = num(order, "order_amount");
        if (coupon == null) {
            return amount;
        }
        if (num(order, "goods_amount") < num(coupon, "limit")) {
            throw new ShopServer.ApiError("订单金额未满足优惠券条件");
        }
        double off = str(coupon, "type").equals("shipping")
                ? Math.min(num(coupon, "money"), num(order, "shipping_fee")) : num(coupon, "money");
        return Math.max(0, amount - off);
    }

    /** The user's usable coupon, or null when none is named. */
    private JsonObject coupon(String uid, String couponId) throws ShopServer.ApiError {
        if (couponId == null || couponId.isEmpty()) {
            return null;
        }
        JsonObject coupon = mStore.find("coupons", "coupon_id", couponId);
        if (coupon == null || !str(coupon, "uid").equals(uid) || !couponStatus(coupon).equals("-1")) {
            throw new ShopServer.ApiError("优惠券不可用");
        }
        return coupon;
    }

    /** "1" used, "-1" usable now, "0" not used and outside its dates. */
    private static String couponStatus(JsonObject coupon) {
        if (str(coupon, "status").equals("1")) {
            return "1";
        }
        long now = now();
        return num(coupon, "startTime") <= now && now <= num(coupon, "endTime") ? "-1" : "0";
    }

    private JsonObject order(String uid, String orderSn) throws ShopServer.ApiError {
        JsonObject order = mStore.find("orders", "order_sn", orderSn);
        if (order == null || !str(order, "uid").equals(uid)) {
            throw new ShopServer.ApiError("订单不存在");
        }
        return order;
    }

    private static String statusText(JsonObject order) {
        int status = Integer.parseInt(str(order, "order_status"));
        return status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "已取消";
    }

    // ---- after-sales ----

    private JsonElement afterSaleList(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject record : page(newestFirst(mStore.filter("after_sales", "uid", str(user(request), "uid")), "id"), request)) {
            list.add(copy(record, "id", "order_sn", "status", "price", "pic_small"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pagesize", String.valueOf(pageSize(request)));
        data.add("back_items", list);
        return data;
    }

    /** A record by its id or by its order line's barcode. */
    private JsonElement afterSaleDetail(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject record = request.param("id") != null
                ? mStore.find("after_sales", "id", request.param("id"))
                : mStore.find("after_sales", "barcode", request.require("barcode"));
        if (record == null || !str(record, "uid").equals(uid)) {
            throw new ShopServer.ApiError("售后记录不存在");
        }
        JsonObject data = new JsonObject();
        data.add("product_data", copy(orderLine(uid, str(record, "barcode")), "order_sn", "product_name", "product_sn", "prop_value"));
        data.add("back_data", copy(record, "type", "status", "content", "reply", "pics"));
        return data;
    }

    /** Asks for after-sales on an order line (by barcode), with the pictures sent as pic parts. */
    private JsonElement afterSaleApply(ShopServer.Request request) throws ShopServer.ApiError {
        String uid = str(user(request), "uid");
        JsonObject line = orderLine(uid, request.require("barcode"));
        String type = request.require("type");
        if (!type.equals("score") && !type.equals("quality")) {
            throw new ShopServer.ApiError("售后类型不正确");
        }
        if (!str(line, "back_status").equals("0")) {
            throw new ShopServer.ApiError("该商品已申请售后");
        }
        JsonArray pics = new JsonArray();
        for (byte[] file : request.files("pic")) {
            pics.add(mServer.saveUpload(file, "jpg"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", mStore.nextId("after_sales", "id"));
        record.addProperty("uid", uid);
        record.addProperty("order_sn", str(line, "order_sn"));
        record.addProperty("barcode", request.require("barcode"));
        record.addProperty("type", type.equals("score") ? "1" : "2");
        record.addProperty("status", "0");
        record.addProperty("content", request.param("content") == null ? "" : request.param("content"));
        record.addProperty("reply", "");
        record.add("pics", pics);
        record.addProperty("price", money(num(line, "price") * num(line, "number")));
        record.addProperty("pic_small", str(line, "pic_small"));
        record.addProperty("add_time", now());
        mStore.table("after_sales").add(record);
        line.addProperty("back_status", "1");
        line.getAsJsonObject("op_items").addProperty("back_status", "1");
        return new JsonObject();
    }

    private JsonObject orderLine(String uid, String barcode) throws ShopServer.ApiError {
        for (JsonObject line : mStore.table("order_items")) {
            if (str(line.getAsJsonObject("op_items"), "barcode").equals(barcode)) {
                order(uid, str(line, "order_sn"));
                return line;
            }
        }
        throw new ShopServer.ApiError("订单商品不存在");
    }

    // ---- coupons and money ----

    private JsonElement couponList(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray items = new JsonArray();
        for (JsonObject coupon : mStore.filter("coupons", "uid", str(user(request), "uid"))) {
            JsonObject item = copy(coupon, "title", "money", "limit", "type", "startTime", "endTime");
            item.addProperty("status", couponStatus(coupon));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private JsonElement moneyList(ShopServer.Request request) throws ShopServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject record : newestFirst(mStore.filter("money_logs", "uid", str(user(request), "uid")), "log_id")) {
            list.add(copy(record, "uname", "content", "act_type", "money", "add_time"));
        }
        return list;
    }

    // ---- helpers ----

    private JsonObject user(ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject user = mStore.find("users", "uid", request.require("uid"));
        if (user == null) {
            throw new ShopServer.ApiError("用户不存在");
        }
        return user;
    }

    private JsonObject product(String prdId) throws ShopServer.ApiError {
        JsonObject product = mStore.find("products", "prd_id", prdId);
        if (product == null) {
            throw new ShopServer.ApiError("商品不存在");
        }
        return product;
    }

    private static JsonObject sku(JsonObject product, String skuId) throws ShopServer.ApiError {
        for (JsonElement sku : product.getAsJsonArray("SKUs")) {
            if (str(sku.getAsJsonObject(), "sku_id").equals(skuId)) {
                return sku.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("商品规格不存在");
    }

    /** The rows' pages: page (from 1) of pagesize rows. */
    private static List<JsonObject> page(List<JsonObject> rows, ShopServer.Request request) throws ShopServer.ApiError {
        int page;
        try {
            page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError("页码不正确");
        }
        int size = pageSize(request);
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int pageSize(ShopServer.Request request) {
        String size = request.param("pagesize");
        return size == null ? PAGE_SIZE : Integer.parseInt(size);
    }

    /** The rows by add_time, then id, both descending. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String idField) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> {
            int byTime = Long.compare((long) num(b, "add_time"), (long) num(a, "add_time"));
            return byTime != 0 ? byTime : Long.compare((long) num(b, idField), (long) num(a, idField));
        });
        return sorted;
    }

    /** A new object with the row's fields of these names (missing ones left out). */
    private static JsonObject copy(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field).deepCopy());
            }
        }
        return copy;
    }

    private static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double num(JsonObject row, String field) {
        String value = str(row, field);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
