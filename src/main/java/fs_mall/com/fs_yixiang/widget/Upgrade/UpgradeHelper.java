package fs_mall.com.fs_yixiang.widget.Upgrade;

public class UpgradeHelper {

    public static String downloadTempName(String packageName) {
        // format: _temp@<packageName>.apk
        String tempName = "_temp@";
        tempName =  tempName + packageName;
        return tempName + ".apk";
    }
}
