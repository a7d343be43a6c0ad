package fs_mall.com.fs_yixiang.adapter;

/**
 * Events of the add-to-cart popup: the confirm button, and the quantity after each +/- tap.
 */
public interface AddToCartInterface {

    void onClickCompleted();

    /**
     * number is the quantity after the tap, not the change.
     */
    void productNumberChange(int number);
}
