/*
 * newItems extends promote and adds nothing, so any code written for a promoted card also takes a
 * new-product card.
 */
package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * 首页: the promoted strip and the new-products grid.
 */
public class HomeNewInfo {

    private List<promote> promote;

    private List<newItems> newItems;

    public List<promote> getPromote() {
        return promote;
    }

    public List<newItems> getNewItems() {
        return newItems;
    }

    /**
     * 推荐商品
     */
    public static class promote {

        /**
         * Every field here is a string, the id and the price included, so numeric use needs
         * parsing first.
         */
        private String prd_id;

        private String pic;

        private String product_name;

        private String price_sale;

        public String getPrd_id() {
            return prd_id;
        }

        public String getPic() {
            return pic;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getPrice_sale() {
            return price_sale;
        }
    }

    /**
     * 新品: the same fields as a promoted product
     */
    public static class newItems extends promote {
    }
}
