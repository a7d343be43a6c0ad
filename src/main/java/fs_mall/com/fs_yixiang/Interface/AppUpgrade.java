package fs_mall.com.fs_yixiang.Interface;

import android.app.Activity;
import android.content.Context;

/**
 * The upgrade check MainActivity starts once storage access is granted and releases in finish().
 */
public interface AppUpgrade {

    /**
     * Call before checkLatestVersionOnBackground; unInit releases what init set up.
     */
    void init(Context context);

    void unInit();

    void checkLatestVersionOnBackground(Activity activity);
}
