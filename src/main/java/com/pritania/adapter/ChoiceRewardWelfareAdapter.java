/*
 * Lists reward products for a single choice. Each row holds two presentations of the same product:
 * a small icon with one name view, and a big icon with a second name view. Both images are loaded
 * on every bind, and only visibility decides which pair shows. Tapping a row records its product
 * in prod and refreshes all rows. A row whose pid equals prod's pid shows the big pair, and the
 * others show the small pair. getProd hands the choice to callers and stays null until a tap.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;

import java.util.List;

public class ChoiceRewardWelfareAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Product> dataList;
    /**
     * Chosen product. Rows are matched to it by pid, not by reference, so a product with an equal
     * pid from a reloaded list also shows as chosen.
     */
    private Product prod = null;

    public ChoiceRewardWelfareAdapter(Context context, List<Product> goods) {
        this.context = context;
        this.dataList = goods;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_reward_welfare, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        if (position < dataList.size()) {
            Product good = dataList.get(position);
            ((ViewHolder) holder).tvName.setText(good.getName());
            ((ViewHolder) holder).tvName1.setText(good.getName());
            // The same image goes into both views, so switching the selection only toggles
            // visibility and needs no new load.
            ImageUtils.loadImgByUrl(((ViewHolder) holder).ivIcon, good.getImg());
            ImageUtils.loadImgByUrl(((ViewHolder) holder).ivBigIcon, good.getImg());
            ((ViewHolder) holder).ivIcon.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).ivBigIcon.setVisibility(View.GONE);
            ((ViewHolder) holder).layout.setOnClickListener(v -> {
                prod = good;
                // Every row is refreshed so the previously chosen row returns to its small pair.
                notifyDataSetChanged();
            });
            // Each branch sets all four views, so a recycled row never mixes states. Example: with
            // products of pid 3 and 7, tapping pid 7 shows its big icon and second name, while pid
            // 3 shows its small icon and first name.
            if (prod != null && prod.getPid() == good.getPid()) {
                ((ViewHolder) holder).ivIcon.setVisibility(View.GONE);
                ((ViewHolder) holder).tvName.setVisibility(View.GONE);
                ((ViewHolder) holder).ivBigIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvName1.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).ivIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvName.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivBigIcon.setVisibility(View.GONE);
                ((ViewHolder) holder).tvName1.setVisibility(View.GONE);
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

        private ConstraintLayout layout;
        private ImageView ivIcon;
        private TextView tvName;
        private ImageView ivBigIcon;
        private TextView tvName1;

        public ViewHolder(View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.iv_item_choice_skin_picture);
            ivBigIcon = itemView.findViewById(R.id.iv_item_choice_skin_big_picture);
            tvName = itemView.findViewById(R.id.tv_item_choice_skin_name);
            tvName1 = itemView.findViewById(R.id.tv_item_choice_skin_name1);
            // Root view of the row; it receives the tap that selects the product.
            layout = itemView.findViewById(R.id.cl_root);
        }
    }


    public Product getProd() {
        return prod;
    }

}
