package fs_mall.com.fs_yixiang.network.api;

import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SupplierBaseCategoryItem;
import fs_mall.com.fs_yixiang.entity.SupplierListInfo;
import fs_mall.com.fs_yixiang.entity.SupplierNewPropItem;
import fs_mall.com.fs_yixiang.entity.SupplierPropItem;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUploadedImageItem;
import fs_mall.com.fs_yixiang.entity.SupplierUserInfo;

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
 * 供应商 (Korean build): login, categories and properties for uploading, the supplier's products
 * and their pictures. Actions that answer nothing the app reads return {} as data.
 */
public interface SupplierApiService {

    // Supplier login with name and password. Returns {sp_uid, sp_uname, brand_id}.
    @FormUrlEncoded
    @POST("supplier/login")
    Observable<HttpResult<SupplierUserInfo>> getSupplierUserInfo(@Field("uname") String uname,
                                                                 @Field("upass") String upass);

    // The categories the brand uploads into, each with its children (items).
    @GET("supplier/category_list")
    Observable<HttpResult<ArrayList<SupplierBaseCategoryItem>>> getSupplierCategoryInfo(@Query("brand_id") String brand_id);

    // Colours and sizes by category, for the upload screen (cat_id, colors{name, items}, sizes{…}).
    @GET("supplier/new_prop_list")
    Observable<HttpResult<List<SupplierNewPropItem>>> getNewSupplierPropInfo();

    // The same choices as maps, for the three-step upload.
    @GET("supplier/prop_list")
    Observable<HttpResult<List<SupplierPropItem>>> getSupplierPropInfo();

    // A page of the brand's uploaded products (total, items).
    @GET("supplier/product_list")
    Observable<HttpResult<SupplierListInfo>> getSupplierListInfo(@Query("brand_id") String brand_id,
                                                                 @Query("page") String page,
                                                                 @Query("pagesize") String pagesize);

    // One uploaded product to edit, with its images, colours, sizes and skus.
    @GET("supplier/product_detail")
    Observable<HttpResult<SupplierUploadProductInfo>> getSupplierDetailInfo(@Query("sp_prd_id") String sp_prd_id,
                                                                            @Query("brand_id") String brand_id);

    // Adds a product: sp_uid, brand_id, cat_id, product_name, product_sn, material, price,
    // sp_pic_id[i], main_pic_id[i], skus[i] (JSON {"color":{…},"price":"…","size":{…}}). Returns {}.
    @FormUrlEncoded
    @POST("supplier/product_add")
    Observable<HttpResult> sendAddNewProductInfo(@FieldMap Map<String, Object> params);

    // Changes the product sp_prd_id; the same fields as add. Returns {}.
    @FormUrlEncoded
    @POST("supplier/product_edit")
    Observable<HttpResult> sendEditProductInfo(@FieldMap Map<String, Object> params);

    // Puts a product on shelf: sp_prd_id, brand_id. Returns {}.
    @FormUrlEncoded
    @POST("supplier/product_shelf")
    Observable<HttpResult> applyProductInfo(@FieldMap Map<String, String> params);

    // Deletes a product: sp_prd_id, brand_id. Returns {}.
    @FormUrlEncoded
    @POST("supplier/product_delete")
    Observable<HttpResult> deleteListProductInfo(@FieldMap Map<String, String> params);

    // Uploads one product picture: parts sp_uid, brand_id and pic (the image file).
    // Returns {sp_pic_id, url, thumb_url}.
    @Multipart
    @POST("supplier/upload_image")
    Observable<HttpResult<SupplierUploadedImageItem>> uploadProductImage(@Part List<MultipartBody.Part> parts);
}
