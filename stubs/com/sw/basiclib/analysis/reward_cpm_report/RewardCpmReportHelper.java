// Stand-in for the maker's reward-video eCPM reporter: reports nothing.
package com.sw.basiclib.analysis.reward_cpm_report;

public class RewardCpmReportHelper {
    public static void updateToken(String token) {
    }
}
