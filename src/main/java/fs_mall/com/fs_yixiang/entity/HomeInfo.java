package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * The earlier home page: the special-price area (special) and the styled product blocks (styles),
 * with the header's carousel, notices and coupon entry.
 */
public class HomeInfo {

    /**
     * The header's Notice, Displays and HomeCouponInfo are not fields of this class.
     */
    private List<DiscountProduct> special;

    private List<Style> styles;

    public List<DiscountProduct> getSpecial() {
        return special;
    }

    public List<Style> getStyles() {
        return styles;
    }

    /**
     * 特价商品. stock and discount are numeric strings, end_time is epoch seconds.
     */
    public static class DiscountProduct {

        private String pic_large;

        private String product_name;

        /**
         * Prices are strings, so parse both before working out a saving: retail "100" and sale
         * "80" save 20.
         */
        private String price_sale;

        private String price_retail;

        /**
         * discount and stock are numeric strings; compare them as numbers, not as text.
         */
        private String discount;

        private String stock;

        /**
         * Epoch seconds. Time left is end_time minus now, so 1000 minus 400 leaves 600 s, which is
         * 10 minutes.
         */
        private String end_time;

        public String getPic_large() {
            return pic_large;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getPrice_sale() {
            return price_sale;
        }

        public String getPrice_retail() {
            return price_retail;
        }

        public String getDiscount() {
            return discount;
        }

        public String getStock() {
            return stock;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /**
     * 样式: a title picture over a paged grid of products.
     */
    public static class Style {

        private Title title;

        /**
         * The products reuse ProductListItem, so the product-list item binding fits this grid.
         */
        private List<ProductListItem> content;

        public Title getTitle() {
            return title;
        }

        public List<ProductListItem> getContent() {
            return content;
        }

        /**
         * Holds only the picture; the block has no text title.
         */
        public static class Title {

            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }

    /**
     * 头部通知
     */
    public static class Notice {

        private String pic;

        public String getPic() {
            return pic;
        }
    }

    /**
     * 头部轮播
     */
    public static class Displays {

        private String pic;

        public String getPic() {
            return pic;
        }
    }

    /**
     * 优惠券入口
     */
    public static class HomeCouponInfo {

        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
