/*
 * Binds fragment draw records into rows, one row per record. The title is "拼图碎片" plus the fragment
 * type plus " x1", and the second view shows the creation date.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FragmentRecordData;

import java.util.List;

public class DrawRecordAdapter extends BaseQuickAdapter<FragmentRecordData.RecordInfo, BaseViewHolder> {

    public DrawRecordAdapter(List<FragmentRecordData.RecordInfo> data) {
        super(R.layout.item_draw_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FragmentRecordData.RecordInfo info) {
        TextView title = helper.getView(R.id.idr_title);
        TextView time = helper.getView(R.id.idr_time);

        // Example: fragment type 3 gives the title "拼图碎片3 x1".
        title.setText("拼图碎片" + info.getFragmentType() + " x1");
        // A null or empty date is shown as empty text.
        time.setText(TextUtils.isEmpty(info.getCreateDate()) ? "" : info.getCreateDate());
    }
}
