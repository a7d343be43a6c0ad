package fs_mall.com.fs_yixiang.network.api;

import fs_mall.com.fs_yixiang.entity.AreaItem;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ShippingModeItem;
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.entity.UserAddressManagerItem;
import fs_mall.com.fs_yixiang.entity.UserCartToOrderItem;
import fs_mall.com.fs_yixiang.entity.UserCollectionInfo;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserOnlinePaymentItem;
import fs_mall.com.fs_yixiang.entity.UserPhoneVerify;
import fs_mall.com.fs_yixiang.entity.UserSubmitShippingFeeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 用户: account, cart, favourites, addresses, and making an order from the cart. Actions that
 * answer nothing the app reads return {} as data.
 */
public interface UserApiService {

    // Login with name and password; device_token is the push token ("" when none). Returns the user.
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResult<UserInfo>> getUserInfo(@Field("uname") String uname,
                                                 @Field("upass") String upass,
                                                 @Field("device_token") String device_token);

    // Sends a registration SMS code to the mobile. Returns {key}.
    @FormUrlEncoded
    @POST("user/register_code")
    Observable<HttpResult<UserPhoneVerify>> getPhoneVerifyCode(@Field("mobile") String mobile);

    // Registers: mobile, upass, uname, vfycd (the SMS code), optional invitation_code. Returns {}.
    @FormUrlEncoded
    @POST("user/register")
    Observable<HttpResult<Map<String, String>>> sendRegisterInfo(@FieldMap Map<String, String> params);

    // Sends a password-reset SMS code to the mobile. Returns {key}.
    @FormUrlEncoded
    @POST("user/forget_code")
    Observable<HttpResult<UserPhoneVerify>> getForgetPasswordVerifyCode(@Field("mobile") String mobile);

    // Checks the reset code: mobile, vfycd, prepare_mobile_verify (the key). Returns {}.
    @FormUrlEncoded
    @POST("user/forget_verify")
    Observable<HttpResult<Map<String, String>>> sendNextResetPasswordRequest(@FieldMap Map<String, String> params);

    // Sets the new password: upass, confirm, prepare_mobile_verify (the checked key). Returns {}.
    @FormUrlEncoded
    @POST("user/reset_password")
    Observable<HttpResult<Map<String, String>>> updataPasswordByMoblie(@FieldMap Map<String, String> params);

    // Renames the user. Returns {}.
    @FormUrlEncoded
    @POST("user/update_uname")
    Observable<HttpResult<Map>> sendModifiedUnameInfo(@Field("uid") String uid,
                                                      @Field("uname") String uname);

    // Uploads a new avatar: parts uid and pic (the image file). Returns {head_large}.
    @Multipart
    @POST("user/upload_head")
    Observable<HttpResult> uploadUserIconImageInfo(@Part List<MultipartBody.Part> parts);

    // The user's cart lines.
    @GET("cart/list")
    Observable<HttpResult<List<ShoppingCartListItem>>> getUserShoppingCartInfo(@Query("uid") String uid);

    // Adds number of a product's SKU to the cart. Returns {}.
    @FormUrlEncoded
    @POST("cart/add")
    Observable<HttpResult<Map>> sendProductInfoToCart(@Field("uid") String uid,
                                                      @Field("prd_id") String prd_id,
                                                      @Field("sku_id") String sku_id,
                                                      @Field("number") String number);

    // Changes a cart line (cart_id) to another SKU and/or number. Returns {}.
    @FormUrlEncoded
    @POST("cart/update")
    Observable<HttpResult<Map>> sendUpdateShoppingCartProductInfo(@Field("uid") String uid,
                                                                  @Field("prd_id") String prd_id,
                                                                  @Field("sku_id") String sku_id,
                                                                  @Field("number") String number,
                                                                  @Field("cart_id") String cart_id);

    // Removes the cart lines of the SKUs in sku_ids ("11,12"). Returns {}.
    @FormUrlEncoded
    @POST("cart/delete")
    Observable<HttpResult<Map>> deleteSelectedProductInfo(@Field("uid") String uid,
                                                          @Field("sku_ids") String sku_ids);

    // The user's favourite products.
    @GET("favorite/list")
    Observable<HttpResult<UserCollectionInfo>> fetchUserFavoriteCollectionInfo(@Query("uid") String uid);

    // Adds a product to the favourites. Returns {}.
    @FormUrlEncoded
    @POST("favorite/add")
    Observable<HttpResult<Map>> sendAddFavoriteProductInfo(@Field("uid") String uid,
                                                           @Field("prd_id") String prd_id);

    // Removes the products in prd_ids ("3,5") from the favourites. Returns {}.
    @FormUrlEncoded
    @POST("favorite/delete")
    Observable<HttpResult<Map>> sendDeleteFavoriteCollectInfo(@Field("uid") String uid,
                                                              @Field("prd_ids") String prd_ids);

    // The user's addresses, the default one with is_check "1".
    @GET("address/list")
    Observable<HttpResult<ArrayList<UserAddressManagerItem>>> getUserAddressManagerInfo(@Query("uid") String uid);

    // The same list, for the order screen.
    @GET("address/list")
    Observable<HttpResult<List<UserAddressManagerItem>>> fetchUserAddressInfo(@Query("uid") String uid);

    // Adds an address: uid, province_id, city_id, county_id, address, consignee, mobile,
    // default (yes/no). Returns {}.
    @FormUrlEncoded
    @POST("address/add")
    Observable<HttpResult<Map<String, String>>> addAddressRequest(@FieldMap Map<String, String> params);

    // Changes the address addr_id; the same fields as add. Returns {}.
    @FormUrlEncoded
    @POST("address/edit")
    Observable<HttpResult<Map<String, String>>> editAddressRequest(@FieldMap Map<String, String> params);

    // Deletes an address: uid, addr_id. Returns {}.
    @FormUrlEncoded
    @POST("address/delete")
    Observable<HttpResult<Map<String, String>>> sendAddressDeleteInfo(@FieldMap Map<String, String> params);

    // Makes an address the default: uid, addr_id. Returns {}.
    @FormUrlEncoded
    @POST("address/set_default")
    Observable<HttpResult<Map<String, String>>> sendSetDefaultAddressRequest(@FieldMap Map<String, String> params);

    // The areas under parent_id ("0": the provinces) for an address's area: {area_id, area_name}.
    @GET("area/list")
    Observable<HttpResult<List<AreaItem>>> getAreaListInfo(@Query("parent_id") String parent_id);

    // The shipping modes an order may use.
    @GET("order/shipping_modes")
    Observable<HttpResult<List<ShippingModeItem>>> fetchSubmitShippingTypeInfo();

    // Shipping fee of the cart lines (cart_ids "3,7") to the area by the mode, and the total with it.
    @GET("order/shipping_fee")
    Observable<HttpResult<UserSubmitShippingFeeItem>> fetchSelectedShippingTypeFee(@Query("uid") String uid,
                                                                                   @Query("cart_ids") String cart_ids,
                                                                                   @Query("shipping_id") String shipping_id,
                                                                                   @Query("province_id") String province_id,
                                                                                   @Query("city_id") String city_id,
                                                                                   @Query("county_id") String county_id);

    // Makes an order of the cart lines, which leave the cart. Returns {order_sn}.
    @FormUrlEncoded
    @POST("order/create")
    Observable<HttpResult<UserCartToOrderItem>> sendGenerateOrderInfo(@Field("uid") String uid,
                                                                      @Field("addr_id") String addr_id,
                                                                      @Field("cart_ids") String cart_ids,
                                                                      @Field("shipping_id") String shipping_id,
                                                                      @Field("remark") String remark);

    // The user's coupons usable on the order (couponItems).
    @GET("order/payment_coupons")
    Observable<HttpResult<UserOnlinePaymentItem>> fetchUserPaymenyTypeDiscountCouponInfo(@Query("uid") String uid,
                                                                                       @Query("order_sn") String order_sn);
}
