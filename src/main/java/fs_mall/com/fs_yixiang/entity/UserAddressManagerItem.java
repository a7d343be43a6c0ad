/*
 * Holds one saved delivery address: recipient, phone, street address, and province, city and
 * county each as both an id and a name. Every field but is_check has only a getter, so it is never
 * assigned inside the class; is_check alone can be changed in place.
 */
package fs_mall.com.fs_yixiang.entity;

import java.io.Serializable;

/**
 * 收货地址. is_check "1" marks the default address. Serializable because the edit screen receives
 * it as an Intent extra.
 */
public class UserAddressManagerItem implements Serializable {

    private String addr_id;

    private String is_check;

    private String consignee;

    private String mobile;

    /**
     * Each region level is two separate fields, an id and a name, and nothing in the class keeps a
     * pair in step.
     */
    private String province_id;

    private String city_id;

    private String county_id;

    private String province_name;

    private String city_name;

    private String county_name;

    private String address;

    public String getAddr_id() {
        return addr_id;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getAddress() {
        return address;
    }
}
