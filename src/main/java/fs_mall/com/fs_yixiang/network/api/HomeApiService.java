package fs_mall.com.fs_yixiang.network.api;

import fs_mall.com.fs_yixiang.entity.HomeNewInfo;
import fs_mall.com.fs_yixiang.entity.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页
 */
public interface HomeApiService {

    // The home page for the user (uid is left out for a guest): promoted strip and new products.
    @GET("home/index")
    Observable<HttpResult<HomeNewInfo>> getNewHomeInfo(@Query("uid") String uid);
}
