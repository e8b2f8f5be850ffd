/*
 * Shows a friend list handed in by setData, with a count line, an empty-state text and one button
 * whose meaning flips on currentUserHasHelp. setData must run before the view is built, because
 * initView reads the fields only once; later calls don't change a dialog already on screen. When
 * the flag is false, the button invites and calls the SimpleListener after closing. When it is
 * true, the button only acknowledges and closes.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.RankHelpListAdapter;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friends who helped. The caller passes limit == -1 (the session's building is over) as
 * the flag; then no more friends can be invited, otherwise the invite button hands over to it.
 */
public class HelpListDialog extends DialogFragment {

    /**
     * Decides both whether the tip shows and what the bottom button says and does.
     */
    private boolean currentUserHasHelp;
    /**
     * May be null; initView then treats it as an empty list.
     */
    private List<RankHelpListInfo> helpList;
    private SimpleListener listener;

    public HelpListDialog() {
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
        View view = inflater.inflate(R.layout.dialog_help_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvHelpCount = view.findViewById(R.id.tv_help_count);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView tvInvite = view.findViewById(R.id.tv_invite);
        RecyclerView rvHelpList = view.findViewById(R.id.rv_help_list);

        // Null becomes an empty list, so the adapter, the count and the empty text all work on one
        // non-null list.
        List<RankHelpListInfo> list = helpList == null ? new ArrayList<>() : helpList;
        rvHelpList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHelpList.setAdapter(new RankHelpListAdapter(list));
        // The count comes from the list size: three entries give "已有3位好友为你助力", and an empty list
        // gives 0.
        tvHelpCount.setText(String.format("已有%d位好友为你助力", list.size()));
        // An empty list shows tv_empty; otherwise tv_empty is hidden and only the list shows.
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        // The tip and the button text follow the same flag. True shows the tip and the
        // acknowledgement label; false hides the tip and shows the invite label.
        tvTip.setVisibility(currentUserHasHelp ? View.VISIBLE : View.GONE);
        tvInvite.setText(currentUserHasHelp ? "我知道了" : "邀请好友助力");
        view.findViewById(R.id.iv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
        tvInvite.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
                // The listener is skipped when the flag is true, so the button then only closes
                // the dialog.
                if (!currentUserHasHelp && listener != null) {
                    listener.onListen();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized each time the fragment starts: centered, wrap-content height and 85%
        // of the display width, so 720 px gives 612 px.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close after the host has saved its state; other
     * exceptions are printed and ignored.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the three values and touches no views; call it before showing so that initView
     * sees them.
     */
    public void setData(boolean currentUserHasHelp, List<RankHelpListInfo> helpList, SimpleListener listener) {
        this.currentUserHasHelp = currentUserHasHelp;
        this.helpList = helpList;
        this.listener = listener;
    }
}
