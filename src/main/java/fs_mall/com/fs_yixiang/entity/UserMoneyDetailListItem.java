package fs_mall.com.fs_yixiang.entity;

/**
 * 资金明细: act_type "1" is money in, anything else money out; add_time is epoch seconds.
 */
public class UserMoneyDetailListItem {

    private String uname;

    private String content;

    /**
     * Compared as text: "1" is money in, any other value is money out.
     */
    private String act_type;

    private String money;

    /**
     * Seconds, not milliseconds: "1500000000" becomes new Date(1500000000000L).
     */
    private String add_time;

    public String getUname() {
        return uname;
    }

    public String getContent() {
        return content;
    }

    public String getAct_type() {
        return act_type;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }
}
