/*
 * Shows a sign-in reward popup that turns the counts in a SignResultBean into a grid of reward
 * entries, shows an info-flow ad, and closes on its button. The constructor stores the day count
 * and the bean. onCreate sets the style, onCreateView inflates the layout and hands it to
 * initView, and onStart widens the window to the screen. initView and the button's click handler
 * both read signDays and the bean, and the bean's fragment list is filled in place.
 */
package com.pritania.dialog;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.adapter.SignInResultAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到结果弹窗
 */
public class SignInResultDialog extends DialogFragment {

    /**
     * Compared with 5 in initView and again in the click handler; that pair of checks decides the
     * extra coupon entry, the button text and whether tapping opens the exchange screen.
     */
    private int signDays;
    /**
     * The bean is also written to: initView creates or extends its fragment list, and the adapter
     * is handed that same list.
     */
    private SignResultBean signResultBean;
    private SignInResultAdapter signInResultAdapter;
    private FrameLayout fl_ad;

    /**
     * No-argument form leaves signDays at 0 and the bean null, so initView shows the network error
     * toast and closes the dialog.
     */
    public SignInResultDialog() {
    }

    public SignInResultDialog(int signDays, SignResultBean signResultBean) {
        this.signDays = signDays;
        this.signResultBean = signResultBean;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style is set in onCreate so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's default background, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {


        // Without a bean nothing below can run, so the dialog shows an error toast, closes, and
        // returns before any view is looked up.
        if (signResultBean == null) {
            ToastUtil.show(getString(R.string.error_network));
            dismissAllowingStateLoss();
            return;
        }

        RecyclerView rvSignInDetail = view.findViewById(R.id.rv_sign_in_detail);
        TextView tvSignInConfirm = view.findViewById(R.id.tv_sign_in_confirm);


        signInResultAdapter = new SignInResultAdapter();
        // Entries are always added in the order crystal, activity, draw tickets, and only for
        // counts above 0. For example, integral 10, activity 0 and draw count 2 give two entries,
        // "水晶" 10 and "抽奖券" 2. A missing list is created; an existing one from the server is
        // appended to.
        if (signResultBean.getFragments() == null) {
            List<SignResultBean.FragmentsBean> fragmentList = new ArrayList<>();
            if (signResultBean.getGetIntegral() > 0) {
                fragmentList.add(new SignResultBean.FragmentsBean("水晶", String.valueOf(signResultBean.getGetIntegral())));
            }
            if (signResultBean.getActivity() > 0) {
                fragmentList.add(new SignResultBean.FragmentsBean("活跃度", String.valueOf(signResultBean.getActivity())));
            }
            if (signResultBean.getDrawCount() > 0) {
                fragmentList.add(new SignResultBean.FragmentsBean("抽奖券", String.valueOf(signResultBean.getDrawCount())));
            }
            signResultBean.setFragments(fragmentList);
        } else {
            if (signResultBean.getGetIntegral() > 0) {
                signResultBean.getFragments().add(new SignResultBean.FragmentsBean("水晶", String.valueOf(signResultBean.getGetIntegral())));
            }
            if (signResultBean.getActivity() > 0) {
                signResultBean.getFragments().add(new SignResultBean.FragmentsBean("活跃度", String.valueOf(signResultBean.getActivity())));
            }
            if (signResultBean.getDrawCount() > 0) {
                signResultBean.getFragments().add(new SignResultBean.FragmentsBean("抽奖券", String.valueOf(signResultBean.getDrawCount())));
            }
        }


        // On day 5, if the coupon has not been exchanged, an entry with an empty value is added
        // and the button changes to an exchange prompt. The click handler repeats this test.
        if (signDays == 5 && !signResultBean.isSixHasExchange()) {
            signResultBean.getFragments().add(new SignResultBean.FragmentsBean("60福券", ""));
            tvSignInConfirm.setText("前往兑换");
        } else {
            tvSignInConfirm.setText("确定");
        }

        //设置列数
        int columnSize = 3;
        // One or two entries get that many columns so they fill the row. Zero or three or more
        // entries use 3 columns; four entries, for example, wrap onto a second row of 3.
        if (signResultBean.getFragments() != null && signResultBean.getFragments().size() > 0 && (signResultBean.getFragments().size() == 1 || signResultBean.getFragments().size() == 2)) {
            columnSize = signResultBean.getFragments().size();
        }
        rvSignInDetail.setLayoutManager(new GridLayoutManager(getContext(), columnSize));
        rvSignInDetail.setAdapter(signInResultAdapter);


        // The adapter receives the bean's own list, including the coupon entry.
        signInResultAdapter.setNewData(signResultBean.getFragments());

        fl_ad = view.findViewById(R.id.fl_ad);

        //关闭弹窗，需要时前往兑换
        tvSignInConfirm.setOnClickListener(v -> {
            // Closes first, then opens the exchange screen under the same day-5 condition as the
            // button text.
            dismissAllowingStateLoss();
            if (signDays == 5 && !signResultBean.isSixHasExchange()) {
                FragmentExchangeInfoActivity.launch(requireActivity(), 0, "60福券");
            }
        });


        //信息流广告
        InfoFlowAdHelper.initAd(requireActivity(), fl_ad);


    }

    /**
     * 控制宽度
     */
    @Override
    public void onStart() {
        // Runs each time the dialog starts, once its window exists, so the size set here takes
        // effect over the style's size.
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the activity's default display size; only widthPixels is used.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        //设置dialog的宽度为当前手机屏幕的宽度
        params.width = dm.widthPixels;
        // Applies centered gravity and full screen width to the dialog window.
        window.setAttributes(params);
    }
}
