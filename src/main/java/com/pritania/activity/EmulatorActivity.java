/*
 * Blocking screen that hosts the emulator dialog. Closing the dialog finishes this activity,
 * exiting calls CheckDeviceHelper.exitApp, and back presses are ignored.
 */
package com.pritania.activity;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.util.CheckDeviceHelper;
import com.pritania.util.DialogUtil;

/**
 * 风险设备: a blocking screen hosting the EmulatorDialog; exit quits the app, close leaves this
 * screen.
 */
public class EmulatorActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_emulator;
    }

    @Override
    protected void initLayout() {
        DialogUtil.showEmulatorDialog(this, new EmulatorDialog.Listener() {
            @Override
            public void onCloseEmulator() {
                finish();
            }

            @Override
            public void onExitApp() {
                CheckDeviceHelper.exitApp();
            }
        });
    }

    /**
     * Empty override without a super call, so Back neither closes the screen nor skips the
     * dialog's choice.
     */
    @Override
    public void onBackPressed() {
    }
}
