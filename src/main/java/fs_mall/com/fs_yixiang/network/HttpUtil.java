/*
 * Holds one lazily created shared instance through a static holder class, and subscribes an
 * observer to a request stream after passing it through the result-handling transformer.
 */
package fs_mall.com.fs_yixiang.network;

import fs_mall.com.fs_yixiang.entity.HttpResult;

import io.reactivex.Observable;

public class HttpUtil {
    private HttpUtil (){
    }
    
    public static  HttpUtil  getInstance(){
        return SingletonHolder.INSTANCE;
    }
    
    private static class   SingletonHolder{
        private static final HttpUtil INSTANCE=new  HttpUtil();
    }
    
    
    public void toSubscribe(Observable observable, ProgressSubsriber subsriber){
      observable.compose(RxResultHelper.<HttpResult>handleResult()).subscribe(subsriber);
    }
}
