/*
 * Lists the prize products of a draw pool. The page value, fixed at construction, picks the mode.
 * Page 0 shows live counts, a ticket button whose image depends on whether the user has joined,
 * and three random participant avatars. Any other page shows a disabled button and zero counts.
 * Button taps are debounced and forwarded to OnItemButtonClickListener with the row's adapter
 * position.
 */
package com.pritania.core.raffle_pool.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.PileLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RafflePoolProductDetailAdapter extends BaseQuickAdapter<RafflePoolProductDetailsBean.Item, BaseViewHolder> {

    private int page;
    private List<String> avatarUrls = new ArrayList<>();
    private OnItemButtonClickListener onItemButtonClickListener;

    public RafflePoolProductDetailAdapter(int page, List<String> avatarUrls) {
        super(R.layout.item_raffle_pool_product_detail);
        this.page = page;
        this.avatarUrls = avatarUrls;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, RafflePoolProductDetailsBean.Item bean) {
        ImageView imageView = baseViewHolder.getView(R.id.img);
        TextView tvGoodsTitle = baseViewHolder.getView(R.id.tv_goods_title);
        TextView tvNumPartIn = baseViewHolder.getView(R.id.tv_num_part_in);
        TextView tvNumPartIn1 = baseViewHolder.getView(R.id.tv_num_part_in1);
        ImageView imageView1 = baseViewHolder.getView(R.id.iv_btn);
        PileLayout pileLayout = baseViewHolder.getView(R.id.pl_photo);
        // Cleared on every bind so a recycled row never keeps avatars from its previous item.
        pileLayout.removeAllViews();

        if (page == 0) {
            // A drawCount above zero shows the put-more-ticket image; zero shows the put-ticket
            // image.
            if (bean.getDrawCount().intValue() > 0) {
                imageView1.setImageResource(R.mipmap.ic_raffle_pool_put_more_ticket);
            } else {
                imageView1.setImageResource(R.mipmap.ic_raffle_pool_put_ticket);
            }
            imageView1.setOnClickListener(v -> {
                // Every row passes the same id, R.id.iv_btn, and a tap flagged as fast is dropped.
                if (FastClickUtil.isFastClick(R.id.iv_btn)) {
                    return;
                }
                // setOnItemButtonClickListener must be called before the first tap, since the
                // listener is invoked without a null check.
                onItemButtonClickListener.click(baseViewHolder.getAdapterPosition());
            });
            // Avatars are only drawn when someone has joined and there are images to pick from,
            // because initPraises picks a random index in avatarUrls.
            if (bean.getAllDrawCount().intValue() > 0 && avatarUrls != null && avatarUrls.size() > 0) {
                initPraises(pileLayout);
            }
            tvNumPartIn1.setText("共" + bean.getAllDrawCount() + "人次参与");
            // The font tag makes Html.fromHtml colour only the count and its unit.
            tvNumPartIn.setText(Html.fromHtml("参与次数:<font color=\"#260664\">" + bean.getDrawCount() + "次</font>"));
        } else {
            // This branch sets no click listener, so on pages other than 0 the button does
            // nothing.
            imageView1.setImageResource(R.mipmap.ic_raffle_pool_put_ticket_unenable);
            tvNumPartIn1.setText("共0人次参与");
            tvNumPartIn.setText(Html.fromHtml("参与次数:<font color=\"#260664\">0次</font>"));
        }
        ImageUtils.loadCornersImage(imageView, bean.getImg_url(),6);
        tvGoodsTitle.setText(bean.getName());
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    private void initPraises(PileLayout pileLayout) {
        pileLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        Random random = new Random();
        // An avatar is added before i is checked, so exactly three are added (i = 0, 1, 2). Picks
        // are random with repetition, so one URL can appear more than once.
        for (int i = 0; ; i++) {
            CircleImageView oval = (CircleImageView) layoutInflater.inflate(R.layout.item_raffle_pool_praise, pileLayout, false);
            String iconUrl = avatarUrls.get(random.nextInt(avatarUrls.size()));
            // The default-head URL is swapped for the bundled default avatar.
            if (iconUrl.equals(Constant.URL_DEFAULT_RANK_HEAD)) {
                Glide.with(getContext()).load(R.mipmap.ic_head_default).into(oval);
            } else {
                Glide.with(getContext()).load(iconUrl).into(oval);
            }
            pileLayout.addView(oval);
            if (i >= 2) {
                break;
            }
        }
    }

    /**
     * Receives the adapter position of the row whose button was tapped.
     */
    public interface OnItemButtonClickListener {
        void click(int position);
    }
}
