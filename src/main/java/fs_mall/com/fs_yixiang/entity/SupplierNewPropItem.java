/*
 * Groups a list of category ids with two property-detail objects, one for colors and one for
 * sizes. The constructor and the setters store whatever references they receive.
 */
package fs_mall.com.fs_yixiang.entity;

import java.util.List;

public class SupplierNewPropItem {

    /**
     * Category ids are boxed Integers, so the list can hold null entries as well as being null
     * itself.
     */
    private List<Integer> cat_id;

    private SupplierNewPropDetailItem colors;

    private SupplierNewPropDetailItem sizes;

    /**
     * No argument is checked or copied. Later changes to the caller's list or detail objects are
     * visible through the getters.
     */
    public SupplierNewPropItem(List<Integer> cat_id, SupplierNewPropDetailItem colors, SupplierNewPropDetailItem sizes) {
        this.cat_id = cat_id;
        this.colors = colors;
        this.sizes = sizes;
    }

    public List<Integer> getCat_id() {
        return cat_id;
    }

    public void setCat_id(List<Integer> cat_id) {
        this.cat_id = cat_id;
    }

    public SupplierNewPropDetailItem getColors() {
        return colors;
    }

    public void setColors(SupplierNewPropDetailItem colors) {
        this.colors = colors;
    }

    public SupplierNewPropDetailItem getSizes() {
        return sizes;
    }

    public void setSizes(SupplierNewPropDetailItem sizes) {
        this.sizes = sizes;
    }
}
