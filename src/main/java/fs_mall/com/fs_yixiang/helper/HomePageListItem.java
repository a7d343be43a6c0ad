/*
 * Holds either a discount product or a style for one home page row, plus a type code that a list
 * can switch on.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.HomeInfo;

public class HomePageListItem {

    public final static int DISCOUNT = 0;
    public final static int STYLE = 1;

    private HomeInfo.DiscountProduct discountProduct;
    private HomeInfo.Style style;
    private int type;

    public HomePageListItem(HomeInfo.DiscountProduct discountProduct, HomeInfo.Style style) {
        this.discountProduct = discountProduct;
        this.style = style;
        // Type depends only on discountProduct, so passing null for both still yields STYLE. The
        // setters do not update type, so replacing the held object keeps the earlier type.
        this.type = discountProduct == null ? STYLE : DISCOUNT; // 0：special； 1：style
    }

    public HomeInfo.DiscountProduct getDiscountProduct() {
        return discountProduct;
    }

    public void setDiscountProduct(HomeInfo.DiscountProduct discountProduct) {
        this.discountProduct = discountProduct;
    }

    public HomeInfo.Style getStyle() {
        return style;
    }

    public void setStyle(HomeInfo.Style style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
