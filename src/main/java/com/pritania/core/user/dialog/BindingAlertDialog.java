/*
 * A two-button dialog: each button dismisses the dialog first and then reports the choice to the
 * listener set with setListener, if one is set. Window sizing and centring happen in onStart
 * through BindingDialog.centerWindow, which the other binding dialogs also use.
 */
package com.pritania.core.user.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;

/**
 * Warns before a tourist account is bound: afterwards the account is reached through the bound
 * platform.
 */
public class BindingAlertDialog extends DialogFragment {

    /**
     * Stays null unless setListener is called. While it is null, both buttons only close the
     * dialog.
     */
    private Listener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_binding_alert, container, false);
        view.findViewById(R.id.tv_binding_alert_confirm).setOnClickListener(v -> {
            // Dismissal comes before the callback, so the listener runs with the dialog already
            // closing. The state-loss variant avoids an exception if the activity has already
            // saved its state.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        view.findViewById(R.id.tv_binding_alert_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        return view;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog window exists by then. centerWindow returns
        // early if the dialog, its window or the activity is missing.
        BindingDialog.centerWindow(getDialog(), this);
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
