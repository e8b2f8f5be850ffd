/*
 * Shows past exchange entries with a name, session number, remote image and a status icon pair.
 * Unlike the current list, it has no countdown or ranking. Status 1 shows the in-progress icons,
 * with a red dot only when the item can be taken. Status 2 shows result pending, and every other
 * status value gets the ended look.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyExchangeBean;
import com.pritania.util.ImageUtils;

public class ExchangeOldListAdapter extends BaseQuickAdapter<MyExchangeBean.ListDTO, BaseViewHolder> {


    public ExchangeOldListAdapter() {
        super(R.layout.item_exchange_old_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyExchangeBean.ListDTO item) {
        holder.setText(R.id.tv_goods_name, item.getName());
        ImageView ivGoodStatus = holder.getView(R.id.iv_goods_status);
        ImageView ivGoodStatusArrow = holder.getView(R.id.iv_goods_status_arrow);
        TextView tvGoodSession = holder.getView(R.id.tv_good_session);
        TextView tvRedPoint = holder.getView(R.id.tv_exchange_list_red_point);

        // Each branch sets the red dot, icon and arrow, so a recycled row never carries another
        // item's state.
        if (item.getStatus() == 1) {//进行中
            if (item.isCanTake()) {
                tvRedPoint.setVisibility(View.VISIBLE);
            } else {
                tvRedPoint.setVisibility(View.GONE);
            }
            ivGoodStatus.setBackgroundResource(R.mipmap.ic_goods_status_ing);
            ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_blue);
        } else if (item.getStatus() == 2) {//结果待公布
            tvRedPoint.setVisibility(View.GONE);
            ivGoodStatus.setBackgroundResource(R.mipmap.ic_goods_status_result);
            ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_black);
        } else {//已结束
            tvRedPoint.setVisibility(View.GONE);
            ivGoodStatus.setBackgroundResource(R.mipmap.ic_goods_status_end);
            ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_gray);
        }
        // Example: session number 12 shows "场次:12".
        tvGoodSession.setText("场次:" + item.getNum());

        ImageView ivContent = holder.getView(R.id.iv_goods_content);
        ImageUtils.loadImgByUrl(ivContent, item.getImg());

    }
}
