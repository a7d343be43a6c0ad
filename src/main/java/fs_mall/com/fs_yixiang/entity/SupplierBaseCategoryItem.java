package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * A category a supplier's brand may upload into, with its child categories (items).
 */
public class SupplierBaseCategoryItem {

    private String cat_id;

    private String cat_name;

    /**
     * The same type is nested, so the categories form a tree; walk it recursively.
     */
    private List<SupplierBaseCategoryItem> items;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<SupplierBaseCategoryItem> getItems() {
        return items;
    }
}
