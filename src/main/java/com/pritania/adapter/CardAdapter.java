/*
 * Shows card goods as image-and-title rows and lets the user pick one. Tapping a row stores its
 * item in prod and redraws the whole list. Each bind then compares the row's id with prod's id to
 * choose the highlighted or the plain background. Callers read the pick through getProd, which
 * stays null until a row is tapped.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.model.bean.CardBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CardBean.Data> dataList;
    /**
     * Last tapped item. Every bound row's click handler writes it, and the background check in
     * onBindViewHolder reads it.
     */
    private CardBean.Data prod;


    public CardAdapter(Context context, List<CardBean.Data> goods) {
        this.context = context;
        this.dataList = goods;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_free_card_goods, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A missing or empty list leaves the holder untouched.
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        if (position < dataList.size()) {
            CardBean.Data data = dataList.get(position);
            ((ViewHolder) holder).tvTitle.setText(data.getName());
            ImageUtils.loadImgByUrl(((ViewHolder) holder).iv, data.getGood_image());
            ((ViewHolder) holder).layout.setOnClickListener(v -> {
                // A full refresh is needed so the previously highlighted row also rebinds and
                // loses its selected background.
                prod = data;
                notifyDataSetChanged();
            });
            // Both branches set a background, so a recycled view never keeps another item's
            // highlight.
            if (prod != null && prod.getId() == data.getId()) {
                ((ViewHolder) holder).layout.setBackgroundResource(R.mipmap.item_slected);
            } else {
                ((ViewHolder) holder).layout.setBackgroundResource(R.mipmap.carditem);
            }
        }


    }

    @Override
    public int getItemViewType(final int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tvTitle;
        private RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvTitle = itemView.findViewById(R.id.tv_title);
            layout = itemView.findViewById(R.id.rl_root);
        }
    }


    /**
     * Returns the last tapped item, or null if no row has been tapped.
     */
    public CardBean.Data getProd() {
        return prod;
    }

}
