// Stand-in for the maker's attribution event names (another ad network).
package com.sw.basiclib.analysis.tt_event;

public enum TtEventEnum {
    OpenApp, RetainedNextDay
}
