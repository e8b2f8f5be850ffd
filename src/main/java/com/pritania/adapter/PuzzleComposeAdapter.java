/*
 * Binds puzzle-piece cells that show a title and an owned count. A cell with a positive count is
 * highlighted and given a transparent background. An empty cell gets a placeholder background
 * chosen by its title string, "1" to "9". Every style is set in both branches, so a recycled cell
 * never keeps the previous item's look.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.PuzzleComposeBean;

import java.util.List;

public class PuzzleComposeAdapter extends BaseQuickAdapter<PuzzleComposeBean, BaseViewHolder> {

    public PuzzleComposeAdapter(List<PuzzleComposeBean> data) {
        super(R.layout.item_puzzle_compose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PuzzleComposeBean item) {
        TextView title = helper.getView(R.id.ipc_title);
        View itemLayout = helper.getView(R.id.ipc_item_layout);
        TextView tvCount = helper.getView(R.id.ipc_count_tv);
        title.setText(item.getTitle());
        // The count is shown with the suffix "张", so a count of 3 reads "3张" and zero reads "0张".
        tvCount.setText(item.getCount() + "张");
        // A positive count gives the count badge its drawable and marks the title selected, which
        // drives any selected-state styling in the layout. Zero or a negative count resets both.
        if (item.getCount() > 0) {
            tvCount.setBackgroundResource(R.drawable.bg_item_puzzle_compose_tr);
            title.setSelected(true);
        } else {
            tvCount.setBackgroundResource(R.color.transparent);
            title.setSelected(false);
        }
        // A switch on a String compares with equals, so a null title throws here. A title outside
        // "1" to "9" leaves the cell background as it was.
        switch (item.getTitle()){
            // Every case sets a transparent background when the count is positive, so only the
            // empty-state background differs by title.
            case "1":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.rect_one);
                }
            }break;
            case "2":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.rect_two);
                }
            }break;
            case "3":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    // Title "3" uses the rect_five image, and title "5" below uses a plain color
                    // rather than an image.
                    itemLayout.setBackgroundResource(R.mipmap.rect_five);
                }
            }break;
            case "4":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.rect_four);
                }
            }break;
            case "5":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.color.black_cc000000);
                }
            }break;
            case "6":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.rect_six);
                }
            }break;
            case "7":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.rect_seven);
                }
            }break;
            case "8":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.rect_eight);
                }
            }break;
            case "9":{
                if (item.getCount() > 0) {
                    itemLayout.setBackgroundResource(R.color.transparent);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.rect_nine);
                }
            }break;
        }
    }
}
