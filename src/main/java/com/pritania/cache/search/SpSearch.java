/*
 * Keeps up to five search terms, newest first, as a JSON string array in SPUtils.
 * saveSearchHistory reads the list through getUserSearchHistoryList, moves the term to the front,
 * trims the list and writes it back. Clearing stores an empty string, which the reader reports as
 * null.
 */
package com.pritania.cache.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sw.basiclib.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpSearch {

    private static final String SEARCH_HISTORY = "search_history";

    public static List<String> getUserSearchHistoryList(Context context) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        String searchString = (String) SPUtils.get(SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(searchString)) {
            // Returns null, not an empty list, when the stored string is empty or missing.
            return null;
        }
        return gson.fromJson(searchString, listType);
    }

    public static void saveSearchHistory(Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        List<String> searchHistory = getUserSearchHistoryList(context);
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        } else {
            // Reversing puts the oldest term first, so the new term can be appended and then moved
            // to the front by the second reverse. For example, with [b, a] stored, saving a gives
            // [a, b], then [b], then [b, a], then [a, b].
            Collections.reverse(searchHistory);//反转
        }

        //移除重复value
        if (searchHistory.size() > 0) {
            searchHistory.remove(s);
        }
        //存储到list

        searchHistory.add(s);


        //反转
        Collections.reverse(searchHistory);
        //记录前5条数据
        saveFiveHistory(searchHistory);

        Gson gson = new Gson();
        String searchString = gson.toJson(searchHistory);
        SPUtils.put(SEARCH_HISTORY, searchString);
    }

    /**
     * 记录前5条历史记录
     *
     * @param searchHistory
     */
    private static void saveFiveHistory(List<String> searchHistory) {
        for (int i = searchHistory.size() - 1; i > 4; i--) {
            searchHistory.remove(i);
        }
    }

    public static void clearSearchHistory(Context context) {
        SPUtils.put(SEARCH_HISTORY, "");
    }
}
