// Stands for the maker's library OpenAdBean: the ad and risk config the backend sends at start (config/showNewAd3).
package com.sw.basiclib.entity;

import java.util.ArrayList;
import java.util.List;

public class OpenAdBean {
    private boolean open;
    private int insertionTime;
    private boolean topClose;
    private boolean contentMask;
    private int riskInterval;
    private int riskScore;
    private int cacheTime;
    private List<DiyAutoRewardBean> adList = new ArrayList<>();

    public boolean isOpen() {
        return open;
    }

    public int getInsertionTime() {
        return insertionTime;
    }

    public boolean isTopClose() {
        return topClose;
    }

    public boolean isContentMask() {
        return contentMask;
    }

    public int getRiskInterval() {
        return riskInterval;
    }

    public int getRiskScore() {
        return riskScore;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public List<DiyAutoRewardBean> getAdList() {
        return adList == null ? new ArrayList<>() : adList;
    }

    public OpenAdBean setAdList(List<DiyAutoRewardBean> adList) {
        this.adList = adList;
        return this;
    }
}
