/*
 * Shows the reward popup for a supplementary sign-in, using the same layout and entry rules as the
 * regular sign-in result but with its own title image. Its button reports closing to an
 * OnCloseListener. The constructor stores the day count and the bean. onCreateView inflates the
 * layout and runs initView only when a bean is present. onStart widens the window, and the click
 * handler reads the same day and bean state that initView used.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.adapter.SignInResultAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到结果弹窗，关闭时回调监听
 */
public class SupSignInResultDialog extends DialogFragment {

    private int signDays;
    private SignResultBean signResultBean;
    private SignInResultAdapter signInResultAdapter;
    private FrameLayout fl_ad;
    /**
     * Called without a null check in the click handler, so setOnCloseListener must be called
     * before the button can be tapped.
     */
    private OnCloseListener listener;

    public SupSignInResultDialog() {
    }

    public SupSignInResultDialog(int signDays, SignResultBean signResultBean) {
        this.signDays = signDays;
        this.signResultBean = signResultBean;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);

        // Without a bean the dialog closes with no toast and returns the bare layout: no entries,
        // no ad and no button handler.
        if (signResultBean == null) {
            dismissAllowingStateLoss();
            return view;
        }
        initView(view);
        return view;
    }

    /**
     * There is no null check on the bean here; onCreateView only calls this once the bean is set.
     */
    private void initView(View view) {
        RecyclerView rvSignInDetail = view.findViewById(R.id.rv_sign_in_detail);
        TextView tvSignInConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        // Swaps the title image on the layout shared with the regular sign-in result.
        ImageView ivSignInResultTitle = view.findViewById(R.id.iv_sign_in_result_title);
        //设置标题
        ivSignInResultTitle.setImageResource(R.mipmap.ic_sup_sign_in_title);



        signInResultAdapter = new SignInResultAdapter();
        // Only counts above 0 become entries, in the order crystal, activity, draw tickets. For
        // example, integral 5 and draw count 1 give two entries. A missing list is created; an
        // existing list is appended to.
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
        // and the button reads as an exchange prompt. The click handler tests the same condition.
        if (signDays == 5 && !signResultBean.isSixHasExchange()) {
            signResultBean.getFragments().add(new SignResultBean.FragmentsBean("60福券", ""));
            tvSignInConfirm.setText("前往兑换");
        } else {
            tvSignInConfirm.setText("确定");
        }

        //设置列数
        int columnSize = 3;
        // One or two entries get that many columns; zero or three or more use 3. For example, one
        // entry spans a single full-width column.
        if (signResultBean.getFragments() != null && signResultBean.getFragments().size() > 0 && (signResultBean.getFragments().size() == 1 || signResultBean.getFragments().size() == 2)) {
            columnSize = signResultBean.getFragments().size();
        }
        rvSignInDetail.setLayoutManager(new GridLayoutManager(getContext(), columnSize));
        rvSignInDetail.setAdapter(signInResultAdapter);


        // The adapter is handed the bean's own list.
        signInResultAdapter.setNewData(signResultBean.getFragments());

        fl_ad = view.findViewById(R.id.fl_ad);

        //关闭弹窗，需要时前往兑换
        tvSignInConfirm.setOnClickListener(v -> {
            // Order on tap: dismiss, then onClose, then, under the day-5 condition, open the
            // exchange screen.
            dismissAllowingStateLoss();
            listener.onClose();
            if (signDays == 5 && !signResultBean.isSixHasExchange()) {
                FragmentExchangeInfoActivity.launch(requireActivity(), 0, "60福券");
            }
        });


        //信息流广告
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);


    }

    /**
     * 控制宽度
     */
    @Override
    public void onStart() {
        // Runs after the window exists: it clears the background, centers the window and sets it
        // to the display's full pixel width.
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        //设置dialog的宽度为当前手机屏幕的宽度
        params.width = dm.widthPixels;
        // Applies the gravity and width to the dialog window.
        window.setAttributes(params);
    }


    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Fired only from the confirm button, not when the dialog is dismissed any other way.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
