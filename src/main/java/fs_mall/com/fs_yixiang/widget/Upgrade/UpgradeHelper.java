package fs_mall.com.fs_yixiang.widget.Upgrade;

public class UpgradeHelper {

    public static String downloadTempName(String versionName) {
        // format: _temp@<versionName>.apk
        String tempName = "_temp@";
        tempName =  tempName + versionName;
        return tempName + ".apk";
    }
}
