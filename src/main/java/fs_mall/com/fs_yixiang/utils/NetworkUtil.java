/*
 * Reports connectivity from the system ConnectivityManager's active network: whether it is
 * connected, and which of the five NETWORK_ codes describes it. Both public methods go through
 * activeNetwork, so a missing service and an unconnected network both read as no network.
 */
package fs_mall.com.fs_yixiang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_WIFI = 4;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * NETWORK_NONE, NETWORK_WIFI, or the mobile generation (2G, 3G, 4G).
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null info covers both no active network and no ConnectivityManager, and either gives
        // NETWORK_NONE before any type check.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // A non-Wi-Fi connection whose subtype isn't listed falls to the default and counts as 3G;
        // NETWORK_TYPE_UMTS, for example, gives NETWORK_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_3G;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Turning a null service into a null info lets callers treat it like having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
