/*
 * Three buttons: the close icon and cancel only dismiss, while open first launches the system
 * settings page and then dismisses. openNotificationSettings picks the page by API level and falls
 * back once if the first launch throws. The dialog closes whether or not any page opened.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Invites the user to turn on the app's notifications and opens their settings page.
 */
public class OpenNotificationDialog extends DialogFragment {

    /**
     * No-argument constructor the framework uses to recreate the fragment.
     */
    public OpenNotificationDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's DialogStyle theme to the window that DialogFragment creates.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Dialog exists at this point because DialogFragment builds it before inflating the
        // view; its background is cleared so only the layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_open_notification, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
        view.findViewById(R.id.tv_open).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Settings start while the fragment is still attached, so getActivity in
                // openNotificationSettings finds the host.
                openNotificationSettings();
                close();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window layout is set after super.onStart has shown the dialog: centered,
        // wrap-content height and 85% of the display width.
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * dismissAllowingStateLoss avoids a throw when the host state is already saved; any other
     * error is printed and ignored.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openNotificationSettings() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity to start settings from, so nothing opens.
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        Intent intent;
        // API 26 and up has a per-app notification page keyed by EXTRA_APP_PACKAGE. Older levels
        // get the app details page, addressed by a URI built from the "package" scheme and the
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", packageName, null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Some systems have no notification page; the app details page shows the switch too.
            try {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", packageName, null)));
            } catch (Exception ex) {
                // Both pages failed to start; the error is only printed, and the click handler
                // still closes the dialog.
                ex.printStackTrace();
            }
        }
    }
}
