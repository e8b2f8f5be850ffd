/*
 * Wraps the code list; setList returns this so the call can be chained, e.g. new
 * ExchangeCardListBean().setList(codes).
 */
package com.pritania.entity;

import java.util.List;

/**
 * The user's redeem codes; also cached as JSON by SpExchangeCode.
 */
public class ExchangeCardListBean {
    private List<FreeCodeBean> list;

    public List<FreeCodeBean> getList() {
        return list;
    }

    public ExchangeCardListBean setList(List<FreeCodeBean> list) {
        this.list = list;
        return this;
    }
}
