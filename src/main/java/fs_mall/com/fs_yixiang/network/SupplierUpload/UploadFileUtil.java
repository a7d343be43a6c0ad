package fs_mall.com.fs_yixiang.network.SupplierUpload;

import android.content.Context;

import fs_mall.com.fs_yixiang.entity.SupplierUploadedImageItem;
import fs_mall.com.fs_yixiang.entity.SupplierUserInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.network.RxResultHelper;
import fs_mall.com.fs_yixiang.utils.NetworkUtil;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the pictures a supplier picked, one request per file, a few at a time, for the logged-in
 * supplier (sp_uid, brand_id). The server answers each with the stored picture; the listener hears
 * of each file and of the whole run on the main thread.
 */
public class UploadFileUtil {

    private final Context mContext;
    // how many files are uploaded at the same time
    private final int mThreadCount;
    private SupplierOnUploadListener mListener;

    public UploadFileUtil(Context context, int threadCount) {
        mContext = context;
        // threadCount must be at least 1; concatMapEager rejects a lower max concurrency.
        mThreadCount = threadCount;
    }

    public void setOnUploadListener(SupplierOnUploadListener listener) {
        // Must be set before submitAll, because every callback goes through it.
        mListener = listener;
    }

    /**
     * At most mThreadCount requests run at once, and results that finish early are held back to
     * keep the order. An empty list goes straight to onAllFailed.
     */
    public void submitAll(List<File> files) {
        // Called on the caller's thread, before any request starts.
        mListener.onTheadWillBegin();
        // concatMapEager keeps the files' order; a failed file is left out of the result
        Observable.fromIterable(files)
                .concatMapEager(this::upload, mThreadCount, 1)
                .toList()
                .subscribe(items -> {
                    // Failed files end as empty results, so an empty list means every file failed.
                    if (items.isEmpty()) {
                        mListener.onAllFailed();
                    } else {
                        // Failed files are missing from items, so an index here may not match the
                        // same index in files.
                        mListener.onAllSuccess(items);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * One file's request; its result and its end arrive on the main thread (RxResultHelper).
     */
    private Observable<SupplierUploadedImageItem> upload(File file) {
        // Read for each file as its request is built, so a supplier must be logged in before
        // submitAll.
        SupplierUserInfo userInfo = SupplierUserManager.INSTANCE.getUserInfo();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sp_uid", userInfo.getSp_uid())
                .addFormDataPart("brand_id", userInfo.getBrand_id())
                .addFormDataPart("pic", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        // The callbacks below come after handleResult, so they run on the main thread;
        // onErrorResumeNext then drops the failure so one bad file does not end the others.
        return RetrofitHelper.getSupplierAPI().uploadProductImage(body.parts())
                .compose(RxResultHelper.<SupplierUploadedImageItem>handleResult())
                .doOnComplete(() -> mListener.onThreadFinish(null))
                .doOnError(e -> {
                    e.printStackTrace();
                    // the same texts the app's other requests show
                    mListener.onThreadFinish(NetworkUtil.isNetworkAvailable(mContext) ? "请求失败，请稍后再试" : "网络不可用");
                })
                .onErrorResumeNext(Observable.<SupplierUploadedImageItem>empty());
    }
}
