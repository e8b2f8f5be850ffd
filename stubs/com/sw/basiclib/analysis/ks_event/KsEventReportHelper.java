// Stand-in for the maker's attribution event reporter (one ad network): reports nothing.
package com.sw.basiclib.analysis.ks_event;

import android.app.Activity;

public class KsEventReportHelper {
    public static void apiReport(Activity activity, KsEventEnum event) {
    }
}
