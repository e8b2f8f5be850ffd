/*
 * Reuses LoginDisclaimerDialog's view and agree handling, and replaces only the 不同意 click, so
 * refusing hands over to ExitAppTipDialog with the same agree listener.
 */
package com.pritania.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritania.R;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.util.DialogUtil;

/**
 * 免责声明: the same dialog as LoginDisclaimerDialog, under the name DialogUtil and
 * ExitAppTipDialog use; 不同意 opens the exit tip, where the user can still agree or leave.
 */
public class DisclaimerDialog extends LoginDisclaimerDialog {

    /**
     * Kept here as well because the refuse click must pass it on to the exit tip.
     */
    private OnAgreeListener mOnAgreeListener;

    public interface OnAgreeListener extends LoginOnAgreeListener {
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        mOnAgreeListener = listener;
        // The parent class gets the same listener, so agreeing in either dialog reaches one
        // callback.
        setLoginOnAgreeListener(listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // setOnClickListener replaces any click handler the parent set on tv_disagree.
        view.findViewById(R.id.tv_disagree).setOnClickListener(view1 -> {
            // Dismissed before the exit tip is shown, so only one of the two dialogs is on screen
            // at a time.
            dismissAllowingStateLoss();
            DialogUtil.showExitAppTipDialog(getParentFragmentManager(), mOnAgreeListener);
        });
        return view;
    }
}
