/*
 * Asks the server for the welfare categories as soon as the view is built, then shows one
 * WelfareChoiceFragment page per category in a ViewPager2, with tabs titled from the same list.
 * The Constant.IS_SKIN flag picks both the category endpoint and the exchange screen that
 * confirm() opens, so the two always stay paired. confirm() reads the product chosen on the
 * visible page, closes the dialog and hands the product and the dialog's type to the exchange
 * screen. If the request fails or returns nothing, a toast is shown and the close button is always
 * made visible.
 */
package com.pritania.dialog;

import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.entity.Type;
import com.pritania.entity.TypeListBean;
import com.pritania.fragment.WelfareChoiceFragment;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Lets the user pick one welfare product as a prize (type 3: the sign-in prize, type 7: all
 * one-line levels passed). One WelfareChoiceFragment page per welfare type; the pick goes to the
 * exchange screen with the dialog's type, which does the type's cleanup after the exchange.
 */
public class ChoiceWelfareDialog extends DialogFragment {

    /**
     * Chooses the header text and is passed unchanged to the exchange screen; a dialog built with
     * the no-arg constructor keeps 0 here.
     */
    private int type;
    /**
     * Holds the same fragment instances the pager shows, so confirm() can ask the visible page
     * directly for its product.
     */
    private final List<WelfareChoiceFragment> pages = new ArrayList<>();
    private TabLayout tlWelfareType;
    private ViewPager2 vpWelfare;
    private View ivClose;

    public ChoiceWelfareDialog() {
    }

    /**
     * The value is kept only in this field, not in fragment arguments, so a dialog rebuilt by the
     * framework through the no-arg constructor starts with type 0.
     */
    public ChoiceWelfareDialog(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_choice_welfare, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        tlWelfareType = view.findViewById(R.id.tl_welfare_type);
        vpWelfare = view.findViewById(R.id.vp_welfare);
        ivClose = view.findViewById(R.id.iv_close);

        // Only types 7 and 3 set a header text; any other type leaves whatever text the layout
        // gives tv_content.
        if (type == 7) {
            tvContent.setText("恭喜您通过全部关卡，请选择一份心仪的福利");
        } else if (type == 3) {
            tvContent.setText("恭喜您获得签到大奖，请选择一份心仪的福利");
        }
        // A dialog that cannot be cancelled must be answered with a pick.
        ivClose.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                confirm();
            }
        });
        // The request starts while the view is still being created, so its callbacks can arrive
        // after the dialog has been dismissed; both result handlers guard for that.
        queryWelfareType();
    }

    private void queryWelfareType() {
        HashMap<String, String> params = new HashMap<>();
        // The server expects the platform id as a string under appId.
        params.put("appId", String.valueOf(ConfigManager.getInstance().getPLATFORM_ID()));
        String url = Constant.IS_SKIN ? HttpAPI.URL_GET_SKIN_INTEGRAL_TYPE : HttpAPI.URL_GET_INTEGRAL_ICON_YPE;
        MyHttpUtil.getWithToken(url, params).execute(new ClassCallBack<Result<TypeListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onTypeFailed();
            }

            @Override
            public void onResponse(Result<TypeListBean> response, int id) {
                // Success needs result code 1 and a non-empty list; a null response, a null body,
                // a null list or an empty list all go to onTypeFailed.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().getList() != null && !response.getResultBody().getList().isEmpty()) {
                    showTypes(response.getResultBody().getList());
                } else {
                    onTypeFailed();
                }
            }
        });
    }

    private void onTypeFailed() {
        // A late answer after dismissal finds no attached view, so returning here keeps ivClose
        // and the toast from acting on a dialog that is gone.
        if (!isAdded() || getView() == null) {
            return;
        }
        ToastUtil.show("获取福利失败，请稍后再试哦~");
        // Without pages nothing can be picked, so the dialog can always be closed then.
        ivClose.setVisibility(View.VISIBLE);
    }

    private void showTypes(List<Type> types) {
        if (!isAdded() || getView() == null) {
            return;
        }
        // Clearing first means a second call replaces the pages instead of adding duplicates;
        // index i in pages is also the index passed to newInstance.
        pages.clear();
        for (int i = 0; i < types.size(); i++) {
            pages.add(WelfareChoiceFragment.newInstance(String.valueOf(types.get(i).getId()), i));
        }
        // Passing this ties the page fragments to this dialog's child fragment manager and
        // lifecycle, so they go away with the dialog.
        vpWelfare.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        // attach() needs the pager's adapter already set, which is why the mediator is built only
        // after setAdapter; tab i takes the title of types[i], matching pages[i].
        new TabLayoutMediator(tlWelfareType, vpWelfare, (tab, position) -> tab.setText(types.get(position).getTitle())).attach();
    }

    private void confirm() {
        Product product = null;
        // With no adapter the pager reports item 0, and the bounds check against an empty pages
        // list then leaves product null, so a tap before the categories load only shows the toast.
        int position = vpWelfare.getCurrentItem();
        if (position >= 0 && position < pages.size()) {
            try {
                product = pages.get(position).getProd();
            } catch (Exception e) {
                // The page has not loaded its products yet.
                product = null;
            }
        }
        if (product == null) {
            ToastUtil.show("请先选择一份福利哦~");
            return;
        }
        // The activity is taken before close() so it is still in hand for starting the exchange
        // screen after the dialog is removed.
        Context context = getActivity();
        close();
        if (context == null) {
            return;
        }
        if (Constant.IS_SKIN) {
            // The last argument is always an empty string here.
            SkinExchangeInfoActivity.start(context, type, product, "");
        } else {
            ExchangeInfoActivity.start(context, type, product, "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the size is reapplied whenever the dialog comes back; e.g. a
        // display 1080 px wide gives a dialog 972 px wide, centred, as tall as its content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (dm.widthPixels * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the host has saved its state; any
     * exception is printed and swallowed so a tap cannot crash the screen.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
