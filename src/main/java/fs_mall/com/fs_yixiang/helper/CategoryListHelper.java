/*
 * Flattens a category list for display, keeping order: two categories are replaced by their child
 * items, and every other category shows as one entry.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryListHelper {

    private List<CategoryListItem> itemList;
    private List<CategoryListItem> displayItems = new ArrayList<>();


    public CategoryListHelper(List<CategoryListItem> items) {
        this.itemList = items;
        initDefaultDisplayData();
    }

    public List<CategoryListItem> getCategoryDisplayItems() {
        return displayItems;
    }

    private void initDefaultDisplayData() {
        for (CategoryListItem item : itemList){
            // Matching is by exact cat_id string, and a null cat_id throws. For "32" or "28" only
            // the children are added, not the parent entry.
            if (item.getCat_id().equals("32")){
                displayItems.addAll(item.getItems());
            }else if (item.getCat_id().equals("28")){
                displayItems.addAll(item.getItems());
            }else {
                displayItems.add(item);
            }
        }
    }
}
