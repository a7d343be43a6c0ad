package fs_mall.com.fs_yixiang.Interface;

/**
 * Keeps the search history; results are reported through SearchResultListener.
 */
public interface SearchPresenter {

    /**
     * Records the search and reports it back as a success.
     */
    void search(String target);

    /**
     * Removes the entry saved at the given time.
     */
    void remove(String time);

    /**
     * Removes every saved entry, unlike remove, which takes one entry's time.
     */
    void clear();

    /**
     * Loads the history, newest first.
     */
    void sortHistory();
}
