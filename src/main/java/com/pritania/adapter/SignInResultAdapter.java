/*
 * Binds sign-in reward items. The reward named exactly "60福券" is shown as a full ticket image with
 * only its name. Every other reward shows an icon chosen from its name, plus its count. getName()
 * must not return null, because both the equality check and the substring checks call methods on
 * it.
 */
package com.pritania.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.SignResultBean;

/**
 * description: 签到获取
 */
public class SignInResultAdapter extends BaseQuickAdapter<SignResultBean.FragmentsBean, BaseViewHolder> {


    public SignInResultAdapter() {
        super(R.layout.item_sign_in_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignResultBean.FragmentsBean item) {
        ImageView mIcon = helper.getView(R.id.iv_item_sign_in_icon);
        TextView mCount = helper.getView(R.id.tv_item_sign_in_count);
        TextView mName = helper.getView(R.id.tv_item_sign_in_name);
        ImageView bgImage = helper.getView(R.id.isir_bg_image);
        if (item.getName().equals("60福券")) {
            bgImage.setBackgroundResource(R.mipmap.ticket);
            // setVisible(false) hides the icon and count but keeps their space in the layout.
            helper.setVisible(R.id.iv_item_sign_in_icon, false);
            helper.setVisible(R.id.tv_item_sign_in_count, false);
            mName.setText(item.getName());
        } else {
            bgImage.setBackgroundResource(0);
            helper.setVisible(R.id.iv_item_sign_in_icon, true);
            helper.setVisible(R.id.tv_item_sign_in_count, true);
            // The checks run in order, so a name containing both "水晶" and "抽奖券" gets the crystal
            // icon. A name matching neither gets the star.
            if (item.getName().contains("水晶")) {
                mName.setText(item.getName());
                mIcon.setBackgroundResource(R.mipmap.crystal);
            } else if (item.getName().contains("抽奖券")) {
                mName.setText(item.getName());
                mIcon.setBackgroundResource(R.mipmap.ticket2);
            } else {
                mName.setText(item.getName());
                mIcon.setBackgroundResource(R.mipmap.star);
            }
            mCount.setText(String.valueOf(item.getCount()));
        }
    }

}
