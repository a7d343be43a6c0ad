/*
 * Base observer that shows a loading dialog while a request runs and hands results to subclass
 * hooks. onSubscribe shows the dialog and keeps the Disposable, and completion, error or
 * cancellation dismisses it. Errors reach subclasses as one of two messages, chosen by network
 * availability.
 */
package fs_mall.com.fs_yixiang.network;

import android.content.Context;
import android.os.Looper;

import fs_mall.com.fs_yixiang.utils.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ProgressSubsriber<T> implements ProgressCancelListener, Observer<T> {
    private Context mContext;
    private SimpleLoadDialog simpleLoadDialog;
    private Disposable disposable;
    
    public ProgressSubsriber(Context mContext) {
        this.mContext = mContext;
        // Passes itself as the cancel listener, so cancelling the dialog reaches onCancelProgress.
        simpleLoadDialog=new SimpleLoadDialog(mContext, this,true);
    }
    public ProgressSubsriber(Context mContext, ProgressCancelListener onProgressCancelLister) {
    }
    
    @Override
    public void onSubscribe(Disposable d) {
        showProgressDialog();
        this.disposable = d;
    }
    
    @Override
    public void onNext(T t) {
        _onNext(t);
    }
    
    @Override
    public void onComplete() {
        dismissProgressDialog();
        _onCompleted();
    }
    
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Chooses the message by current connectivity: with no network it gives a
        // network-unavailable text, otherwise a retry-later text, and the throwable itself is not
        // passed on.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            _onError("网络不可用");
        } else {
            _onError("请求失败，请稍后再试");
        }
        dismissProgressDialog();
    }
    
    @Override
    public void onCancelProgress() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        dismissProgressDialog();
    }
    
    public void showProgressDialog(){
        // Off the main thread the dialog is left untouched and no error is raised.
        if(!isMainThread()) return;
        if(simpleLoadDialog!=null){
            simpleLoadDialog.show();
        }
    }
    
    public void dismissProgressDialog(){
        if(!isMainThread()) return;
        if(simpleLoadDialog!=null){
            simpleLoadDialog.dismiss();
            // Clearing the field turns later show or dismiss calls into no-ops, so the dialog
            // appears at most once per subscriber.
            simpleLoadDialog=null;
        }
    }
    
    
    /**
     * 是否是主线程
     */
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
    
    
    protected abstract void _onNext(T t);
    
    protected abstract void _onError(String message);
    
    protected abstract void _onCompleted();
    
}
