package com.pritania.dialog;

import com.pritania.core.login.LoginDisclaimerDialog;

/**
 * 免责声明: the same dialog as LoginDisclaimerDialog, under the name DialogUtil and
 * ExitAppTipDialog use.
 */
public class DisclaimerDialog extends LoginDisclaimerDialog {

    public interface OnAgreeListener extends LoginOnAgreeListener {
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        setLoginOnAgreeListener(listener);
    }
}
