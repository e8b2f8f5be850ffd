/*
 * Shows a centred consent dialog before login. The text links to two web pages opened in
 * `H5Activity`. Agree saves the consent flag, notifies an optional listener and dismisses.
 * Disagree only dismisses. `onStart` resizes the window to 80% of the screen width after the view
 * has been built in `onCreateView`.
 */
package com.pritania.core.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;

public class LoginDisclaimerDialog extends DialogFragment {

    /**
     * Optional. When it is null, agreeing still saves the flag and closes the dialog.
     */
    private LoginOnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent so that only the inflated layout is drawn.
        // `onStart` sets it again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_logion_disclaimer, container, false);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDisAgree = view.findViewById(R.id.tv_disagree);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // The text is 26 characters long. Indices 13 to 18 are the bracketed user-agreement title,
        // 19 is the separator and 20 to 25 are the bracketed privacy-policy title. The span
        // offsets below depend on this exact wording.
        SpannableString spannableString = new SpannableString("登录前请您先认真阅读并同意《用户协议》、《隐私政策》");
        // Opens a fixed page address, while the second link reads its address from
        // `ConfigManager`.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), H5Activity.class).putExtra(H5Activity.KEY_URL, "http://www.app-site.example/static/html/mzsm.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline. The link colour comes from the foreground
                // spans added below.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanXy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), H5Activity.class).putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // End offsets are exclusive, so 13 to 19 stops before the separator at 19 and 20 to 26
        // reaches the last character.
        spannableString.setSpan(clickableSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanXy, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grey is applied to all 26 characters first, and the two purple spans added afterwards
        // cover just the link ranges so the links stand out.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#b1b1b1")), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#766BF5")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#766BF5")), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // Without this movement method, taps on the text never reach the `ClickableSpan`s.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvDisAgree.setOnClickListener(view1 -> {
            // Declining neither saves the flag nor calls the listener.
            dismissAllowingStateLoss();
        });

        tvAgree.setOnClickListener(view1 -> {
            // The consent is stored before the listener runs, so the listener can already read it.
            SpFirst.saveIKnow(true);
            if (mOnAgreeListener != null) {
                mOnAgreeListener.agree();
            }
            // Any exception from dismissing is caught and printed, so the agree path does not
            // crash after consent is saved.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    public void setLoginOnAgreeListener(LoginOnAgreeListener listener) {
        this.mOnAgreeListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Dialog takes 80% of the screen width
        params.width = (int) (outMetrics.widthPixels * 0.8);
        // The height follows the content, so the dialog grows with the text and buttons.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    /**
     * Called only from the agree button, after the flag has been saved and before the dialog is
     * dismissed.
     */
    public interface LoginOnAgreeListener {
        void agree();
    }
}
