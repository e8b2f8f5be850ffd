/*
 * Binds one row per expired-list item. It picks the icon from a bundled ticket image or a remote
 * URL, switches between a status label and a date line by status code, and shows the name. Each
 * branch sets visibility in both directions, because a recycled row view keeps the previous row's
 * state.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.util.ImageUtils;

import java.util.List;

public class OutTimeFragmentAdapter extends BaseQuickAdapter<OutTimeFragmentListData.Info, BaseViewHolder> {
    public OutTimeFragmentAdapter(List<OutTimeFragmentListData.Info> data) {
        super(R.layout.item_out_time_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutTimeFragmentListData.Info item) {
        ImageView mIcon = helper.getView(R.id.iotf_image);
        TextView mTitle = helper.getView(R.id.iotf_title);
        TextView mTime = helper.getView(R.id.iotf_time);
        // A pid of 1 always uses the bundled ticket image and ignores any URL.
        if (item.getPid() == 1) {
            mIcon.setImageResource(R.mipmap.ticket);
        } else {
            if (!TextUtils.isEmpty(item.getImg())) {
                ImageUtils.loadImgByUrl(mIcon, item.getImg());
            }
        }
        // Status 3 shows only the status text. Any other status shows the time label and the date,
        // or an empty string when the date is missing.
        if (item.getStatus() == 3) {
            helper.setVisible(R.id.iotf_status_text, true);
            helper.setGone(R.id.iotf_time_title, true);
            helper.setGone(R.id.iotf_time, true);
        } else {
            helper.setGone(R.id.iotf_status_text, true);
            helper.setVisible(R.id.iotf_time_title, true);
            helper.setVisible(R.id.iotf_time, true);
            mTime.setText(TextUtils.isEmpty(item.getOutDate()) ? "" : item.getOutDate());
        }
        if (!TextUtils.isEmpty(item.getName())) {
            // The name is shown with every occurrence of "点券" replaced by "福券".
            mTitle.setText(item.getName().replace("点券", "福券"));
        }
    }
}
