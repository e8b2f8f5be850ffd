/*
 * Feeds an endless gift-pool carousel. It reports Integer.MAX_VALUE items and maps each position
 * back into the jackpot list by remainder, so the same gifts repeat without end.
 */
package com.pritania.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.util.ImageUtils;

import java.util.List;

//礼物池的recyclerview 适配器
public class GiftPoolAdapter extends RecyclerView.Adapter<GiftPoolAdapter.BaseViewHolder> {
    /**
     * Kept by reference without a copy, so changes the caller makes to this list show on the next
     * bind.
     */
    private final List<SnapUpDetailsBean.Jackpot> mData;

    public GiftPoolAdapter(List<SnapUpDetailsBean.Jackpot> data){
        mData = data;
    }
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_pool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Example: with 4 jackpots, position 9 shows item 9 % 4 = 1. The list must not be empty,
        // because the remainder would then divide by zero.
        SnapUpDetailsBean.Jackpot itemData = mData.get(position % mData.size());

        ImageUtils.loadImgByUrl(holder.ivGiftItem,itemData.getImg_url());
        holder.tvGiftItem.setText(itemData.getName());
    }

    /**
     * 返回int类型最大值,实现无限轮播.
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder{
        ImageView ivGiftItem;
        TextView tvGiftItem;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ivGiftItem = itemView.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = itemView.findViewById(R.id.tv_gift_pool_item);
        }
    }

}
