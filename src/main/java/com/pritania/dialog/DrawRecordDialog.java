/*
 * Shows the given draw records in a vertical RecyclerView through DrawRecordAdapter; both the
 * close icon and the confirm button only dismiss it. The list is taken at construction and read
 * once, when the view is built. onStart sizes the window to 85% of the display width, centred,
 * with its height following the content.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.DrawRecordAdapter;
import com.pritania.entity.FragmentRecordData;
import com.pritania.listener.OnFastClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the draw records it is given.
 */
public class DrawRecordDialog extends DialogFragment {

    /**
     * Null when the no-arg constructor is used, including when the framework rebuilds the dialog;
     * initView then shows an empty list.
     */
    private List<FragmentRecordData.RecordInfo> records;

    public DrawRecordDialog() {
    }

    public DrawRecordDialog(List<FragmentRecordData.RecordInfo> records) {
        this.records = records;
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
        View view = inflater.inflate(R.layout.dialog_draw_record, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView rvDrawRecord = view.findViewById(R.id.rv_draw_record);
        rvDrawRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null list is turned into an empty one so the adapter is never given null; records
        // added to the list later are not announced to the adapter here.
        rvDrawRecord.setAdapter(new DrawRecordAdapter(records == null ? new ArrayList<>() : records));
        view.findViewById(R.id.iv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
        // Has the same effect as the close icon; no result is reported back.
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // For example, 1080 px of display width gives a 918 px wide dialog.
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Any dismissal error is printed and swallowed so a late tap cannot crash the screen.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
