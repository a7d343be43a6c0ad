package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * 发现品牌: the header picture, the hot brands under it and the list of all brands.
 */
public class FindBrandsInfo {

    private String brand_pic;

    /**
     * hot_items and items share one type, so one item binding serves both lists.
     */
    private List<FindBrandHotItem> hot_items;

    private List<FindBrandHotItem> items;

    public String getBrand_pic() {
        return brand_pic;
    }

    public List<FindBrandHotItem> getHot_items() {
        return hot_items;
    }

    public List<FindBrandHotItem> getItems() {
        return items;
    }

    /**
     * A brand: its id and name open its product list, pic is its logo.
     */
    public static class FindBrandHotItem {

        /**
         * brand_id and brand_name open the brand's product list.
         */
        private String brand_id;

        private String brand_name;

        private String pic;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getPic() {
            return pic;
        }
    }
}
