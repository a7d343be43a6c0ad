/*
 * Holds one category node as parsed; items nests the same type, so the tree can be walked
 * recursively to any depth.
 */
package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * 商品分类 with its child categories (items).
 */
public class CategoryListItem {

    private String cat_id;

    private String cat_name;

    private List<CategoryListItem> items;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<CategoryListItem> getItems() {
        return items;
    }
}
