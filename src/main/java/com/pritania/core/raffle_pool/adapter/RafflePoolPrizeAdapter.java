/*
 * Shows prize skins with single selection. Each row shows the product image and a claimed or
 * claimable status icon. Tapping a claimable row stores it as prod and redraws the list so only
 * that row shows the select marker; tapping a claimed row shows a toast instead. getProd returns
 * the current choice, or null before any tap.
 */
package com.pritania.core.raffle_pool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class RafflePoolPrizeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RafflePoolRecordBean.Item> dataList;
    /**
     * The selected item, matched to rows by getId(). It is never cleared, only replaced by a later
     * tap.
     */
    private RafflePoolRecordBean.Item prod;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param dataList 数据源
     */
    public RafflePoolPrizeAdapter(Context context, List<RafflePoolRecordBean.Item> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 通过构造时传入的上下文获取到LayoutInflater对象，然后通过inflate方法加载布局，得到view之后，通过view作为参数，创建一个ViewHolder对象，
     * 最后把ViewHolder对象返回了，返回之后，在接下来的onBindViewHolder方法中处理绑定事件
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_raffle_pool_draw_prize, parent, false));
        return viewHolder;
    }

    /**
     * RecyclerView的绑定事件，onCreateViewHolder方法中获取到ViewHolder对象，在其中做一些绑定事件。通过对ViewHolder的控件赋值，从dataList数据源中取出该position位置的数据，
     * 赋值给holder的控件。到这里，就将一个Item布局和RecyclerView就显示到屏幕上了
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Leaves the row unbound for a null or empty list or a position past the end.
        if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
            return;
        }
        RafflePoolRecordBean.Item bean = dataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageUtils.loadImgByUrl(viewHolder.ivContent, bean.getProductImg());
        // isStatus() true means the item was already claimed.
        if (bean.isStatus()) {
            viewHolder.ivStatus.setImageResource(R.mipmap.ic_raffle_pool_draw_prize_got);
        } else {
            viewHolder.ivStatus.setImageResource(R.mipmap.ic_raffle_pool_draw_prize_can_get);
        }

        // The lambda captures this row's bean, so a recycled view gets a new listener for its new
        // item on every bind.
        viewHolder.layout.setOnClickListener(view -> {
            if (bean.isStatus()) {
                ToastUtil.show("已兑换过该皮肤");
            } else {
                prod = bean;
                // Every row is redrawn because the previously selected row must also hide its
                // select marker.
                notifyDataSetChanged();
            }
        });
        // The selected row shows the select marker in place of the status icon, and every other
        // row shows the status icon.
        if (prod != null && prod.getId() == bean.getId()) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
            viewHolder.ivStatus.setVisibility(View.GONE);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
            viewHolder.ivStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 这个方法，是获取数据源的长度，一般我们的数据源是一个不定长数组，对于有些列表项来说，长度时动态变化的，
     * 所以我们这里需要做非空判断，避免空指针异常，然后返回list数组的长度，用于告诉RecyclerView，显示界面时候，需要多少条列表项
     */
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Returns the default type, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivContent;
        private ImageView ivSelect;
        private ImageView ivStatus;
        private ConstraintLayout layout;;

        public ViewHolder(View itemView) {
            super(itemView);
            ivContent = itemView.findViewById(R.id.iv_content);
            ivSelect = itemView.findViewById(R.id.iv_select);
            ivStatus = itemView.findViewById(R.id.iv_status);
            layout = itemView.findViewById(R.id.cl_main);
        }
    }

    public RafflePoolRecordBean.Item getProd() {
        return prod;
    }
}
