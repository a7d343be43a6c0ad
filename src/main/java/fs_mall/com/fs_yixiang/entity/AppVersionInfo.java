package fs_mall.com.fs_yixiang.entity;

/**
 * 最新版本信息, from the server or rebuilt from the saved upgrade preferences. The version code is
 * a numeric string compared with the installed versionCode.
 */
public class AppVersionInfo {

    private String androidVersion;

    /**
     * Parse to int before comparing, because as strings "10" sorts before "9".
     */
    private String androidVersionCode;

    private String androidVersionDesc;

    private String androidVersionDownLoadUrl;

    /**
     * The arguments run name, code, description, URL. All four are Strings, so rebuilding from
     * preferences must keep that order.
     */
    public AppVersionInfo(String androidVersion, String androidVersionCode, String androidVersionDesc, String androidVersionDownLoadUrl) {
        this.androidVersion = androidVersion;
        this.androidVersionCode = androidVersionCode;
        this.androidVersionDesc = androidVersionDesc;
        this.androidVersionDownLoadUrl = androidVersionDownLoadUrl;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getAndroidVersionDesc() {
        return androidVersionDesc;
    }

    public String getAndroidVersionDownLoadUrl() {
        return androidVersionDownLoadUrl;
    }
}
