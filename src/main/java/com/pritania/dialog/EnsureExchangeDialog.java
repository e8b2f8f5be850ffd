/*
 * Asks the user to confirm an exchange by showing an item's image and name, with the confirm
 * button labelled by the amount and an info-flow ad below. Image URL, name and amount are stored
 * in arguments and read back in onCreate, while the CallBack is held only in a field. Confirm runs
 * the callback and then dismisses, close only dismisses, and onDestroy empties the ad container.
 */
package com.pritania.dialog;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.plugs.CallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

import java.math.BigDecimal;
import java.util.Objects;

public class EnsureExchangeDialog extends DialogFragment {

    private String imageUrl;
    private String name;
    /**
     * Price shown on the confirm text, formatted without trailing zeros in initView.
     */
    private float amount;

    /**
     * Set only by the four-argument constructor, so it is null when the no-arg constructor is
     * used.
     */
    private CallBack callBack;
    private FrameLayout adView;

    public EnsureExchangeDialog() {
    }

    public EnsureExchangeDialog(String imageUrl, String name, float amount, CallBack callBack) {
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("name", name);
        args.putFloat("amount", amount);
        setArguments(args);
        this.callBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = requireArguments().getString("imageUrl");
        name = requireArguments().getString("name");
        amount = requireArguments().getFloat("amount");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ensure_exchange, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        View cancel = view.findViewById(R.id.dee_close_btn);
        TextView confirm = view.findViewById(R.id.dee_confirm_text);
        ImageView image = view.findViewById(R.id.dee_image);
        TextView name = view.findViewById(R.id.dee_name);
        adView = view.findViewById(R.id.dee_ad_container);

        // Going through String.valueOf keeps the float's short decimal form instead of its exact
        // binary value. stripTrailingZeros with toPlainString then drops padding zeros without
        // scientific notation: 10.0f becomes "10" and 2.50f becomes "2.5". The exchange word is
        // appended after the number.
        String show = new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString() + "兑换";
        confirm.setText(show);

        // With an empty URL the layout's default image stays in place.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtils.loadCornersImage(image, imageUrl, 6);
        }

        // The local TextView named name shadows the field, so the field is reached through this;
        // an empty name keeps the layout's text.
        if (!TextUtils.isEmpty(this.name)) {
            name.setText(this.name);
        }

        cancel.setOnClickListener(v -> {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        view.findViewById(R.id.dee_confirm_btn).setOnClickListener(v -> {
            // The fast-click guard is keyed on the confirm text's id, not on the id of the clicked
            // button.
            if (FastClickUtil.isFastClick(confirm.getId()))
                return;
            try {
                // The callback runs before dismissal. An exception from either is caught and
                // printed, so if the callback throws, the dialog is not dismissed.
                if (callBack != null)
                    callBack.call("");
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        InfoFlowAdHelper.initAd(requireActivity(), adView);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //使得顶角起作用

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the ad container when the fragment is destroyed; adView was assigned in
        // initView.
        adView.removeAllViews();
    }
}
