package fs_mall.com.fs_yixiang.network.api;

import fs_mall.com.fs_yixiang.entity.FindBrandsInfo;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ProductDetailItem;
import fs_mall.com.fs_yixiang.entity.ProductListInfo;
import fs_mall.com.fs_yixiang.entity.ProductListItem;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 商品: lists by category or brand, and the product detail. In the lists type is the sort key
 * (price, sale, visit; none for the default order), order is asc or desc, page starts at 1.
 */
public interface ProductApiService {

    // One product with pictures, prices, properties and SKUs; isFavorite for the user.
    @GET("product/detail")
    Observable<HttpResult<ProductDetailItem>> getProductDetailInfo(@Query("prd_id") String prd_id,
                                                                   @Query("uid") String uid);

    // A page of a category's products, as a bare list.
    @GET("product/list")
    Observable<HttpResult<List<ProductListItem>>> getProductListInfo(@Query("cat_id") String cat_id,
                                                                     @Query("type") String type,
                                                                     @Query("order") String order,
                                                                     @Query("page") String page,
                                                                     @Query("pagesize") String pagesize,
                                                                     @Query("uid") String uid);

    // A page of a category's products with its child categories (child_items, product_items).
    @GET("product/child_list")
    Observable<HttpResult<ProductListInfo>> getProductListInfoContainChild(@Query("cat_id") String cat_id,
                                                                           @Query("type") String type,
                                                                           @Query("order") String order,
                                                                           @Query("page") String page,
                                                                           @Query("pagesize") String pagesize,
                                                                           @Query("uid") String uid);

    // A page of a brand's products with its categories and picture (top_cat, brand_pic, product_items).
    @GET("brand/product_list")
    Observable<HttpResult<ProductListInfo>> getBrandListInfo(@Query("brand_id") String brand_id,
                                                             @Query("type") String type,
                                                             @Query("order") String order,
                                                             @Query("page") String page,
                                                             @Query("pagesize") String pagesize,
                                                             @Query("uid") String uid);

    // The same for one category of the brand.
    @GET("brand/product_list")
    Observable<HttpResult<ProductListInfo>> getBrandChildListInfo(@Query("brand_id") String brand_id,
                                                                  @Query("cat_id") String cat_id,
                                                                  @Query("type") String type,
                                                                  @Query("order") String order,
                                                                  @Query("page") String page,
                                                                  @Query("pagesize") String pagesize,
                                                                  @Query("uid") String uid);

    // The brands page: header picture, hot brands and all brands (for FindBrandsActivity).
    @GET("brand/list")
    Observable<HttpResult<FindBrandsInfo>> getFindBrandsInfo();
}
