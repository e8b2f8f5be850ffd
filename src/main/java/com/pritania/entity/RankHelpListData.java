/*
 * Wraps a list of RankHelpListInfo rows; the list is null until setList is called.
 */
package com.pritania.entity;

import java.util.List;

public class RankHelpListData {
    private List<RankHelpListInfo> list;

    public List<RankHelpListInfo> getList() {
        return list;
    }

    public void setList(List<RankHelpListInfo> list) {
        this.list = list;
    }
}
