/*
 * Shows a centered, full-width dialog asking the user to help a ranking entry, with an icon, a
 * prompt built from alert, a confirm button and an info-flow ad. Tapping confirm dismisses the
 * dialog and plays a reward video ad. Only when that ad grants its reward does it call
 * RankingModel.friendHelp with id and whether type is "1". The data that call returns is passed to
 * the Listener, which must be set with setListener for the result to be delivered.
 */
package com.pritania.dialog;

import android.app.Activity;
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
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.model.RankingModel;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingHelpDialog extends DialogFragment {

    private String imgUrl;
    private String alert;
    private String confirm;
    /**
     * id and type are sent to friendHelp on reward; they are package-private and set only by the
     * argument constructor.
     */
    int id;
    String type;
    Listener listener;

    private FrameLayout fl_ad;

    /**
     * Leaves every field null or 0, so initView hides the prompt and the confirm button, and
     * type.equals is never reached.
     */
    public RankingHelpDialog() {
    }

    public RankingHelpDialog(int id, String imgUrl, String alert, String confirm, String type) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.alert = alert;
        this.confirm = confirm;
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs here, before the framework builds the dialog, so the DialogStyle theme
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_help_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        CircleImageView iconImg = view.findViewById(R.id.civ_ranking_help_icon);
        TextView alertTxt = view.findViewById(R.id.tv_ranking_help_alert);
        TextView confirmTxt = view.findViewById(R.id.tv_ranking_help_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);

        ImageUtils.loadImgByUrl(iconImg, imgUrl);

        if (TextUtils.isEmpty(alert)) {
            alertTxt.setVisibility(View.GONE);
        } else {
            // alert is embedded in a fixed prompt sentence rather than shown as is; a null or
            // empty alert hides the view instead.
            alertTxt.setText("为" + alert + "助力一下吧");
            alertTxt.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            confirmTxt.setVisibility(View.GONE);
        } else {
            confirmTxt.setText(confirm);
            confirmTxt.setVisibility(View.VISIBLE);

            confirmTxt.setOnClickListener(v -> {
                // The activity is taken before the dialog is dismissed, so the ad's callbacks do
                // not use the detached fragment's context.
                // The cast assumes the host context is an Activity; any other context throws
                // ClassCastException.
                Activity activity = (Activity) getContext();
                dismissAllowingStateLoss();
                // friendHelp is called only from onReward, so the help is sent only once the ad
                // grants its reward.
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The flag is true only when type is exactly "1"; values such as "01" or "
                        // 1" give false.
                        RankingModel.getInstance().friendHelp(activity, id, type.equals("1"), new NormalCallBack() {
                            @Override
                            public void onCallBack(String data) {
                                // The listener is read when the server answers, not when confirm
                                // was tapped, so a listener set in between still receives the
                                // data.
                                if (listener != null) {
                                    listener.onConfirm(data);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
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
        // Multiplier 1 makes the window as wide as the display, for example 1080 pixels on a
        // 1080-pixel-wide screen, while the height keeps the value already in the attributes.
        params.width = 1 * dm.widthPixels;
        win.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(@Nullable String res);
    }
}
