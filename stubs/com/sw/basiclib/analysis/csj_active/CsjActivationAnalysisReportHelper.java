// Stand-in for the maker's activation reporter (ad network attribution): reports nothing.
package com.sw.basiclib.analysis.csj_active;

import android.app.Activity;

public class CsjActivationAnalysisReportHelper {
    public static void reportActivation(Activity activity) {
    }
}
