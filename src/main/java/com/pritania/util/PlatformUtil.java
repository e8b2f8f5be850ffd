/*
 * Maps a login platform to the risk service's account type code.
 */
package com.pritania.util;

import com.sw.basiclib.enums.LoginPlatform;

public class PlatformUtil {
    public static final int RISK_TYPE_TOURIST = 0;
    public static final int RISK_TYPE_WECHAT = 1;
    public static final int RISK_TYPE_QQ = 2;

    /**
     * The account type the risk service takes for a login platform.
     */
    public static int getRiskType(LoginPlatform platform) {
        if (platform == LoginPlatform.Wechat) {
            return RISK_TYPE_WECHAT;
        }
        if (platform == LoginPlatform.QQ) {
            return RISK_TYPE_QQ;
        }
        // null and every platform other than Wechat and QQ count as tourist, 0.
        return RISK_TYPE_TOURIST;
    }
}
