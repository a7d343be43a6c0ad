package fs_mall.com.fs_yixiang.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.litepal.LitePal;

/**
 * Application: keeps the application context for the static helpers, opens the LitePal database
 * and registers for push, saving the device token that login sends to the server.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate below runs; getContext() returns this same field.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything called during the setup below can already use getContext().
        mContext = this;
        LitePal.initialize(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Readers must use the same file name and key. Each successful registration
                // overwrites the saved token; a failure leaves the old one in place.
                SharedPreferences pref = getSharedPreferences("um_device_token", MODE_PRIVATE);
                pref.edit().putString("device_token", deviceToken).apply();
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    public static Context getContext() {
        return mContext;
    }
}
