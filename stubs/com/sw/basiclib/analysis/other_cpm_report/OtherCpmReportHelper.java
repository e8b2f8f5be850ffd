// Stand-in for the maker's ad eCPM reporter: reports nothing.
package com.sw.basiclib.analysis.other_cpm_report;

public class OtherCpmReportHelper {
    public static void updateToken(String token) {
    }
}
