package fs_mall.com.fs_yixiang.network.SupplierUpload;

import fs_mall.com.fs_yixiang.entity.SupplierUploadedImageItem;

import java.util.List;

/**
 * Progress of an UploadFileUtil run, reported on the main thread.
 */
public interface SupplierOnUploadListener {

    // The uploads are about to start.
    void onTheadWillBegin();

    // One file is done: null when it was uploaded, otherwise the error text.
    void onThreadFinish(String error);

    // Every file is done and at least one was uploaded: the uploaded pictures, in the files' order.
    void onAllSuccess(List<SupplierUploadedImageItem> listItems);

    // Every file is done and none was uploaded.
    void onAllFailed();
}
