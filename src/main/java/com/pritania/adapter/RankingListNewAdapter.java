/*
 * Binds ranking rows with position, name, count and avatar. The current user's row, whose name is
 * exactly "我", gets a highlighted background and white text. Other users show an online flag when
 * they are online. The current user shows the flag unless the status set through setStatus is 2 or
 * 3. setStatus only stores the value, so rows already on screen change only after they are bound
 * again.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.NewRankingBean;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.utils.DpAndPx;

public class RankingListNewAdapter extends BaseQuickAdapter<NewRankingBean.Item, BaseViewHolder> {
    /**
     * Defaults to 0, which shows the current user's flag until setStatus changes it.
     */
    private int status = 0;

    public RankingListNewAdapter() {
        super(R.layout.item_rank_list_new);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRankingBean.Item item) {
        helper.setText(R.id.tv_user_rank_num, item.getPosition() + "");
        helper.setText(R.id.tv_user_rank_name, item.getName());
        // The count is converted to a String, because an int passed to setText would be read as a
        // resource id.
        helper.setText(R.id.tv_user_rank_count, String.valueOf(item.getCount()));
        ImageView mCircleImageView = helper.getView(R.id.iv_user_rank_icon);
        ImageUtils.loadImg2(mCircleImageView, item.getImg());
        View bgView = helper.getView(R.id.irud_bg_view);
        if (!TextUtils.isEmpty(item.getName()) && item.getName().equals("我")) {
            bgView.setBackgroundResource(R.drawable.bg_rank_list_new);
            helper.setTextColor(R.id.tv_user_rank_num, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_user_rank_name, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_user_rank_count, getContext().getResources().getColor(R.color.white));
        } else {
            // Passing 0 clears the background, so a recycled highlighted row returns to plain.
            bgView.setBackgroundResource(0);
            helper.setTextColor(R.id.tv_user_rank_num, getContext().getResources().getColor(R.color.primary_purple));
            helper.setTextColor(R.id.tv_user_rank_name, getContext().getResources().getColor(R.color.color_20));
            helper.setTextColor(R.id.tv_user_rank_count, getContext().getResources().getColor(R.color.primary_purple));
        }

        View mOnlineView = helper.getView(R.id.irud_online_flag);
        if ("我".equals(item.getName())) {
            if (status == 3 || status == 2) {
                helper.setGone(R.id.irud_online_flag, true);
            } else {
                helper.setGone(R.id.irud_online_flag, false);
                mOnlineView.setBackgroundResource(R.drawable.bg_white_32r);
                // Converting to pixels keeps the badge padding at 5dp horizontally and 1dp
                // vertically on any screen density.
                int n1 = DpAndPx.dp2px(1f);
                int n5 = DpAndPx.dp2px(5f);
                mOnlineView.setPadding(n5, n1, n5, n1);
            }
        } else {
            if (item.isOnline()) {
                helper.setGone(R.id.irud_online_flag, false);
                // For another user who is online, this clears the badge background and padding
                // that a recycled current-user row may have set.
                mOnlineView.setBackgroundResource(0);
                mOnlineView.setPadding(0, 0, 0, 0);
            } else {
                helper.setGone(R.id.irud_online_flag, true);
            }
        }
    }
}
