package fs_mall.com.fs_yixiang.network;

import fs_mall.com.fs_yixiang.entity.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps the server's envelope: a success emits its data (nothing when there is none) and
 * completes, a failure code becomes an ApiException. The request runs on an io thread and the
 * result arrives on the main thread.
 */
public class RxResultHelper {

    public static <T> ObservableTransformer<HttpResult<T>, T> handleResult() {
        // subscribeOn puts the request on an io thread whatever thread the caller uses; observeOn
        // then hands results to the main thread.
        return upstream -> upstream.flatMap(result -> {
            if (!result.isSuccess()) {
                return Observable.<T>error(new ApiException(result.getCode(), result.getMsg()));
            }
            // RxJava 2 forbids null items, so a success without data completes empty; subscribers
            // get onComplete with no onNext.
            return result.getData() == null ? Observable.<T>empty() : Observable.just(result.getData());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
