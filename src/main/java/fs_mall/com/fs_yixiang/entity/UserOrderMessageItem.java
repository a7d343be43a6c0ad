package fs_mall.com.fs_yixiang.entity;

/**
 * 订单留言: adm_uid "0" when the customer wrote it, the staff member's id otherwise; add_time is
 * epoch seconds.
 */
public class UserOrderMessageItem {

    /**
     * Compare it as text with "0" to tell the customer's messages from staff replies.
     */
    private String adm_uid;

    private String sender_uname;

    private String content;

    private String order_sn;

    /**
     * Epoch seconds; multiply by 1000 for a Date.
     */
    private String add_time;

    public String getAdm_uid() {
        return adm_uid;
    }

    public String getSender_uname() {
        return sender_uname;
    }

    public String getContent() {
        return content;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }
}
