/*
 * Shows draw results as rows that pair a local drawable with a title, both taken directly from
 * each DrawResultIconInfo.
 */
package com.pritania.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.DrawResultIconInfo;

import java.util.List;

public class DrawResultAdapter extends BaseQuickAdapter<DrawResultIconInfo, BaseViewHolder> {

    public DrawResultAdapter(List<DrawResultIconInfo> list) {
        super(R.layout.item_draw_result, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawResultIconInfo item) {
        ImageView iv_image = helper.getView(R.id.idr_image);
        TextView tv_title = helper.getView(R.id.idr_title);
        // getImageId must return a drawable resource id, because it goes to setImageResource
        // rather than to a URL loader.
        iv_image.setImageResource(item.getImageId());
        tv_title.setText(item.getTitle());
    }
}
