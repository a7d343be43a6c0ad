package fs_mall.com.fs_yixiang.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fs_mall.com.fs_yixiang.Interface.SearchPresenter;
import fs_mall.com.fs_yixiang.Interface.SearchResultListener;
import fs_mall.com.fs_yixiang.entity.SearchHistoryModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Search history kept on the device: a JSON list of {content, time} in its own preferences file,
 * newest first. Every change is saved and the new list is reported to the listener.
 */
public class SearchPresenterImpl implements SearchPresenter {

    private static final String FILE_NAME = "search_history";
    private static final String KEY_HISTORIES = "histories";

    private SharedPreferences mPreferences;
    private SearchResultListener mListener;
    private Gson mGson = new Gson();

    public SearchPresenterImpl(Context context, SearchResultListener listener) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mListener = listener;
    }

    /**
     * A term searched before moves to the top with the new time instead of appearing twice.
     */
    @Override
    public void search(String target) {
        // Every earlier entry with the same text goes, not just the first one.
        ArrayList<SearchHistoryModel> histories = load();
        Iterator<SearchHistoryModel> iterator = histories.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getContent().equals(target)) {
                iterator.remove();
            }
        }
        // Index 0 keeps the list newest first. The epoch-millisecond time is also what remove()
        // matches on.
        histories.add(0, new SearchHistoryModel(target, String.valueOf(System.currentTimeMillis())));
        save(histories);
        // This runs after save, so the listener already holds the new history when the search
        // starts.
        mListener.searchSuccess(target);
    }

    @Override
    public void remove(String time) {
        ArrayList<SearchHistoryModel> histories = load();
        Iterator<SearchHistoryModel> iterator = histories.iterator();
        while (iterator.hasNext()) {
            // Entries are matched by time, so two saved in the same millisecond are removed
            // together.
            if (iterator.next().getTime().equals(time)) {
                iterator.remove();
            }
        }
        save(histories);
    }

    @Override
    public void clear() {
        // An empty list is written, so the listener is shown an empty history.
        save(new ArrayList<SearchHistoryModel>());
    }

    @Override
    public void sortHistory() {
        // This only reports the list in its stored order, which search() keeps newest first.
        mListener.showHistories(load());
    }

    /**
     * Always a new list, since the one reported goes to SearchHistoryAdapter, whose refreshData
     * clears the list it held before.
     */
    private ArrayList<SearchHistoryModel> load() {
        String json = mPreferences.getString(KEY_HISTORIES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return mGson.fromJson(json, new TypeToken<ArrayList<SearchHistoryModel>>() {
        }.getType());
    }

    private void save(ArrayList<SearchHistoryModel> histories) {
        // apply() writes to disk later but updates memory at once, so a load() right after already
        // sees this list.
        mPreferences.edit().putString(KEY_HISTORIES, mGson.toJson(histories)).apply();
        mListener.showHistories(histories);
    }
}
