/*
 * Confirms that an exchange finished or that the next round opened, choosing text and image from a
 * type code, with an info-flow ad below. Type and image URL pass through arguments and are read in
 * onCreate before initView applies them. The SimpleListener fires only from the confirm button,
 * before the dialog dismisses.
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
import com.pritania.plugs.SimpleListener;
import com.pritania.util.ImageUtils;

import java.util.Objects;

//完成兑换或开启下一场的弹窗
public class ExchangeStartNextDoneDialog extends DialogFragment {

    /**
     * Container that InfoFlowAdHelper fills at the end of initView.
     */
    private FrameLayout mFlAd;
    private int type; //0：开启下一场, 1：完成兑换，2：开启下一场(加载图片)
    private SimpleListener simpleListener;
    /**
     * Used only for type 2; types 0 and 1 show a bundled image.
     */
    private String imgUrl;

    public ExchangeStartNextDoneDialog() {
    }

    /**
     * The type and image URL are kept in arguments; the listener is kept in a field set only here,
     * so it is not restored if the framework recreates the fragment.
     */
    public ExchangeStartNextDoneDialog(int type, String imgUrl, SimpleListener simpleListener) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("imgUrl", imgUrl);
        setArguments(args);
        this.simpleListener = simpleListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so the no-arg constructor alone is not
        // enough; a missing type key reads as 0.
        type = requireArguments().getInt("type");
        imgUrl = requireArguments().getString("imgUrl");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exchange_start_next_done, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mFlAd = view.findViewById(R.id.desnd_ad);
        view.findViewById(R.id.desnd_sure_btn).setOnClickListener(v -> {
            if (simpleListener != null) {
                // The listener runs first, then the dialog dismisses; the close button skips the
                // listener.
                simpleListener.onListen();
            }
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.desnd_close_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        TextView text = view.findViewById(R.id.desnd_desc);
        ImageView image = view.findViewById(R.id.desnd_image);
        // Types 0 and 1 differ only in text and share the bundled ticket image. Any other value
        // leaves the layout's default text and image.
        switch (type) {
            case 0:
                text.setText("成功开启下一场");
                image.setImageResource(R.mipmap.ticket);
                break;
            case 1:
                text.setText("兑换成功");
                image.setImageResource(R.mipmap.ticket);
                break;
            case 2:
                text.setText("成功开启下一场");
                // An empty URL keeps the layout's default image.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageUtils.loadImg2(image, imgUrl);
                }
                break;
        }

        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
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
        // The window spans the whole display width and sits centred.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
