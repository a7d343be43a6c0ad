/*
 * Wraps an order detail response and maps its order status string to the header image for that
 * status.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserOrderDetailInfo;

public class UserOrderDetailHelper {
    private UserOrderDetailInfo info;

    public UserOrderDetailHelper(UserOrderDetailInfo info) {
        this.info = info;
    }

    public UserOrderDetailInfo getInfo() {
        return info;
    }


    // 0, 订单未付款; 1, 订单已付款; 2, 订单已确认; 3 订单已下单; 4, 部分发货; 5, 全部发货; 6: 已完成;
    // 其他, 订单已取消
    public int getCurrentStatusResourceImageId() {

        // Example: status "4" gives the partly-sent header; 7, a negative number or any value
        // other than 0 to 6 falls to the cancelled header.
        int status = getCurrentOrderStatus();

        switch (status) {
            case 0:
                return R.mipmap.order_status_unpay_header;
            case 1:
                return R.mipmap.order_status_haspay_header;
            case 2:
                return R.mipmap.order_status_confirm_header;
            case 3:
                return R.mipmap.order_status_ordered_header;
            case 4:
                return R.mipmap.order_status_partsend_header;
            case 5:
                return R.mipmap.order_status_allsend_header;
            case 6:
                return R.mipmap.order_status_soldout_header;
            default:
                return R.mipmap.order_status_cancel_header;
        }
    }


    public int getCurrentOrderStatus() {
        String status = info.getOrder_data().getOrder_status();
        // Integer.valueOf throws NumberFormatException if the status string is null or not a whole
        // number.
        return Integer.valueOf(status);
    }

    public void setInfo(UserOrderDetailInfo info) {
        this.info = info;
    }
}
