/*
 * Holds one Ad behind a one-method interface, so any object that can be destroyed fits here.
 */
package com.pritania.entity;

/**
 * A loaded feed ad shown inside a dialog; destroy() frees it when the dialog closes.
 */
public class InfoFlowAdBean {
    private Ad ad;

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public interface Ad {
        void destroy();
    }
}
