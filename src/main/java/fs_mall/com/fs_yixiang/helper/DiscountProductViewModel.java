/*
 * Wraps a discounted product with sold-out and expired flags. Both are computed once at
 * construction and can be overridden through the setters.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.HomeInfo;

public class DiscountProductViewModel {

    private HomeInfo.DiscountProduct product;
    private boolean isExpired;
    private boolean isSoldout;

    public DiscountProductViewModel(HomeInfo.DiscountProduct product) {
        this.product = product;
        configuration();
    }

    private void configuration() {
        // Missing stock counts as sold out. Otherwise the text is parsed as an integer, so "0" or
        // "-3" is sold out and non-numeric text throws.
        if (product.getStock() == null) {
            isSoldout = true;
        } else {
            isSoldout = Integer.valueOf(product.getStock()) <= 0;
        }

        if (product.getEnd_time() == null){
            isExpired = true;
        }else {
            long currentTimeMillis = System.currentTimeMillis();
            // The comparison is in whole seconds: at 5,000,800 ms currentTime is 5000, so an
            // end_time of "4999" is expired and "5000" is not. The flag is not recomputed later.
            long currentTime = currentTimeMillis / 1000;
            isExpired = Long.valueOf(product.getEnd_time()) < currentTime;
        }
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public boolean isSoldout() {
        return isSoldout;
    }

    public void setSoldout(boolean soldout) {
        isSoldout = soldout;
    }
}
