/*
 * Binds help-list rows to a user name and an avatar loaded from a URL.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.util.ImageUtils;

import java.util.List;

public class RankHelpListAdapter extends BaseQuickAdapter<RankHelpListInfo, BaseViewHolder> {

    public RankHelpListAdapter(List<RankHelpListInfo> data) {
        super(R.layout.item_rank_help_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankHelpListInfo item) {
        TextView mUserName = helper.getView(R.id.irhl_user_name);
        ImageView mHeadImage = helper.getView(R.id.irhl_head_image);

        // A null or empty name is shown as an empty string.
        mUserName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        String imgUrl = item.getImgUrl();
        // An image load is started only when the URL is non-empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageUtils.loadImg(mHeadImage, item.getImgUrl());
        }
    }
}
