/*
 * Shows backpack items as an image and a title, and replaces every "点券" in a name with "福券" for
 * display. Type 1 items load their own image, except pid 1, which uses the bundled ticket. Every
 * other type shows the puzzle fragment image.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyBackpackListData;
import com.pritania.util.ImageUtils;

import java.util.List;

public class MyBackpackAdapter extends BaseQuickAdapter<MyBackpackListData.Info, BaseViewHolder> {

    public MyBackpackAdapter(List<MyBackpackListData.Info> data) {
        super(R.layout.item_my_backpack, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBackpackListData.Info item) {
        ImageView image = helper.getView(R.id.imb_image);
        TextView title = helper.getView(R.id.imb_title);

        // Guards the replace call, which cannot run on a null name.
        if (TextUtils.isEmpty(item.getName())){
            title.setText("");
        }else {
            title.setText(item.getName().replace("点券", "福券"));
        }

        if (item.getType() == 1) {
            if (item.getPid() == 1) {//60点券(60福券)
                image.setImageResource(R.mipmap.ticket);
            } else {
                // Loading is skipped for an empty image URL; any other URL is trimmed before
                // loading.
                if (!TextUtils.isEmpty(item.getImg())) {
                    ImageUtils.loadImgByUrl(image, item.getImg().trim());
                }
            }
        } else { //拼图碎片
            image.setImageResource(R.mipmap.zoom_);
        }
    }
}
