/*
 * Builds Retrofit service proxies for each feature area over one shared OkHttpClient created when
 * the class loads. Each getter calls createApi with its interface and a base URL, both taken from
 * the api.host system property with a fallback default. Each call builds a fresh Retrofit with
 * RxJava2 call adapting and Gson conversion, so it returns a new proxy.
 */
package fs_mall.com.fs_yixiang.network;

import fs_mall.com.fs_yixiang.network.api.HomeApiService;
import fs_mall.com.fs_yixiang.network.api.MineApiService;
import fs_mall.com.fs_yixiang.network.api.ProductApiService;
import fs_mall.com.fs_yixiang.network.api.SearchApiService;
import fs_mall.com.fs_yixiang.network.api.SupplierApiService;
import fs_mall.com.fs_yixiang.network.api.UserApiService;
import fs_mall.com.fs_yixiang.network.api.UserOrderApiService;
import fs_mall.com.fs_yixiang.network.interceptor.SignatureInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 实例化retrofit  配置api
 */

public class RetrofitHelper {
    // The system property api.host points the app at another server (runs and tests).
    private static final String mBaseUrl = System.getProperty("api.host", "http://api.shop-host.example") + "/";// base
    /**
     * Same host as mBaseUrl but without the trailing slash, and only the home service uses it.
     */
    private static final String mSpecialUrl = System.getProperty("api.host", "http://api.shop-host.example");// 当前用于home的接口
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs once at class load, so the client exists before any getter calls createApi.
        initOkHttpClient();
    }

    public static HomeApiService getHomeAPI() {
        return createApi(HomeApiService.class, mSpecialUrl);
    }

    public static ProductApiService getProductAPI() {
        return createApi(ProductApiService.class, mBaseUrl);
    }

    public static UserApiService getUserAPI() {
        return createApi(UserApiService.class, mBaseUrl);
    }

    public static UserOrderApiService getUserOrderAPI() {
        return createApi(UserOrderApiService.class, mBaseUrl);
    }

    public static MineApiService getMinePageAPI() {
        return createApi(MineApiService.class, mBaseUrl);
    }

    public static SearchApiService getSearchAPI() {
        return createApi(SearchApiService.class, mBaseUrl);
    }

    public static SupplierApiService getSupplierAPI() {
        return createApi(SupplierApiService.class, mBaseUrl);
    }

    /**
     * 创建retrofit，返回每个功能的Service
     *
     * @param service 对应功能的API接口class
     * @param url     当前所属功能的base Url
     * @param <T>     具化的service类型
     */
    private static <T> T createApi(Class<T> service, String url) {
        // Nothing is cached here: each call builds a new Retrofit and proxy, while all of them
        // share mOkHttpClient and its connection pool.
        return new Retrofit.Builder().baseUrl(url)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }

    /**
     * 初始化client，存储在OkHttpClient
     */
    private static void initOkHttpClient() {
        //添加log拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs request and response lines with status and size, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Only called from the static initializer, where class loading already serializes access,
        // so the client is null on entry and is built once.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // Connects wait up to 30 s, and reads and writes 20 s each. Application
                    // interceptors run in the order added, so the logger sees each request after
                    // SignatureInterceptor has handled it.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(new SignatureInterceptor())//签名拦截器
                            .addInterceptor(logging) //日志,所有的请求响应度看到log
                            .build();

                }
            }
        }
    }

}
