package fs_mall.com.fs_yixiang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class LocalUtil {

    /**
     * Formats a time the server gives in epoch seconds.
     */
    public static String formatData(String pattern, long seconds) {
        // seconds is a long, so seconds * 1000 cannot overflow int: 1500000000 becomes
        // 1500000000000 ms.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Chosen attributes {"颜色":"12:红色"} as "颜色:红色 ": each name with the value after its code.
     */
    public static String getAttrsString(Map<String, String> attrs) {
        StringBuilder builder = new StringBuilder();
        if (attrs == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            String value = entry.getValue();
            // A value with no ':' is kept whole, since indexOf gives -1 and substring then starts
            // at 0.
            builder.append(entry.getKey()).append(":")
                    .append(value.substring(value.indexOf(':') + 1)).append(" ");
        }
        return builder.toString();
    }
}
