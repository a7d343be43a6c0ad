package fs_mall.com.fs_yixiang.entity;

/**
 * 汇率: won per yuan and yuan per dollar, and the time it was set (numeric string, epoch seconds).
 */
public class RateListItem {

    /**
     * Won per yuan: with "170", 10 yuan is 1700 won.
     */
    private String krw;

    /**
     * Yuan per dollar: with "6.5", 2 dollars is 13 yuan.
     */
    private String usd;

    private String add_time;

    public String getKrw() {
        return krw;
    }

    public String getUsd() {
        return usd;
    }

    public String getAdd_time() {
        return add_time;
    }
}
