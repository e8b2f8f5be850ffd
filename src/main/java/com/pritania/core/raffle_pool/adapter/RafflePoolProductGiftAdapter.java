/*
 * Backs an endlessly scrolling strip of gift-pool items. getItemCount reports Integer.MAX_VALUE
 * for any non-empty list, and each position wraps onto the data with a modulo. Each row shows the
 * item image and its name unchanged.
 */
package com.pritania.core.raffle_pool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordGiftPoolBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class RafflePoolProductGiftAdapter extends RecyclerView.Adapter<RafflePoolProductGiftAdapter.BaseViewHolder> {

    private final List<RafflePoolRecordGiftPoolBean.Jackpot> mData;

    public RafflePoolProductGiftAdapter(List<RafflePoolRecordGiftPoolBean.Jackpot> mData) {

        this.mData = mData;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_raffle_pool_product_giftl, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With 4 items, position 9 binds index 1. The list is non-empty here because an empty one
        // reports no rows.
        int pos = position % mData.size();
        RafflePoolRecordGiftPoolBean.Jackpot index = mData.get(pos);

        // Names containing any of these three words load the image without padding or corners. All
        // others get 6 px padding and corners of radius 4.
        if (index.getName().contains("水晶") || index.getName().contains("冲刺卡") || index.getName().contains("活跃度")) {
            holder.ivGiftItem.setPadding(0, 0, 0, 0);
            ImageUtils.loadImgByUrl(holder.ivGiftItem, index.getImg_url());
        } else {
            holder.ivGiftItem.setPadding(6, 6, 6, 6);
            ImageUtils.loadCornersImage(holder.ivGiftItem, index.getImg_url(),4);
        }

        holder.tvGiftItem.setText(index.getName());

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports no rows, so the modulo never divides by zero.
        if (mData == null || mData.isEmpty()) return 0;
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        ImageView ivGiftItem;
        TextView tvGiftItem;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGiftItem = itemView.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = itemView.findViewById(R.id.tv_gift_pool_item);
        }
    }
}
