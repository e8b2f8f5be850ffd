/*
 * Shows a prompt text with an account's name and avatar, then dismisses itself and passes the
 * confirm or cancel choice to a listener. The content string and account come from the constructor
 * and are read once, in onCreateView. The no-argument constructor leaves all fields null, which
 * shows empty text and skips the account views. The static centerWindow sizes the window for this
 * dialog, BindingAlertDialog and BindingReplaceDialog, and each of them calls it from onStart.
 */
package com.pritania.core.user.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.util.ImageUtils;

/**
 * Confirms binding the shown account; the listener does the binding.
 */
public class BindingDialog extends DialogFragment {

    private final BaseActivity mActivity;
    private final String mContent;
    private final AccountBean mBean;
    private Listener mListener;

    /**
     * Fragments need a public no-argument constructor for the framework to create them. With this
     * one, every field stays null.
     */
    public BindingDialog() {
        this(null, null, null);
    }

    public BindingDialog(BaseActivity activity, String content, AccountBean bean) {
        this.mActivity = activity;
        this.mContent = content;
        this.mBean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_binding, container, false);
        TextView content = view.findViewById(R.id.tv_binding_content);
        TextView name = view.findViewById(R.id.tv_binding_name);
        ImageView head = view.findViewById(R.id.iv_binding_head);
        content.setText(mContent);
        // A null account leaves the name and avatar views as the layout defines them.
        if (mBean != null) {
            name.setText(mBean.getName());
            ImageUtils.loadImgByUrl(head, mBean.getIconUrl());
        }
        // Dismisses first, then notifies. With no listener set, the button only closes the dialog.
        view.findViewById(R.id.tv_binding_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        view.findViewById(R.id.tv_binding_cancel).setOnClickListener(v -> {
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
        centerWindow(getDialog(), this);
    }

    /**
     * Transparent window, centred, 80% of the screen width, like the app's other dialogs.
     */
    static void centerWindow(Dialog dialog, DialogFragment fragment) {
        // If any piece is missing, the method does nothing. So a call before the window exists, or
        // after the fragment has left its activity, has no effect.
        if (dialog == null || dialog.getWindow() == null || fragment.getActivity() == null) {
            return;
        }
        Window win = dialog.getWindow();
        // Clears the default window background so that only the inflated layout is drawn.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics outMetrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 80% of the display width in pixels, truncated to an int. For example, a
        // 1080-pixel-wide screen gives 864.
        params.width = (int) (outMetrics.widthPixels * 0.8);
        // Height follows the content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Changes to the attributes only take effect once they are written back to the window.
        win.setAttributes(params);
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
