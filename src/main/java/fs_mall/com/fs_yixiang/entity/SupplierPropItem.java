package fs_mall.com.fs_yixiang.entity;

import java.util.List;
import java.util.Map;

/**
 * Colours and sizes offered for the categories in cat_id. colors and sizes each hold "name" (text
 * by language) and "items" (a list of choices by language, a colour also with "color").
 */
public class SupplierPropItem {

    /**
     * Integers here, while other classes carry cat_id as a String; convert before comparing.
     */
    private List<Integer> cat_id;

    /**
     * Values are Objects: cast "name" to a map and "items" to a list.
     */
    private Map<String, Object> colors;

    private Map<String, Object> sizes;

    public List<Integer> getCat_id() {
        return cat_id;
    }

    public Map<String, Object> getColors() {
        return colors;
    }

    public Map<String, Object> getSizes() {
        return sizes;
    }
}
