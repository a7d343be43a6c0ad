package fs_mall.com.fs_yixiang.network.api;

import fs_mall.com.fs_yixiang.entity.AnnouncementDetailItem;
import fs_mall.com.fs_yixiang.entity.AnnouncementListItem;
import fs_mall.com.fs_yixiang.entity.AppVersionInfo;
import fs_mall.com.fs_yixiang.entity.CategoryListItem;
import fs_mall.com.fs_yixiang.entity.HomeEventItem;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.MineCouponInfo;
import fs_mall.com.fs_yixiang.entity.ProductListInfo;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.entity.RateListItem;
import fs_mall.com.fs_yixiang.entity.UserMoneyDetailListItem;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 我的 and the shop's other pages: categories, events, notices, rates, policy, coupons, money
 * details and the app version.
 */
public interface MineApiService {

    // All categories, each with its children (items).
    @GET("category/list")
    Observable<HttpResult<List<CategoryListItem>>> getCategoryInfo();

    // The events shown from the home page.
    @GET("event/list")
    Observable<HttpResult<List<HomeEventItem>>> fetchHomeEventInfo();

    // The shop's announcements.
    @GET("notice/list")
    Observable<HttpResult<List<AnnouncementListItem>>> getWebsiteListInfo();

    // One announcement (or event): {id, title, add_time, content} with content as HTML.
    @GET("notice/detail")
    Observable<HttpResult<AnnouncementDetailItem>> getWebsiteDetailInfo(@Query("notice_id") String notice_id);

    // A page of the product list a notice points at (url is its request path): a bare list.
    @GET
    Observable<HttpResult<List<ProductListItem>>> fetchNoticePageInfo(@Url String url,
                                                                      @Query("page") String page,
                                                                      @Query("uid") String uid);

    // The same for a notice path that answers a wrapper: product_items.
    @GET
    Observable<HttpResult<ProductListInfo>> fetchNoticeCosmeticsInfo(@Url String url,
                                                                     @Query("page") String page,
                                                                     @Query("uid") String uid);

    // Exchange rates, newest first.
    @GET("rate/list")
    Observable<HttpResult<List<RateListItem>>> getRatesListInfo();

    // The return policy as an HTML string.
    @GET("policy/return")
    Observable<HttpResult<String>> getReturnBackPolicyInfo();

    // The user's coupons (items).
    @GET("coupon/list")
    Observable<HttpResult<MineCouponInfo>> fetchMineCouponListInfo(@Query("uid") String uid);

    // The user's balance movements.
    @GET("money/list")
    Observable<HttpResult<List<UserMoneyDetailListItem>>> getMoneyDetailInfo(@Query("uid") String uid);

    // The latest Android version of the app.
    @GET("app/version")
    Observable<HttpResult<AppVersionInfo>> fetchLastestVersionInfo();
}
