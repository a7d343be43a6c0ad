/*
 * Builds one home page list: each special offer becomes a discount entry, followed by each style
 * entry. The list is built once, but the count methods read the home data on each call, so callers
 * can tell which positions hold which kind.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.HomeInfo;

import java.util.ArrayList;

public class HomePageItemHelper {
    private HomeInfo homeInfo;
    private ArrayList<HomePageListItem> itemList;

    public HomePageItemHelper(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
        initization();
    }

    private void initization() {
        itemList = new ArrayList<>();
        // With 2 specials and 3 styles, positions 0–1 are discounts and 2–4 are styles. Both lists
        // must be non-null.
        for (int i = 0; i < homeInfo.getSpecial().size(); i++){
            HomeInfo.DiscountProduct discountProduct = homeInfo.getSpecial().get(i);
            HomePageListItem item = new HomePageListItem(discountProduct, null);
            itemList.add(item);
        }
        for (int i = 0; i < homeInfo.getStyles().size(); i++){
            HomeInfo.Style style = homeInfo.getStyles().get(i);
            HomePageListItem item = new HomePageListItem(null, style);
            itemList.add(item);
        }
    }

    public ArrayList<HomePageListItem> getHomePageListItems() {
        return itemList;
    }

    public int getDiscountItemCount(){
        return homeInfo.getSpecial().size();
    }

    public int getStyleItemCount(){
        return homeInfo.getStyles().size();
    }
}
