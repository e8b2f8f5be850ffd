/*
 * Carries the hot search words as a list, which stays null until it is set.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * Hot search words.
 */
public class SearchHotData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
