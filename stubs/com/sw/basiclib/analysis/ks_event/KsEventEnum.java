// Stand-in for the maker's attribution event names (one ad network).
package com.sw.basiclib.analysis.ks_event;

public enum KsEventEnum {
    ACTIVE, OPEN_APP, RetainedNextDay, Retained2Day, Retained3Day, Retained4Day, Retained5Day, Retained6Day,
    Retained7Day, Retained14Day, Retained30Day, Retained24H
}
