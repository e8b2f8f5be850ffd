/*
 * Lists user posts about exchanges and supports paging through the library's LoadMoreModule. Each
 * row shows the avatar, name, date and text. When a post carries a comma-separated image string,
 * the row gets a fresh three-column picture grid. Tapping a picture opens PhotoViewActivity with
 * the whole image string and the tapped index, so the viewer receives the full list and knows
 * where to start.
 */
package com.pritania.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.activity.PhotoViewActivity;
import com.pritania.entity.Praises;
import com.pritania.util.ImageUtils;

import java.util.Arrays;
import java.util.List;

public class ExchangeDetailAdapter extends BaseQuickAdapter<Praises, BaseViewHolder> implements LoadMoreModule {

    /**
     * Reassigned on every bind, so it only refers to the grid of the row bound last.
     */
    private PraisesPictureAdapter praisesPictureAdapter;

    public ExchangeDetailAdapter() {
        super(R.layout.item_exchange_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, Praises item) {
        ImageView photo = holder.getView(R.id.civ_photo);
        TextView userName = holder.getView(R.id.tv_exchange_user_name);
        TextView time = holder.getView(R.id.tv_exchange_date);
        TextView content = holder.getView(R.id.tv_exchange_detail_content);
        RecyclerView rvPicture = holder.getView(R.id.rv_exchange_detail_picture);
        praisesPictureAdapter = new PraisesPictureAdapter();

        ImageUtils.loadImgByUrl(photo, item.getHeadUrl());
        userName.setText(item.getName());
        content.setText(item.getContent());
        time.setText(item.getDay());
        if (item.getImgList() != null && !TextUtils.isEmpty(item.getImgList())) {
            // Example: "a.jpg,b.jpg" becomes two grid cells. Arrays.asList gives a fixed-size list
            // backed by the split array.
            List<String> imgList = Arrays.asList(item.getImgList().split(","));
            praisesPictureAdapter = new PraisesPictureAdapter();
            praisesPictureAdapter.addData(imgList);
            // The layout manager and adapter are set on every bind because the row view may have
            // been recycled from another post.
            rvPicture.setLayoutManager(new GridLayoutManager(photo.getContext(), 3));
            rvPicture.setAdapter(praisesPictureAdapter);
            rvPicture.setVisibility(View.VISIBLE);

            praisesPictureAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (item.getImgList() == null || TextUtils.isEmpty(item.getImgList())) {
                    return;
                }
                Intent intent = new Intent(holder.itemView.getContext(), PhotoViewActivity.class);
                intent.putExtra("imgList", item.getImgList());
                // The tapped cell's index in the grid equals its index in the split string.
                intent.putExtra("position", position);
                // The next line casts this context to Activity for the fade transition, so the
                // list must be shown inside an Activity.
                holder.itemView.getContext().startActivity(intent);
                ((Activity) holder.itemView.getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            });
        } else {
            // A post without images hides the grid; the branch above shows it again on a recycled
            // row.
            rvPicture.setVisibility(View.GONE);
        }
    }

}
