/*
 * Holds the product detail response as a tree of plain fields that Gson fills from JSON and the
 * app reads through getters. The top-level object gathers the main product record (ProductData),
 * its gallery pictures, its SKUs, its property groups, the long-form detail block with a size
 * table, the detail pictures, two lists of related products and a favourite flag. Each JSON
 * sub-object gets its own nested static class. None of these classes does anything beyond storing
 * and returning values, so each field keeps its Java default until parsing or a setter fills it;
 * the one exception is the picture selection flag, which starts false. Prices, stock, ids and
 * flags are kept as strings, so any arithmetic or comparison is left to the code that reads them.
 */
package fs_mall.com.fs_yixiang.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailItem {
    /**
     * The annotation ties this field to the JSON key "recommend", so renaming the Java field does
     * not change what is read. If the key is absent the list stays null, so callers must check for
     * null before iterating.
     */
    @SerializedName("recommend")
    private List<ProductRecommendHotItem> recommendItems;
    /**
     * Read from the "hot" key. It shares ProductRecommendHotItem with recommendItems, so both
     * lists are parsed the same way and a change to that class affects both. It is null when the
     * key is missing.
     */
    @SerializedName("hot")
    private List<ProductRecommendHotItem> hotItems;
    /**
     * Has no annotation, so Gson matches it to a key spelled like the field name under default
     * naming, and a missing key leaves it false. The accessors drop the "is" prefix as isFavorite
     * and setFavorite; this does not affect parsing, because Gson reads fields, not accessors.
     */
    private boolean isFavorite;
    /**
     * 商品信息
     */
    private ProductData product_data;
    /**
     * Gallery pictures of the product; each entry carries several size variants of one image plus
     * an isSelected flag that starts false.
     */
    private List<PicListItem> picList;
    /**
     * Mapped from the uppercase key "SKUs". The annotation is required because the key differs
     * from the field name in both spelling and case.
     */
    @SerializedName("SKUs")
    private List<SKUItem> skuItems;
    /**
     * Mapped from "prop"; each entry is a property group holding a value string and its list of
     * PropDetailItem entries.
     */
    @SerializedName("prop")
    private List<PropItem> propItemList;
    /**
     * Unannotated, so the JSON key must match the field name. It holds the descriptive text,
     * material, remarks and size table, or null when absent.
     */
    private DetailInfo detailInfo;
    /**
     * The snake_case field name doubles as the JSON key. Renaming it to camelCase without adding a
     * SerializedName annotation would leave it null after parsing.
     */
    private List<DetailPicItem> detail_pic;

    /**
     * Returns the main product record. The field name product_data is also its JSON key, so it is
     * null if the response lacks that key.
     */
    public ProductData getProduct_data() {
        return product_data;
    }

    public void setProduct_data(ProductData product_data) {
        this.product_data = product_data;
    }

    public List<SKUItem> getSkuItems() {
        return skuItems;
    }

    public void setSkuItems(List<SKUItem> skuItems) {
        this.skuItems = skuItems;
    }

    public List<PropItem> getPropItemList() {
        return propItemList;
    }

    public void setPropItemList(List<PropItem> propItemList) {
        this.propItemList = propItemList;
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public List<PicListItem> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListItem> picList) {
        this.picList = picList;
    }

    public List<DetailPicItem> getDetail_pic() {
        return detail_pic;
    }

    public void setDetail_pic(List<DetailPicItem> detail_pic) {
        this.detail_pic = detail_pic;
    }

    public List<ProductRecommendHotItem> getRecommendItems() {
        return recommendItems;
    }

    public void setRecommendItems(List<ProductRecommendHotItem> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public List<ProductRecommendHotItem> getHotItems() {
        return hotItems;
    }

    public void setHotItems(List<ProductRecommendHotItem> hotItems) {
        this.hotItems = hotItems;
    }

    /**
     * Returns the flag as parsed or as last set; it is false when the response had no matching
     * key.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Only assigns the field; it does not send or persist anything.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * One entry of the recommend or hot lists, with the same field set as ProductListItem minus
     * forward_time. Here discount and discount_price are Integer, so a missing key leaves them
     * null rather than 0, and unboxing them without a check throws a NullPointerException.
     */
    public static class ProductRecommendHotItem {
        private String prd_id;
        private String product_name;
        private String product_sn;
        /**
         * Prices are strings, so a value such as "19.90" must be parsed by the caller. price_sale,
         * price_wholesale and price_retail are read independently, and nothing here derives one
         * from another.
         */
        private String price;
        private String price_kr;
        private String freight;
        private String is_freight;
        private String brand_id;
        private String cat_id;
        private String pic_large;
        private String is_spot;
        private String sale_month;
        private String price_sale;
        private String price_wholesale;
        private String price_retail;
        private Integer discount;
        private Integer discount_price;

        public String getPrd_id() {
            return prd_id;
        }

        public void setPrd_id(String prd_id) {
            this.prd_id = prd_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public void setProduct_sn(String product_sn) {
            this.product_sn = product_sn;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_kr() {
            return price_kr;
        }

        public void setPrice_kr(String price_kr) {
            this.price_kr = price_kr;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getIs_freight() {
            return is_freight;
        }

        public void setIs_freight(String is_freight) {
            this.is_freight = is_freight;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getPic_large() {
            return pic_large;
        }

        public void setPic_large(String pic_large) {
            this.pic_large = pic_large;
        }

        public String getIs_spot() {
            return is_spot;
        }

        public void setIs_spot(String is_spot) {
            this.is_spot = is_spot;
        }

        public String getSale_month() {
            return sale_month;
        }

        public void setSale_month(String sale_month) {
            this.sale_month = sale_month;
        }

        public String getPrice_sale() {
            return price_sale;
        }

        public void setPrice_sale(String price_sale) {
            this.price_sale = price_sale;
        }

        public String getPrice_wholesale() {
            return price_wholesale;
        }

        public void setPrice_wholesale(String price_wholesale) {
            this.price_wholesale = price_wholesale;
        }

        public String getPrice_retail() {
            return price_retail;
        }

        public void setPrice_retail(String price_retail) {
            this.price_retail = price_retail;
        }

        public Integer getDiscount() {
            return discount;
        }

        public void setDiscount(Integer discount) {
            this.discount = discount;
        }

        /**
         * discount_price is an Integer while price is a String, so comparing them first requires
         * parsing price; Integer.parseInt would reject a value such as "19.90", so a decimal type
         * is needed for that case.
         */
        public Integer getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(Integer discount_price) {
            this.discount_price = discount_price;
        }
    }


    /**
     * One detail image record. width, height and size are strings, so sizing a view from them
     * needs a parse, and an empty or null value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static class DetailPicItem {
        private String pid;
        /**
         * pic, pic_tb and pic_cloud are separate image strings for the same entry; nothing here
         * chooses between them, so the reader decides which one to load.
         */
        private String pic;
        private String pic_tb;
        private String pic_tb_id;
        private String pic_cloud;
        private String width;
        private String height;
        private String size;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_tb() {
            return pic_tb;
        }

        public void setPic_tb(String pic_tb) {
            this.pic_tb = pic_tb;
        }

        public String getPic_tb_id() {
            return pic_tb_id;
        }

        public void setPic_tb_id(String pic_tb_id) {
            this.pic_tb_id = pic_tb_id;
        }

        public String getPic_cloud() {
            return pic_cloud;
        }

        public void setPic_cloud(String pic_cloud) {
            this.pic_cloud = pic_cloud;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

    /**
     * One gallery picture with four size variants and a default marker. is_default is a string, so
     * any test on it is a string comparison.
     */
    public static class PicListItem {
        private String pic_id;
        private String pic;
        private String pic_large;
        private String pic_thumb;
        private String pic_small;
        private String is_default;
        /**
         * Initialised to false so a freshly parsed picture starts unselected. Gson keeps this
         * value when the key is absent, because the class has an implicit no-argument constructor
         * that runs field initialisers.
         */
        private Boolean isSelected = false;

        /**
         * Returns a boxed Boolean. After setSelected(null) this returns null, and an if test on it
         * would then throw on unboxing.
         */
        public Boolean getSelected() {
            return isSelected;
        }

        /**
         * Accepts null as well as true or false. It changes only this item, so keeping a single
         * selected picture across picList is up to the caller.
         */
        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_large() {
            return pic_large;
        }

        public void setPic_large(String pic_large) {
            this.pic_large = pic_large;
        }

        public String getPic_thumb() {
            return pic_thumb;
        }

        public void setPic_thumb(String pic_thumb) {
            this.pic_thumb = pic_thumb;
        }

        public String getPic_small() {
            return pic_small;
        }

        public void setPic_small(String pic_small) {
            this.pic_small = pic_small;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }

    /**
     * 商品详情
     */
    public static class DetailInfo {
        /**
         * describe, material and detail are plain strings read from keys of the same names; each
         * is null when its key is missing.
         */
        private String describe;
        private String material;
        private String detail;
        /**
         * The JSON key is "remark" while the field is remarkList. Each element is one remark
         * string, kept in the order of the JSON array.
         */
        @SerializedName("remark")
        private List<String> remarkList;
        /**
         * A table held as a list of rows, each row an ArrayList of cell strings, built from a JSON
         * array of arrays. No row length is enforced, so [["S","80"],["M"]] yields a first row of
         * two cells and a second of one.
         */
        private List<ArrayList<String>> sizeInfo;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public List<String> getRemarkList() {
            return remarkList;
        }

        public void setRemarkList(List<String> remarkList) {
            this.remarkList = remarkList;
        }

        /**
         * Returns the stored list itself, so any change a caller makes to it or its rows is seen
         * by every other holder of this DetailInfo.
         */
        public List<ArrayList<String>> getSizeInfo() {
            return sizeInfo;
        }

        public void setSizeInfo(List<ArrayList<String>> sizeInfo) {
            this.sizeInfo = sizeInfo;
        }
    }

    /**
     * 商品属性
     */
    public static class PropItem {
        /**
         * A property group: value is one string and items holds its entries. Either is null when
         * its key is missing from the JSON.
         */
        private String value;
        private List<PropDetailItem> items;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<PropDetailItem> getItems() {
            return items;
        }

        public void setItems(List<PropDetailItem> items) {
            this.items = items;
        }

        /**
         * Every field is a String, including value_price, add_time and is_delete, so numeric, time
         * or flag handling happens in the caller.
         */
        public static class PropDetailItem {
            private String prop_id;// 属性id
            private String prd_id;// 商品id
            private String prop_value_id1;// 属性值id
            private String prop_value_id2;// 属性值id
            private String value;// 属性值
            private String value_kr;// 韩文
            private String value_price;// 价格
            /**
             * Kept as text in whatever format the response uses; nothing here parses it.
             */
            private String add_time;
            private String is_delete;// 是否删除
            /**
             * Read from its own key, prop_value, independently of value; each is null if its key
             * is missing.
             */
            private String prop_value;

            public String getProp_id() {
                return prop_id;
            }

            public void setProp_id(String prop_id) {
                this.prop_id = prop_id;
            }

            public String getPrd_id() {
                return prd_id;
            }

            public void setPrd_id(String prd_id) {
                this.prd_id = prd_id;
            }

            public String getProp_value_id1() {
                return prop_value_id1;
            }

            public void setProp_value_id1(String prop_value_id1) {
                this.prop_value_id1 = prop_value_id1;
            }

            public String getProp_value_id2() {
                return prop_value_id2;
            }

            public void setProp_value_id2(String prop_value_id2) {
                this.prop_value_id2 = prop_value_id2;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getValue_kr() {
                return value_kr;
            }

            public void setValue_kr(String value_kr) {
                this.value_kr = value_kr;
            }

            public String getValue_price() {
                return value_price;
            }

            public void setValue_price(String value_price) {
                this.value_price = value_price;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getProp_value() {
                return prop_value;
            }

            public void setProp_value(String prop_value) {
                this.prop_value = prop_value;
            }
        }
    }

    /**
     * 商品sku
     */
    public static class SKUItem {
        /**
         * One SKU entry. sku_id, price, stock, number and is_soldout are strings, so a stock check
         * such as Integer.parseInt(stock) > 0 must also handle null or non-numeric text.
         */
        private String sku_id;
        private String price;
        private String stock;
        private String number;
        private String is_soldout;
        /**
         * prop_key is a single string while props is a list. They are filled from separate JSON
         * keys, and nothing here keeps them consistent with each other.
         */
        private String prop_key;
        /**
         * Null when the key is absent.
         */
        private List<String> props;

        /**
         * Returns the list reference directly, so edits through it change this SKU; check it
         * against null before iterating.
         */
        public List<String> getProps() {
            return props;
        }

        public void setProps(List<String> props) {
            this.props = props;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getIs_soldout() {
            return is_soldout;
        }

        public void setIs_soldout(String is_soldout) {
            this.is_soldout = is_soldout;
        }

        public String getProp_key() {
            return prop_key;
        }

        public void setProp_key(String prop_key) {
            this.prop_key = prop_key;
        }
    }

    /**
     * 商品信息
     */
    public static class ProductData {
        /**
         * Every product attribute here is a string except discount and discount_price. Flags such
         * as is_on_sale, is_soldout and is_delete therefore hold text, and a caller testing them
         * compares strings, not booleans.
         */
        private String prd_id;
        private String product_name;
        private String product_name_kr;
        private String product_sn;
        private String pic;
        private String pic_large;
        private String pic_thumb;
        private String pic_small;
        private String cat_id2;
        private String cat_id;
        private String cat_id_path;
        private String brand_id;
        private String sub_brand_id;
        private String cosmetic_id;
        /**
         * price, price_kr, price_sale, price_wholesale and price_retail are separate strings with
         * no link enforced between them; which one to show is decided by the reader.
         */
        private String price;
        private String price_kr;
        private String weight;
        private String freight;
        private String material;
        private String style;
        private String keywords;
        private String description;
        private String remark;
        private String kr_url;
        private String kr_pid;
        /**
         * add_time, delete_time, soldout_time and update_time are stored as received and never
         * parsed here.
         */
        private String add_time;
        private String delete_time;
        private String soldout_time;
        private String update_time;
        private String visit_count;
        private String is_freight;
        private String is_spot;
        private String is_special;
        private String is_wholesale;
        private String return_back_disabled;
        private String is_on_sale;
        private String is_soldout;
        private String is_delete;
        private String adm_uid;
        private String is_top;
        private String price_sale;
        private String price_wholesale;
        private String price_retail;
        /**
         * Integer, so an absent key leaves null; getDiscount and getDiscount_price can therefore
         * return null and must not be unboxed without a check.
         */
        Integer discount;
        Integer discount_price;

        public String getPrd_id() {
            return prd_id;
        }

        public void setPrd_id(String prd_id) {
            this.prd_id = prd_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name_kr() {
            return product_name_kr;
        }

        public void setProduct_name_kr(String product_name_kr) {
            this.product_name_kr = product_name_kr;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public void setProduct_sn(String product_sn) {
            this.product_sn = product_sn;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_large() {
            return pic_large;
        }

        public void setPic_large(String pic_large) {
            this.pic_large = pic_large;
        }

        public String getPic_thumb() {
            return pic_thumb;
        }

        public void setPic_thumb(String pic_thumb) {
            this.pic_thumb = pic_thumb;
        }

        public String getPic_small() {
            return pic_small;
        }

        public void setPic_small(String pic_small) {
            this.pic_small = pic_small;
        }

        public String getCat_id2() {
            return cat_id2;
        }

        public void setCat_id2(String cat_id2) {
            this.cat_id2 = cat_id2;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_id_path() {
            return cat_id_path;
        }

        public void setCat_id_path(String cat_id_path) {
            this.cat_id_path = cat_id_path;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getSub_brand_id() {
            return sub_brand_id;
        }

        public void setSub_brand_id(String sub_brand_id) {
            this.sub_brand_id = sub_brand_id;
        }

        public String getCosmetic_id() {
            return cosmetic_id;
        }

        public void setCosmetic_id(String cosmetic_id) {
            this.cosmetic_id = cosmetic_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_kr() {
            return price_kr;
        }

        public void setPrice_kr(String price_kr) {
            this.price_kr = price_kr;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getKr_url() {
            return kr_url;
        }

        public void setKr_url(String kr_url) {
            this.kr_url = kr_url;
        }

        public String getKr_pid() {
            return kr_pid;
        }

        public void setKr_pid(String kr_pid) {
            this.kr_pid = kr_pid;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(String delete_time) {
            this.delete_time = delete_time;
        }

        public String getSoldout_time() {
            return soldout_time;
        }

        public void setSoldout_time(String soldout_time) {
            this.soldout_time = soldout_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getVisit_count() {
            return visit_count;
        }

        public void setVisit_count(String visit_count) {
            this.visit_count = visit_count;
        }

        public String getIs_freight() {
            return is_freight;
        }

        public void setIs_freight(String is_freight) {
            this.is_freight = is_freight;
        }

        public String getIs_spot() {
            return is_spot;
        }

        public void setIs_spot(String is_spot) {
            this.is_spot = is_spot;
        }

        public String getIs_special() {
            return is_special;
        }

        public void setIs_special(String is_special) {
            this.is_special = is_special;
        }

        public String getIs_wholesale() {
            return is_wholesale;
        }

        public void setIs_wholesale(String is_wholesale) {
            this.is_wholesale = is_wholesale;
        }

        public String getReturn_back_disabled() {
            return return_back_disabled;
        }

        public void setReturn_back_disabled(String return_back_disabled) {
            this.return_back_disabled = return_back_disabled;
        }

        public String getIs_on_sale() {
            return is_on_sale;
        }

        public void setIs_on_sale(String is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public String getIs_soldout() {
            return is_soldout;
        }

        public void setIs_soldout(String is_soldout) {
            this.is_soldout = is_soldout;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getAdm_uid() {
            return adm_uid;
        }

        public void setAdm_uid(String adm_uid) {
            this.adm_uid = adm_uid;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getPrice_sale() {
            return price_sale;
        }

        public void setPrice_sale(String price_sale) {
            this.price_sale = price_sale;
        }

        public String getPrice_wholesale() {
            return price_wholesale;
        }

        public void setPrice_wholesale(String price_wholesale) {
            this.price_wholesale = price_wholesale;
        }

        public String getPrice_retail() {
            return price_retail;
        }

        public void setPrice_retail(String price_retail) {
            this.price_retail = price_retail;
        }

        public Integer getDiscount() {
            return discount;
        }

        public void setDiscount(Integer discount) {
            this.discount = discount;
        }

        public Integer getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(Integer discount_price) {
            this.discount_price = discount_price;
        }
    }
}
