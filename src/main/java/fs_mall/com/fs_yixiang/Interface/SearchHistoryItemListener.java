package fs_mall.com.fs_yixiang.Interface;

/**
 * Row actions of the search history list: delete gets the entry's time, select gets its text.
 */
public interface SearchHistoryItemListener {

    /**
     * The time identifies the entry, as SearchPresenter.remove takes it.
     */
    void onDelete(String time);

    void onSelect(String content);
}
