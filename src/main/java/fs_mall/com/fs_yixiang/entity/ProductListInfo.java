package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * A product list page with its category row: top_cat and brand_pic for a brand, child_items for a
 * category with children.
 */
public class ProductListInfo {

    /**
     * Filled, together with brand_pic, on a brand page; on a category page with children,
     * child_items is filled instead. Read the one that matches the page.
     */
    private List<childItem> top_cat;

    private String brand_pic;

    private List<childItem> child_items;

    /**
     * The items reuse ProductListItem, as the home styles do.
     */
    private List<ProductListItem> product_items;

    public List<childItem> getTop_cat() {
        return top_cat;
    }

    public String getBrand_pic() {
        return brand_pic;
    }

    public List<childItem> getChild_items() {
        return child_items;
    }

    public List<ProductListItem> getProduct_items() {
        return product_items;
    }

    /**
     * 子分类
     */
    public static class childItem {

        private String cat_id;

        private String cat_name;

        private String cat_pic;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCat_pic() {
            return cat_pic;
        }
    }
}
