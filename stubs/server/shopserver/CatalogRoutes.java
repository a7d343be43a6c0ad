/*
 * Stand-in for the catalogue side of the shop's HTTP server, which can't be had here (see
 * ShopServer): home page, categories, product lists and detail, brands, search, announcements and
 * events, rates, return policy, app version, and the Korean supplier's login, categories,
 * properties, pictures and products. Tables (seed-catalog.json): categories, brands, banners,
 * products, notices, events, rates, policies, app_version, sp_users, sp_categories, sp_props,
 * sp_pics, sp_products; favorites is read from the user side.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CatalogRoutes {

    private static final int PAGE_SIZE = 20;
    // recommend and hot lists of the detail page
    private static final int SIDE_LIST_SIZE = 12;
    // parts of a product row that only its detail answers
    private static final String[] DETAIL_FIELDS = {"picList", "detailInfo", "detail_pic", "prop", "SKUs"};

    static void register(ShopServer server) {
        Store store = server.store;

        server.route("home/index", request -> {
            JsonArray promote = new JsonArray();
            for (JsonObject product : store.filter("products", "is_top", "1")) {
                promote.add(brief(product));
            }
            List<JsonObject> newest = new ArrayList<>(store.table("products"));
            Collections.sort(newest, byNumber("add_time", "desc"));
            JsonArray newItems = new JsonArray();
            for (JsonObject product : newest.subList(0, Math.min(PAGE_SIZE, newest.size()))) {
                newItems.add(brief(product));
            }
            JsonObject home = new JsonObject();
            home.add("promote", promote);
            home.add("newItems", newItems);
            return home;
        });

        server.route("product/detail", request -> {
            JsonObject product = product(store, request.require("prd_id"));
            product.addProperty("visit_count", String.valueOf((long) number(product, "visit_count") + 1));
            JsonObject data = listItem(product);
            JsonObject firstPic = product.getAsJsonArray("picList").get(0).getAsJsonObject();
            data.addProperty("pic", text(firstPic, "pic"));
            data.addProperty("pic_thumb", text(firstPic, "pic_thumb"));
            JsonObject detail = new JsonObject();
            detail.add("product_data", data);
            for (String field : DETAIL_FIELDS) {
                detail.add(field, product.get(field).deepCopy());
            }
            // recommend: the same category; hot: the best sellers
            List<JsonObject> recommend = new ArrayList<>();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject other : store.table("products")) {
                if (other != product) {
                    hot.add(other);
                    if (text(other, "cat_id").equals(text(product, "cat_id"))) {
                        recommend.add(other);
                    }
                }
            }
            Collections.sort(hot, byNumber("sale_month", "desc"));
            detail.add("recommend", listItems(recommend.subList(0, Math.min(SIDE_LIST_SIZE, recommend.size()))));
            detail.add("hot", listItems(hot.subList(0, Math.min(SIDE_LIST_SIZE, hot.size()))));
            detail.addProperty("isFavorite", isFavorite(store, request.param("uid"), text(product, "prd_id")));
            return detail;
        });

        server.route("product/list", request -> {
            Set<String> cats = categoryTree(store, category(store, request.require("cat_id")));
            return listItems(page(sorted(inCategories(store.table("products"), cats), request), request));
        });

        server.route("product/child_list", request -> {
            JsonObject category = category(store, request.require("cat_id"));
            Set<String> cats = categoryTree(store, category);
            JsonObject info = new JsonObject();
            // a category without children leaves child_items out: the list shows no sub-category row
            JsonArray children = childItems(store.filter("categories", "parent_id", text(category, "cat_id")));
            if (children.size() > 0) {
                info.add("child_items", children);
            }
            info.add("product_items", listItems(page(sorted(inCategories(store.table("products"), cats), request), request)));
            return info;
        });

        server.route("brand/product_list", request -> {
            JsonObject brand = store.find("brands", "brand_id", request.require("brand_id"));
            if (brand == null) {
                throw new ShopServer.ApiError("品牌不存在");
            }
            List<JsonObject> products = store.filter("products", "brand_id", text(brand, "brand_id"));
            // the brand's categories, in the order of the category table
            List<JsonObject> topCat = new ArrayList<>();
            for (JsonObject category : store.table("categories")) {
                if (!inCategories(products, Collections.singleton(text(category, "cat_id"))).isEmpty()) {
                    topCat.add(category);
                }
            }
            String catId = request.param("cat_id");
            if (catId != null && !catId.isEmpty()) {
                products = inCategories(products, categoryTree(store, category(store, catId)));
            }
            JsonObject info = new JsonObject();
            info.add("top_cat", childItems(topCat));
            info.addProperty("brand_pic", text(brand, "brand_pic"));
            info.add("product_items", listItems(page(sorted(products, request), request)));
            return info;
        });

        server.route("brand/list", request -> {
            JsonArray hot = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonObject brand : store.table("brands")) {
                JsonObject item = pick(brand, "brand_id", "brand_name", "pic");
                all.add(item);
                if ("1".equals(text(brand, "is_hot"))) {
                    hot.add(item);
                }
            }
            JsonObject info = new JsonObject();
            JsonObject banner = store.find("banners", "place", "brand_list");
            info.addProperty("brand_pic", banner == null ? null : text(banner, "pic"));
            info.add("hot_items", hot);
            info.add("items", all);
            return info;
        });

        server.route("category/list", request -> categoryTree(store, "categories"));

        server.route("event/list", request -> Store.array(store.table("events")));

        server.route("notice/list", request -> {
            List<JsonObject> notices = new ArrayList<>(store.table("notices"));
            Collections.sort(notices, byNumber("add_time", "desc"));
            JsonArray list = new JsonArray();
            for (JsonObject notice : notices) {
                list.add(pick(notice, "id", "title", "add_time"));
            }
            return list;
        });

        server.route("notice/detail", request -> pick(notice(store, request.require("notice_id")),
                "id", "title", "add_time", "content"));

        // A notice's products as a bare list. The wrapper form (fetchNoticeCosmeticsInfo, for
        // paths containing "35") is product/child_list?cat_id=35, the cosmetics category.
        server.route("notice/product_list", request -> {
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement id : notice(store, request.require("notice_id")).getAsJsonArray("prd_ids")) {
                JsonObject product = store.find("products", "prd_id", id.getAsString());
                if (product != null) {
                    products.add(product);
                }
            }
            return listItems(page(products, request));
        });

        server.route("rate/list", request -> {
            List<JsonObject> rates = new ArrayList<>(store.table("rates"));
            Collections.sort(rates, byNumber("add_time", "desc"));
            return Store.array(rates);
        });

        server.route("policy/return", request -> store.find("policies", "name", "return").get("content"));

        server.route("app/version", request -> store.table("app_version").get(0));

        // The search screen asks for page "0" first and then "2", "3"…: 0 and 1 are both the first page.
        server.route("search/product", request -> {
            String keyword = request.require("keyword").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : store.table("products")) {
                if (text(product, "product_name").toLowerCase().contains(keyword)
                        || text(product, "product_sn").toLowerCase().contains(keyword)) {
                    found.add(product);
                }
            }
            JsonObject result = new JsonObject();
            result.add("items", listItems(page(found, request)));
            return result;
        });

        registerSupplier(server, store);
    }

    /** The parents of a category table, each with its children (which have none of their own). */
    private static JsonArray categoryTree(Store store, String table) {
        JsonArray tree = new JsonArray();
        for (JsonObject parent : store.filter(table, "parent_id", "0")) {
            JsonObject item = pick(parent, "cat_id", "cat_name");
            JsonArray children = new JsonArray();
            for (JsonObject child : store.filter(table, "parent_id", text(parent, "cat_id"))) {
                JsonObject childItem = pick(child, "cat_id", "cat_name");
                childItem.add("items", new JsonArray());
                children.add(childItem);
            }
            item.add("items", children);
            tree.add(item);
        }
        return tree;
    }

    private static void registerSupplier(ShopServer server, Store store) {
        server.route("supplier/login", request -> {
            JsonObject user = store.find("sp_users", "sp_uname", request.require("uname"));
            if (user == null) {
                throw new ShopServer.ApiError("用户不存在");
            }
            if (!text(user, "upass").equals(request.require("upass"))) {
                throw new ShopServer.ApiError("密码错误");
            }
            return pick(user, "sp_uid", "sp_uname", "brand_id");
        });

        // Parents in table order; a child's cat_id starts with its parent's 1-based place (the
        // edit screen finds the parent that way).
        server.route("supplier/category_list", request -> {
            brand(store, request);
            return categoryTree(store, "sp_categories");
        });

        // Both upload forms read the same rows: cat_id [ids], colors and sizes {name, items}.
        server.route("supplier/new_prop_list", request -> Store.array(store.table("sp_props")));
        server.route("supplier/prop_list", request -> Store.array(store.table("sp_props")));

        server.route("supplier/product_list", request -> {
            List<JsonObject> products = store.filter("sp_products", "brand_id", brand(store, request));
            Collections.sort(products, byNumber("sp_prd_id", "desc"));
            JsonArray items = new JsonArray();
            for (JsonObject product : page(products, request)) {
                JsonObject item = pick(product, "sp_prd_id", "product_name", "product_sn", "material", "price", "status");
                item.addProperty("status_text", statusText(text(product, "status")));
                item.add("colors", skuValues(product, "color"));
                item.add("sizes", skuValues(product, "size"));
                items.add(item);
            }
            JsonObject info = new JsonObject();
            info.addProperty("total", String.valueOf(products.size()));
            info.add("items", items);
            return info;
        });

        server.route("supplier/product_detail", request -> {
            JsonObject product = supplierProduct(store, request);
            JsonObject info = pick(product, "sp_prd_id", "cat_id", "product_name", "product_sn", "material", "price");
            Set<String> mainIds = new HashSet<>();
            for (JsonElement id : product.getAsJsonArray("main_pic_id")) {
                mainIds.add(id.getAsString());
            }
            JsonArray images = new JsonArray();
            for (JsonElement id : product.getAsJsonArray("sp_pic_id")) {
                JsonObject pic = store.find("sp_pics", "sp_pic_id", id.getAsString());
                if (pic != null) {
                    JsonObject image = pick(pic, "url", "thumb_url");
                    image.addProperty("sp_pic_id", id.getAsString());
                    image.addProperty("is_main", mainIds.contains(id.getAsString()) ? "1" : "0");
                    images.add(image);
                }
            }
            info.add("images", images);
            info.add("colors", skuValues(product, "color"));
            info.add("sizes", skuValues(product, "size"));
            info.add("skus", product.get("skus").deepCopy());
            info.add("sp_pic_id", product.get("sp_pic_id").deepCopy());
            info.add("main_pic_id", product.get("main_pic_id").deepCopy());
            return info;
        });

        server.route("supplier/product_add", request -> {
            JsonObject product = new JsonObject();
            product.addProperty("sp_prd_id", store.nextId("sp_products", "sp_prd_id"));
            product.addProperty("brand_id", brand(store, request));
            product.addProperty("sp_uid", request.require("sp_uid"));
            product.addProperty("status", "0");
            fillSupplierProduct(store, product, request);
            store.table("sp_products").add(product);
            return new JsonObject();
        });

        server.route("supplier/product_edit", request -> {
            fillSupplierProduct(store, supplierProduct(store, request), request);
            return new JsonObject();
        });

        server.route("supplier/product_shelf", request -> {
            JsonObject product = supplierProduct(store, request);
            if (!"0".equals(text(product, "status"))) {
                throw new ShopServer.ApiError("商品已上架");
            }
            product.addProperty("status", "1");
            return new JsonObject();
        });

        server.route("supplier/product_delete", request -> {
            store.table("sp_products").remove(supplierProduct(store, request));
            return new JsonObject();
        });

        server.route("supplier/upload_image", request -> {
            String brandId = brand(store, request);
            request.require("sp_uid");
            List<byte[]> files = request.files("pic");
            if (files.isEmpty()) {
                throw new ShopServer.ApiError("缺少图片");
            }
            String path = server.saveUpload(files.get(0), "jpg");
            JsonObject pic = new JsonObject();
            pic.addProperty("sp_pic_id", Integer.parseInt(store.nextId("sp_pics", "sp_pic_id")));
            pic.addProperty("brand_id", brandId);
            pic.addProperty("url", path);
            pic.addProperty("thumb_url", path);
            store.table("sp_pics").add(pic);
            return pick(pic, "sp_pic_id", "url", "thumb_url");
        });
    }

    /** Sets the fields both the add and the edit form send. */
    private static void fillSupplierProduct(Store store, JsonObject product, ShopServer.Request request)
            throws ShopServer.ApiError {
        JsonObject category = store.find("sp_categories", "cat_id", request.require("cat_id"));
        if (category == null) {
            throw new ShopServer.ApiError("请选择分类");
        }
        JsonArray skus = new JsonArray();
        for (String sku : indexed(request, "skus")) {
            skus.add(JsonParser.parseString(sku));
        }
        if (skus.size() == 0) {
            throw new ShopServer.ApiError("缺少SKU");
        }
        product.addProperty("cat_id", text(category, "cat_id"));
        product.addProperty("product_name", request.require("product_name"));
        for (String field : new String[]{"product_sn", "material", "price"}) {
            String value = request.param(field);
            product.addProperty(field, value == null ? "" : value);
        }
        for (String field : new String[]{"sp_pic_id", "main_pic_id"}) {
            JsonArray ids = new JsonArray();
            for (String id : indexed(request, field)) {
                ids.add(Integer.parseInt(id));
            }
            product.add(field, ids);
        }
        product.add("skus", skus);
    }

    /** The values of the fields name[0], name[1]…, by index. */
    private static List<String> indexed(ShopServer.Request request, String name) {
        Pattern pattern = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]");
        Map<Integer, String> values = new TreeMap<>();
        for (String key : request.names()) {
            Matcher matcher = pattern.matcher(key);
            if (matcher.matches()) {
                values.put(Integer.parseInt(matcher.group(1)), request.param(key));
            }
        }
        return new ArrayList<>(values.values());
    }

    /** The distinct colours (or sizes) of a supplier product's SKUs, in SKU order. */
    private static JsonArray skuValues(JsonObject product, String field) {
        JsonArray values = new JsonArray();
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            JsonElement value = sku.getAsJsonObject().get(field);
            if (value != null && !values.contains(value)) {
                values.add(value.deepCopy());
            }
        }
        return values;
    }

    private static String statusText(String status) {
        return "0".equals(status) ? "待上架" : "已上架";
    }

    /** The request's brand_id, refused when no such brand exists. */
    private static String brand(Store store, ShopServer.Request request) throws ShopServer.ApiError {
        String brandId = request.require("brand_id");
        if (store.find("brands", "brand_id", brandId) == null) {
            throw new ShopServer.ApiError("品牌不存在");
        }
        return brandId;
    }

    /** The request's sp_prd_id, refused unless it belongs to the request's brand. */
    private static JsonObject supplierProduct(Store store, ShopServer.Request request) throws ShopServer.ApiError {
        JsonObject product = store.find("sp_products", "sp_prd_id", request.require("sp_prd_id"));
        if (product == null || !text(product, "brand_id").equals(brand(store, request))) {
            throw new ShopServer.ApiError("商品不存在");
        }
        return product;
    }

    private static JsonObject product(Store store, String prdId) throws ShopServer.ApiError {
        JsonObject product = store.find("products", "prd_id", prdId);
        if (product == null) {
            throw new ShopServer.ApiError("商品不存在");
        }
        return product;
    }

    private static JsonObject category(Store store, String catId) throws ShopServer.ApiError {
        JsonObject category = store.find("categories", "cat_id", catId);
        if (category == null) {
            throw new ShopServer.ApiError("分类不存在");
        }
        return category;
    }

    private static JsonObject notice(Store store, String id) throws ShopServer.ApiError {
        JsonObject notice = store.find("notices", "id", id);
        if (notice == null) {
            throw new ShopServer.ApiError("公告不存在");
        }
        return notice;
    }

    private static boolean isFavorite(Store store, String uid, String prdId) {
        if (uid == null) {
            return false;
        }
        for (JsonObject favorite : store.filter("favorites", "uid", uid)) {
            if (prdId.equals(text(favorite, "prd_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The category's id and the ids of every category below it. */
    private static Set<String> categoryTree(Store store, JsonObject category) {
        Set<String> ids = new HashSet<>();
        List<String> todo = new ArrayList<>(Collections.singletonList(text(category, "cat_id")));
        while (!todo.isEmpty()) {
            String id = todo.remove(todo.size() - 1);
            if (ids.add(id)) {
                for (JsonObject child : store.filter("categories", "parent_id", id)) {
                    todo.add(text(child, "cat_id"));
                }
            }
        }
        return ids;
    }

    private static List<JsonObject> inCategories(List<JsonObject> products, Set<String> catIds) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            if (catIds.contains(text(product, "cat_id"))) {
                found.add(product);
            }
        }
        return found;
    }

    /** Sorted by type price / sale / visit and order asc / desc; no type keeps the table order. */
    private static List<JsonObject> sorted(List<JsonObject> products, ShopServer.Request request) {
        String type = request.param("type");
        String field = "price".equals(type) ? "price_sale" : "sale".equals(type) ? "sale_month"
                : "visit".equals(type) ? "visit_count" : null;
        List<JsonObject> list = new ArrayList<>(products);
        if (field != null) {
            Collections.sort(list, byNumber(field, request.param("order")));
        }
        return list;
    }

    private static Comparator<JsonObject> byNumber(String field, String order) {
        Comparator<JsonObject> ascending = Comparator.comparingDouble(row -> number(row, field));
        return "desc".equals(order) ? ascending.reversed() : ascending;
    }

    /** One page: page null, "0" or "1" is the first; pagesize 20 unless sent. */
    private static List<JsonObject> page(List<JsonObject> rows, ShopServer.Request request) {
        String page = request.param("page");
        String size = request.param("pagesize");
        int pageSize = size == null || size.isEmpty() ? PAGE_SIZE : Integer.parseInt(size);
        int index = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(rows.size(), (index - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    /** A product as list entries carry it: the row without its detail parts. */
    private static JsonObject listItem(JsonObject product) {
        JsonObject item = product.deepCopy();
        for (String field : DETAIL_FIELDS) {
            item.remove(field);
        }
        return item;
    }

    private static JsonArray listItems(List<JsonObject> products) {
        JsonArray items = new JsonArray();
        for (JsonObject product : products) {
            items.add(listItem(product));
        }
        return items;
    }

    /** A home page tile. */
    private static JsonObject brief(JsonObject product) {
        JsonObject item = pick(product, "prd_id", "product_name", "price_sale");
        item.addProperty("pic", text(product, "pic_large"));
        return item;
    }

    private static JsonArray childItems(List<JsonObject> categories) {
        JsonArray items = new JsonArray();
        for (JsonObject category : categories) {
            items.add(pick(category, "cat_id", "cat_name", "cat_pic"));
        }
        return items;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field).deepCopy());
            }
        }
        return copy;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double number(JsonObject row, String field) {
        String value = text(row, field);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
