package fs_mall.com.fs_yixiang.entity;

/**
 * 网站公告列表项. add_time is a numeric string in epoch seconds; id goes to the detail screen as
 * "notice_id".
 */
public class AnnouncementListItem {

    private String id;

    private String title;

    /**
     * Seconds; multiply by 1000 before using it as a Java millisecond time.
     */
    private String add_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }
}
