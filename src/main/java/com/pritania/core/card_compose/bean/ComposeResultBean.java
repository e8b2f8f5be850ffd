/*
 * Carries a compose record whose id is sent to confirm it and whose name appears in the success
 * toast; CardList wraps a tab's card list.
 */
package com.pritania.core.card_compose.bean;

import java.util.List;

/**
 * 合成记录；合成后确认即生成兑换记录
 */
public class ComposeResultBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class CardList {
        private List<ComposeCardBean> list;

        public List<ComposeCardBean> getList() {
            return list;
        }
    }
}
