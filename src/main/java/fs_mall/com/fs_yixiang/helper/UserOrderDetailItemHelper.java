/*
 * Reads one ordered product's op_status string into order_barcode_status, once, when the helper is
 * built. Known values from -3 to 4 are stored as they are, and any other value leaves the field at
 * its default of 0. When the product has no op_items the status also stays 0, the same as unsent.
 * setItem does not re-run this parsing, so the status stays tied to the item given to the
 * constructor unless setOrder_barcode_status changes it.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.UserOrderDetailInfo;

public class UserOrderDetailItemHelper {
    private UserOrderDetailInfo.OrderProductItem item;
    /**
     * Defaults to 0, which reads the same as the unsent state.
     */
    private int order_barcode_status;
    // 0, 未发; 1, 已发送到韩国; 2, 已在韩国签收; 3, 已送到中国; 4, 已在中国签收; 正整数; 值等于0情况时是订单确认单状态，未生效
    private static final int ORDER_BARCODE_STATUS_UNSNED = 0;
     // -1, 韩国分拣无法发货(缺货)
     // -2 韩国取消申请(无法分拣)
     // -3 取消订单
    private static final int ORDER_BARCODE_STATUS_SEND_KR = 1;
    private static final int ORDER_BARCODE_STATUS_RECV_CN = 2;
    private static final int ORDER_BARCODE_STATUS_SEND_CN = 3;
    private static final int ORDER_BARCODE_STATUS_RECV_USER = 4;

    // 取消状态
    private static final int ORDER_BARCODE_STATUS_CANCEL_CN = -1;//无货
    private static final int ORDER_BARCODE_STATUS_CANCEL_KR = -2;//无法分拣商品
    private static final int ORDER_BARCODE_STATUS_CANCEL_USER = -3;//订单取消

    public UserOrderDetailItemHelper(UserOrderDetailInfo.OrderProductItem item) {
        this.item = item;
        initData();
    }

    private void initData() {
        if (item.getOp_items() == null) {
            return;
        }
        String op_status = item.getOp_items().getOp_status();
        // Integer.valueOf throws NumberFormatException on a non-numeric op_status, so construction
        // fails for such an item.
        int op_status_int = Integer.valueOf(op_status);

        // Each case stores the very value it matched: "3" gives 3 and "-2" gives -2, while "7"
        // matches no case and leaves 0.
        switch (op_status_int) {
            case ORDER_BARCODE_STATUS_UNSNED:
                order_barcode_status = ORDER_BARCODE_STATUS_UNSNED;
                break;
            case ORDER_BARCODE_STATUS_SEND_KR:
                order_barcode_status = ORDER_BARCODE_STATUS_SEND_KR;
                break;
            case ORDER_BARCODE_STATUS_CANCEL_CN:
                order_barcode_status = ORDER_BARCODE_STATUS_CANCEL_CN;
                break;
            case ORDER_BARCODE_STATUS_SEND_CN:
                order_barcode_status = ORDER_BARCODE_STATUS_SEND_CN;
                break;
            case ORDER_BARCODE_STATUS_RECV_USER:
                order_barcode_status = ORDER_BARCODE_STATUS_RECV_USER;
                break;
            case ORDER_BARCODE_STATUS_RECV_CN:
                order_barcode_status = ORDER_BARCODE_STATUS_RECV_CN;
                break;
            case ORDER_BARCODE_STATUS_CANCEL_KR:
                order_barcode_status = ORDER_BARCODE_STATUS_CANCEL_KR;
                break;
            case ORDER_BARCODE_STATUS_CANCEL_USER:
                order_barcode_status = ORDER_BARCODE_STATUS_CANCEL_USER;
                break;

        }
    }

    public UserOrderDetailInfo.OrderProductItem getItem() {
        return item;
    }

    /**
     * Replacing the item does not recompute order_barcode_status.
     */
    public void setItem(UserOrderDetailInfo.OrderProductItem item) {
        this.item = item;
    }

    public int getOrder_barcode_status() {
        return order_barcode_status;
    }

    public void setOrder_barcode_status(int order_barcode_status) {
        this.order_barcode_status = order_barcode_status;
    }
}
