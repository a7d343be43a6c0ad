/*
 * Holds three string fields for a supplier user with plain accessors. No field is validated or
 * derived.
 */
package fs_mall.com.fs_yixiang.entity;

public class SupplierUserInfo {

    /**
     * All three fields start null until their setters are called.
     */
    private String sp_uid;

    private String sp_uname;

    private String brand_id;

    public String getSp_uid() {
        return sp_uid;
    }

    public void setSp_uid(String sp_uid) {
        this.sp_uid = sp_uid;
    }

    public String getSp_uname() {
        return sp_uname;
    }

    public void setSp_uname(String sp_uname) {
        this.sp_uname = sp_uname;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
}
