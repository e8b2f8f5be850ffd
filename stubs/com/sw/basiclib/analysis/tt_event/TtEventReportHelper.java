// Stand-in for the maker's attribution event reporter (another ad network): reports nothing.
package com.sw.basiclib.analysis.tt_event;

import android.app.Activity;

public class TtEventReportHelper {
    public static void apiReport(Activity activity, TtEventEnum event) {
    }
}
