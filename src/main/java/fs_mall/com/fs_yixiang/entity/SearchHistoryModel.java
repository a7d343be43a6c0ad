package fs_mall.com.fs_yixiang.entity;

/**
 * One saved search: the text searched for and when, in epoch milliseconds as a string. The time
 * identifies the entry when it is deleted.
 */
public class SearchHistoryModel {

    private String content;
    /**
     * Milliseconds kept as a string. Two entries saved in the same millisecond would share the key
     * that deletion uses.
     */
    private String time;

    public SearchHistoryModel(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
