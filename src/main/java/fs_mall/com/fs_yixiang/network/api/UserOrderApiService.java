package fs_mall.com.fs_yixiang.network.api;

import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.OrderExchangeDetailItem;
import fs_mall.com.fs_yixiang.entity.UserOrderDetailInfo;
import fs_mall.com.fs_yixiang.entity.UserOrderInfo;
import fs_mall.com.fs_yixiang.entity.UserOrderMessageItem;
import fs_mall.com.fs_yixiang.entity.UserShouldPayItem;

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
 * 订单: the order centre, order detail and payment, messages and after-sales. Pages start at 1.
 * Actions that answer nothing the app reads return {} as data.
 */
public interface UserOrderApiService {

    // A page of the user's orders (order_items, pagesize); type unpay, ordered or wait, none for all.
    @GET("order/list")
    Observable<HttpResult<UserOrderInfo>> getUserOrderInfo(@Query("uid") String uid,
                                                           @Query("type") String type,
                                                           @Query("page") String page);

    // One order (order_data, order_items).
    @GET("order/detail")
    Observable<HttpResult<UserOrderDetailInfo>> getUserOrderDetailInfo(@Query("uid") String uid,
                                                                       @Query("order_sn") String order_sn);

    // Cancels an unpaid order. Returns {}.
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<HttpResult<Map>> sendOrderCancelInfo(@Field("uid") String uid,
                                                    @Field("order_id") String order_id);

    // Leaves a message on an order. Returns {}.
    @FormUrlEncoded
    @POST("order/send_message")
    Observable<HttpResult<Map>> sendOrderMessage(@Field("uid") String uid,
                                                 @Field("order_sn") String order_sn,
                                                 @Field("content") String content);

    // A page of the messages on the user's orders.
    @GET("order/messages")
    Observable<HttpResult<List<UserOrderMessageItem>>> getUserOrderMessageInfo(@Query("uid") String uid,
                                                                               @Query("page") String page);

    // Amount left to pay for the order with the coupon (none: without one). Returns {shouldPayAmount}.
    @GET("order/should_pay")
    Observable<HttpResult<UserShouldPayItem>> fetchShouldPayAmountInfo(@Query("uid") String uid,
                                                                       @Query("order_sn") String order_sn,
                                                                       @Query("coupon_id") String coupon_id);

    // Pays the order with the optional coupon: payment_id "balance" pays from the balance, none
    // means Alipay. Returns the Alipay order string as data.
    @FormUrlEncoded
    @POST("order/pay")
    Observable<HttpResult<String>> sendPaymentInfo(@Field("uid") String uid,
                                                   @Field("order_sn") String order_sn,
                                                   @Field("coupon_id") String coupon_id,
                                                   @Field("payment_id") String payment_id);

    // A page of the user's after-sales records (back_items, pagesize).
    @GET("after_sale/list")
    Observable<HttpResult<UserOrderInfo>> getExchangeInfo(@Query("uid") String uid,
                                                          @Query("page") String page);

    // One after-sales record by its id (product_data, back_data).
    @GET("after_sale/detail")
    Observable<HttpResult<OrderExchangeDetailItem>> fetchExchangeInfoById(@Query("uid") String uid,
                                                                          @Query("id") String id);

    // The after-sales record of an order line, by the line's barcode.
    @GET("after_sale/detail")
    Observable<HttpResult<OrderExchangeDetailItem>> fetchExchangeInfoByBarcode(@Query("uid") String uid,
                                                                               @Query("barcode") String barcode);

    // Asks for after-sales without pictures: uid, barcode, type (score/quality), optional content.
    // Returns {}.
    @FormUrlEncoded
    @POST("after_sale/apply")
    Observable<HttpResult<Map>> sendApplyExchangeNoPics(@FieldMap Map<String, String> params);

    // The same with pictures: parts uid, barcode, type, optional content, and one pic part per
    // picture. Returns {}.
    @Multipart
    @POST("after_sale/apply_pics")
    Observable<HttpResult<Map>> sendApplyExchangeInfo(@Part List<MultipartBody.Part> parts);
}
