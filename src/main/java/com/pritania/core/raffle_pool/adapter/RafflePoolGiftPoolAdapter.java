/*
 * Backs an endlessly scrolling strip of jackpot items. getItemCount reports Integer.MAX_VALUE
 * whenever data exists, and onBindViewHolder wraps each position back onto the list with a modulo.
 * Each row shows the item image and its name. Names containing "金币" get a bundled icon instead,
 * and that word is replaced by "水晶" in the label.
 */
package com.pritania.core.raffle_pool.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class RafflePoolGiftPoolAdapter extends RecyclerView.Adapter<RafflePoolGiftPoolAdapter.BaseViewHolder> {

    private final List<RafflePoolProductDetailsBean.Jackpot> mData;

    public RafflePoolGiftPoolAdapter(List<RafflePoolProductDetailsBean.Jackpot> mData) {

        this.mData = mData;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_raffle_pool_gift_pool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Wraps the huge position onto the real list: with 5 items, position 12 binds index 2.
        // mData is non-empty here, because getItemCount returns 0 otherwise.
        int pos = position % mData.size();
        RafflePoolProductDetailsBean.Jackpot index = mData.get(pos);

        // Names containing any of these three words load the image without padding. All others get
        // 6 px padding and corners of radius 4.
        if (index.getName().contains("水晶") || index.getName().contains("冲刺卡") || index.getName().contains("活跃度")) {
            holder.ivGiftItem.setPadding(0, 0, 0, 0);
            if (holder.itemView.getContext() != null) {
                ImageUtils.loadImgByUrl(holder.ivGiftItem, index.getImg_url());
            }
        } else {
            holder.ivGiftItem.setPadding(6, 6, 6, 6);
            if (holder.itemView.getContext() != null) {
                ImageUtils.loadCornersImage(holder.ivGiftItem, index.getImg_url(), 4);
            }
        }

        // Runs after the load above and overrides it with the bundled icon.
        if (!TextUtils.isEmpty(index.getName()) && index.getName().contains("金币")) {
            if (holder.itemView.getContext() != null) {
                ImageUtils.loadImgByUrl(holder.ivGiftItem, R.mipmap.ic_gift_pool_shui_jing);
            }
        }

        holder.tvGiftItem.setText(index.getName().replaceAll("金币", "水晶"));

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows, which also keeps the modulo in onBindViewHolder
        // from dividing by zero.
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
