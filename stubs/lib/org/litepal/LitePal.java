/*
 * Stand-in for LitePal (org.litepal), which no registry serves: keeps the context the database
 * is opened with.
 */
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
