package fs_mall.com.fs_yixiang.entity;

/**
 * 配送方式: its id and the text shown in the picker.
 */
public class ShippingModeItem {

    /**
     * The id identifies the choice; content is only for display.
     */
    private String shipping_id;

    private String content;

    public String getShipping_id() {
        return shipping_id;
    }

    public String getContent() {
        return content;
    }
}
