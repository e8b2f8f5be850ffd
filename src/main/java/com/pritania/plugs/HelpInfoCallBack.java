/*
 * Delivers a HelpInfoBean through OnHelpInfo, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.HelpInfoBean;

public interface HelpInfoCallBack {
    void OnHelpInfo(HelpInfoBean bean);

    void onError();
}
