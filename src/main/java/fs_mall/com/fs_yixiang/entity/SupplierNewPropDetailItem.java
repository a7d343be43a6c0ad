package fs_mall.com.fs_yixiang.entity;

import java.util.List;
import java.util.Map;

/**
 * One property group of the upload screen (colours or sizes): its name by language ("kr", "cn")
 * and its choices.
 */
public class SupplierNewPropDetailItem {

    /**
     * Keyed by language code, "kr" or "cn".
     */
    private Map<String, String> name;

    private List<SupplierNewPropDetailChildItem> items;

    public Map<String, String> getName() {
        return name;
    }

    public List<SupplierNewPropDetailChildItem> getItems() {
        return items;
    }
}
