/*
 * Stand-in for Umeng push's PushAgent: registration hands back a device token made once per
 * install and kept in the app's files; no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences pref = mContext.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = pref.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString("token", token).apply();
        }
        // Answers at once, on the caller's thread; Umeng's answers later.
        callback.onSuccess(token);
    }
}
