package fs_mall.com.fs_yixiang.Interface;

import java.util.ArrayList;

import fs_mall.com.fs_yixiang.entity.SearchHistoryModel;

/**
 * What SearchPresenter reports: the current history, newest first, and the term to search for.
 */
public interface SearchResultListener {

    void showHistories(ArrayList<SearchHistoryModel> histories);

    /**
     * target is the term SearchPresenter.search has just recorded.
     */
    void searchSuccess(String target);
}
