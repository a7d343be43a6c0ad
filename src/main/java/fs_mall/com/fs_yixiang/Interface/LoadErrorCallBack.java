package fs_mall.com.fs_yixiang.Interface;

import com.kingja.loadsir.callback.Callback;

import fs_mall.com.fs_yixiang.R;

/**
 * The error state of a LoadSir-wrapped view; tapping it reloads.
 */
public class LoadErrorCallBack extends Callback {

    /**
     * LoadSir inflates this layout when the error state is shown.
     */
    @Override
    protected int onCreateView() {
        return R.layout.layout_load_error;
    }
}
