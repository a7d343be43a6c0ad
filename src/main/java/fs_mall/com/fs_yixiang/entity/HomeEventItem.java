package fs_mall.com.fs_yixiang.entity;

/**
 * 首页活动: its picture, and the id the announcement detail opens with ("notice_id").
 */
public class HomeEventItem {

    /**
     * Sent as "notice_id", the same key the announcement list uses.
     */
    private String id;

    private String pic;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
