package fs_mall.com.fs_yixiang.network.api;

import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SearchResultInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 搜索
 */
public interface SearchApiService {

    // A page of the products matching keyword (items); the search screen's pages start at 0.
    @GET("search/product")
    Observable<HttpResult<SearchResultInfo>> getSearchResultInfo(@Query("keyword") String keyword,
                                                                 @Query("page") String page,
                                                                 @Query("uid") String uid);
}
