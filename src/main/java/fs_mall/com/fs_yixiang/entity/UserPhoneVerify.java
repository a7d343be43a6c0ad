package fs_mall.com.fs_yixiang.entity;

/**
 * Answer to an SMS code request: the key that the following request sends back as
 * "prepare_mobile_verify".
 */
public class UserPhoneVerify {

    /**
     * Sent back unchanged as prepare_mobile_verify with the next request.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
