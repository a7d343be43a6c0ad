package fs_mall.com.fs_yixiang.Interface;

/**
 * A tap on the coupon image of the home header.
 */
public interface HomeCouponOnClickListener {

    /**
     * No argument: the header has a single coupon image.
     */
    void couponViewDidOnClick();
}
