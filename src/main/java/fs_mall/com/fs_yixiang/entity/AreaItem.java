package fs_mall.com.fs_yixiang.entity;

/**
 * 地区: a province, city or county; its area_id is the parent_id of the areas under it.
 */
public class AreaItem {

    /**
     * Pass this id as parent_id to load the next level down.
     */
    private String area_id;

    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }
}
