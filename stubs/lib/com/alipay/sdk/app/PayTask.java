/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): payment is a service that isn't
 * rebuilt, so every payment ends unpaid, answered as if the user cancelled it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the cancelled status 6001; nothing is charged.
     */
    public String pay(String orderInfo, boolean showLoading) {
        // Both arguments are ignored, unlike Alipay's PayTask, which pays orderInfo.
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
