/*
 * Shows the outcome of a help action as a centered dialog at 80% of screen width, with an icon, a
 * name, a content line, an optional confirm button and an info-flow ad. Each text view is hidden
 * when its string is null or empty. Tapping confirm dismisses the dialog and opens one of three
 * screens, chosen by today's clock-in state and the user's card count.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.util.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingHelpResultDialog extends DialogFragment {

    private String imgUrl;
    private String name;
    private String content;
    private String confirm;
    int id;

    private FrameLayout fl_ad;

    /**
     * Used when the framework recreates the dialog; every text is then null, so all three text
     * views and the confirm button are hidden.
     */
    public RankingHelpResultDialog() {
    }

    public RankingHelpResultDialog(int id, String imgUrl, String name, String content, String confirm) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.name = name;
        this.content = content;
        this.confirm = confirm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the DialogStyle theme is in place before the framework builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_help_result_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        CircleImageView iconImg = view.findViewById(R.id.civ_ranking_help_icon);
        TextView nameTxt = view.findViewById(R.id.tv_ranking_help_name);
        TextView contentTxt = view.findViewById(R.id.tv_ranking_help_content);
        TextView confirmTxt = view.findViewById(R.id.tv_ranking_help_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);

        // The icon is loaded from imgUrl whether or not any of the texts are present.
        ImageUtils.loadImgByUrl(iconImg, imgUrl);

        if (TextUtils.isEmpty(name)) {
            nameTxt.setVisibility(View.GONE);
        } else {
            nameTxt.setText(name);
            nameTxt.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(content)) {
            contentTxt.setVisibility(View.GONE);
        } else {
            contentTxt.setText(content);
            contentTxt.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            confirmTxt.setVisibility(View.GONE);
        } else {
            confirmTxt.setText(confirm);
            confirmTxt.setVisibility(View.VISIBLE);

            confirmTxt.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                // Picks the target screen. If the user has not clocked in today, the clock-in
                // screen opens. Otherwise more than 24 cards opens the lucky wheel, and anything
                // else, including a null card, opens card collection. For example, a count of 25
                // goes to the wheel and 24 goes to card collection.
                if (!SpClockIn.isClockInToday()) {
                    getContext().startActivity(new Intent(getContext(), ClockInActivity.class));
                } else if (UserInfo.getCard() != null && UserInfo.getCard().getCount() > 24) {
                    getContext().startActivity(new Intent(getContext(), LuckyWheelActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), CardCollectActivity.class));
                }
            });
        }

        //信息流广告
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Window width is 80% of the display, truncated to int, for example 0.8 × 1080 = 864
        // pixels.
        params.width = (int) (0.8 * dm.widthPixels);
        win.setAttributes(params);
    }
}
