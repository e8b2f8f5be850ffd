/*
 * Shows the game's status dialogs, picking a background image, texts and buttons from one of six
 * type codes. The type and Listener come from the constructor, and coin and active come from
 * setters. All four are plain fields read in onCreateView, so the setters must run before the view
 * is created. Every button routes through onClick, which dismisses and then calls onConfirm for
 * the first button, or onCancel for the second button and the close icon. onStart sets the window
 * to 85% of the screen width with wrap-content height.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.util.FastClickUtil;

public class GameDialog extends DialogFragment implements View.OnClickListener {

	public static final int TYPE_TIMEOUT = 1;  	//超时
	public static final int TYPE_SUCCESS = 2;	//成功
	public static final int TYPE_GET_ENERGY = 3;  //获取能量值
	public static final int TYPE_NO_ENERGY = 4;  //能量耗尽
	public static final int TYPE_TIP = 5;  //小贴士
	public static final int TYPE_LEVEL_NOT_ENOUGH = 6; //关卡未解锁

	private int type;
	/**
	 * Crystal amount, shown only for TYPE_SUCCESS.
	 */
	private double coin;
	/**
	 * Activity points, shown only for TYPE_SUCCESS and only when above zero.
	 */
	private int active;
	private FrameLayout mFlAd;

	public GameDialog() {
	}
	
	public GameDialog(int type, Listener listener) {
		this.type = type;
		this.listener = listener;
	}

	public void setCoin(double coin) {
		this.coin = coin;
	}

	public void setActive(int active) {
		this.active = active;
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
		View view = inflater.inflate(R.layout.dialog_game, container, false);
		
		ImageView ivBg = view.findViewById(R.id.img_bg);
		LinearLayout llNum = (LinearLayout) view.findViewById(R.id.ll_num);
		TextView tvGold = view.findViewById(R.id.tv_gold);
		TextView tvActive = view.findViewById(R.id.tv_active);
		TextView tvText = view.findViewById(R.id.tv_text);
		TextView tvBtn1 = view.findViewById(R.id.tv_btn1);
		TextView tvBtn2 = view.findViewById(R.id.tv_btn2);
		ImageView imgGold = view.findViewById(R.id.img_jinbi);
		mFlAd = view.findViewById(R.id.express_container);
		// A type outside 1 to 6, including the default 0 from the no-arg constructor, matches no
		// case and leaves the layout as inflated.
		switch (type) {
			case TYPE_TIMEOUT://超时
				tvGold.setVisibility(View.INVISIBLE);
				imgGold.setVisibility(View.INVISIBLE);
				ivBg.setImageResource(R.mipmap.game_dialog1);
				break;
			case TYPE_SUCCESS://成功
				ivBg.setImageResource(R.mipmap.game_dialog3);
				tvText.setVisibility(View.VISIBLE);
				tvBtn1.setText("下一关");
				// Concatenating a double prints its Java string form, so 12 shows as "12.0".
				tvGold.setText("水晶"+coin);//设置获得的水晶数
				if (active > 0) {
					tvActive.setVisibility(View.VISIBLE);
					// Example: active 5 gives "+5" after the label; with active 0 the view keeps
					// its layout visibility.
					String desc = String.format("活跃度 +%d", active);
					tvActive.setText(desc);
				}
				break;
			case TYPE_GET_ENERGY://获取能量值
				tvGold.setVisibility(View.INVISIBLE);
				imgGold.setVisibility(View.INVISIBLE);
				ivBg.setImageResource(R.mipmap.game_dialog4);
				break;
			case TYPE_NO_ENERGY:
				tvGold.setVisibility(View.INVISIBLE);
				imgGold.setVisibility(View.INVISIBLE);
				ivBg.setImageResource(R.mipmap.game_dialog2);
				break;
			case TYPE_TIP:
				tvGold.setVisibility(View.INVISIBLE);
				imgGold.setVisibility(View.INVISIBLE);
				ivBg.setImageResource(R.mipmap.game_dialog5);
				tvBtn2.setVisibility(View.VISIBLE);
				break;
			case TYPE_LEVEL_NOT_ENOUGH:
				ivBg.setImageResource(R.mipmap.game_dialog3);
				tvText.setVisibility(View.INVISIBLE);
				imgGold.setVisibility(View.INVISIBLE);
				tvBtn1.setText("知道了");
				// This type reuses the coin text view for its message and hides the coin icon.
				tvGold.setText("您还未解锁该关卡哦");
				break;
		}
		view.findViewById(R.id.img_down).setOnClickListener(this);
		tvBtn1.setOnClickListener(this);
		tvBtn2.setOnClickListener(this);


		InfoFlowAdHelper.initAd(getActivity(), mFlAd);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id in quick succession are ignored before any dismissal.
		if (FastClickUtil.isFastClick(v.getId()))return;

		switch (v.getId()) {
		case R.id.tv_btn1:
			dismissAllowingStateLoss();
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		// The second button and the close icon share one branch, so both report onCancel.
		case R.id.tv_btn2:
		case R.id.img_down:
			dismissAllowingStateLoss();
			if (listener != null) {
				listener.onCancel();
			}
			break;
		}
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	/**
	 * Null when neither the two-argument constructor nor setListener supplied one; clicks then
	 * only dismiss.
	 */
	private Listener listener;

	public interface Listener {
		void onConfirm();

		void onCancel();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //使得顶角起作用

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		// Example: a 1080px-wide display gives a 918px window, and the height wraps the content.
		lp.width = (int) (dm.widthPixels * 0.85);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
}
