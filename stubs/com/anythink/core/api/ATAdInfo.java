// Stand-in for the TopOn (AnyThink) SDK ATAdInfo: a ready ad's eCPM.
package com.anythink.core.api;

public class ATAdInfo {
    public double getEcpm() {
        // Always 0 in this stub, while TopOn returns the ad's eCPM.
        return 0;
    }
}
