/*
 * Holds one forwarded product for a header-grouped list, with edit and selection flags and a
 * year-month-day label of its forward time. The label is built once in the constructor, and
 * setTime replaces it but setItem does not refresh it.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.ProductListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ForwardToWeiChatHelper {
    private ProductListItem item;
    private int headerId;
    private String time;
    private boolean isEdit = false;
    private boolean isSelected = false;

    public ForwardToWeiChatHelper(ProductListItem headerItem) {
        this.item = headerItem;
        time = paserTimeToYMD(headerItem.getForward_time(), "yyyy年MM月dd日");
    }

    public ProductListItem getItem() {
        return item;
    }

    public void setItem(ProductListItem item) {
        this.item = item;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public String getTime() {
        return time;
    }

    public static String paserTimeToYMD(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // new Date(long) reads the value as milliseconds since the epoch, and the pattern is
        // applied in the default time zone.
        return simpleDateFormat.format(new Date(time));
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHandleProductSn() {
        // Keeps the text before the first hyphen, so "A100-2-B" gives "A100". A value with no
        // hyphen is returned whole, and a null product_sn throws.
        return item.getProduct_sn().split("-")[0];
    }
}
