/*
 * Wraps the item list of a search result; items stays null until it is set or parsed.
 */
package fs_mall.com.fs_yixiang.entity;

import java.util.List;

public class SearchResultInfo {
    List<ProductListItem> items;

    public List<ProductListItem> getItems() {
        return items;
    }

    public void setItems(List<ProductListItem> items) {
        this.items = items;
    }
}
