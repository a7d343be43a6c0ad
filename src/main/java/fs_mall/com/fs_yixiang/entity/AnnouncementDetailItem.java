package fs_mall.com.fs_yixiang.entity;

/**
 * 网站公告详情. add_time is a numeric string in epoch seconds; content is the notice as HTML.
 */
public class AnnouncementDetailItem {

    private String id;

    private String title;

    /**
     * Epoch seconds, so multiply by 1000 for milliseconds: "1600000000" becomes 1600000000000.
     */
    private String add_time;

    /**
     * HTML, so render it rather than showing it as plain text.
     */
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }
}
