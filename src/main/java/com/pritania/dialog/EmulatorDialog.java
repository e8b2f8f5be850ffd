/*
 * Warns that the app is running in an emulator and offers two ways out. The confirm button
 * dismisses the dialog and asks the host to exit the app. The customer button either dismisses and
 * calls onCloseEmulator, or opens customer service, depending on a risk-strategy check. The host
 * reacts only through the Listener given to setListener, which lives in a plain field rather than
 * in arguments. onStart sizes the window to 88% of the screen width with a strong dim.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.pritania.R;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.CustomerServerHelper;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.cache.user.SpUser;

public class EmulatorDialog extends DialogFragment {

    public interface Listener{
        void onCloseEmulator();//关闭模拟器
        void onExitApp();//退出app
    }

    /**
     * May be null, in which case the buttons only dismiss or open customer service, with no
     * callback.
     */
    private Listener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_emulator, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before the callback, so the host acts after the dismissal has been
                // requested.
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onExitApp();
                }
            }
        });

        view.findViewById(R.id.tv_customer).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // When the risk-strategy check passes, the dialog closes and the host gets
                // onCloseEmulator instead of any customer service screen.
                if (RiskStrategyHelper.openStrategy(5)) {//风控
                    dismissAllowingStateLoss();
                    if (mListener != null) {
                        mListener.onCloseEmulator();
                    }
                } else {
                    // The helper's service session opens only if both the stored user name and
                    // user id are non-empty; otherwise the in-app CustomerServiceActivity opens.
                    // In both of these branches the dialog stays on screen.
                    if (!TextUtils.isEmpty(SpUser.getUserInfo().getName()) && !TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
                        CustomerServerHelper helper = new CustomerServerHelper(requireActivity());
                        helper.startServer("YOUR_CUSTOMER_SERVICE_APP_ID",
                                SpUser.getUserInfo().getName(), SpUser.getUserInfo().getUserId());
                    } else {
                        startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // A dim of 0.8 darkens most of what is behind the dialog. The width is 88% of the display,
        // e.g. 1080px gives 950px after truncation.
        params.dimAmount = 0.8f;
        params.width = (int) (dm.widthPixels * 0.88);
        window.setAttributes(params);
    }

    public void setListener(Listener listener){
        mListener = listener;
    }
}
