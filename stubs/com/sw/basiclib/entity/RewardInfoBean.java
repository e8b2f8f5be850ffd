// Stands for the maker's library RewardInfoBean: what an ad reports when it shows (its eCPM).
package com.sw.basiclib.entity;

public class RewardInfoBean {
    private String cpm;

    public RewardInfoBean(String cpm) {
        this.cpm = cpm;
    }

    public String getCpm() {
        return cpm;
    }
}
