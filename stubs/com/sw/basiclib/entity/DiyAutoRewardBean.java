// Stands for the maker's library DiyAutoRewardBean: one extra reward-video slot of the ad config.
package com.sw.basiclib.entity;

public class DiyAutoRewardBean {
    public String posId;
    private int cacheTime;

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
