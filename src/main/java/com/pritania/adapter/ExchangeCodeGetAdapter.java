/*
 * Renders each FreeCodeBean in the redeem-code grid in one of three states, checked in order:
 * exchanged, revealed, or still masked. Used codes show the number at half opacity, revealed codes
 * show it at full opacity, and masked codes hide it behind asterisks.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FreeCodeBean;

/**
 * Grid of free redeem codes. A code stays hidden until revealed (show), and a used code is marked.
 */
public class ExchangeCodeGetAdapter extends BaseQuickAdapter<FreeCodeBean, BaseViewHolder> {

    public ExchangeCodeGetAdapter() {
        super(R.layout.item_exchange_code_get);
    }

    @Override
    protected void convert(BaseViewHolder holder, FreeCodeBean item) {
        TextView code = holder.getView(R.id.tv_item_code);
        TextView state = holder.getView(R.id.tv_item_code_state);
        // Exchanged takes priority over show, so a used code is dimmed even if it was also
        // revealed.
        if (item.isHasExchange()) {
            code.setText(item.getCardNum());
            state.setText("已使用");
            holder.itemView.setAlpha(0.5f);
        } else if (item.getShow()) {
            code.setText(item.getCardNum());
            state.setText("点击使用");
            // Alpha is reset in every branch because a recycled row may still carry the dimmed
            // value from a used code.
            holder.itemView.setAlpha(1f);
        } else {
            code.setText("******");
            state.setText("看视频领取");
            holder.itemView.setAlpha(1f);
        }
        state.setVisibility(View.VISIBLE);
    }
}
