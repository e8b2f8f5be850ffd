/*
 * Lists the total levels inside one difficulty, numbered from 1, and lets only positions below
 * unlockedCount be played. Locked rows are dimmed, show a lock and answer taps with a toast. A tap
 * on an unlocked row starts OneLineGameActivity for a result, passing this adapter's level and the
 * zero-based row position, provided the context is an Activity.
 */
package com.pritania.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.OneLineGameActivity;

/**
 * Levels of one difficulty; the first unlockedCount can be played and open the game for a result.
 */
public class LevelDetailAdapter extends RecyclerView.Adapter<LevelDetailAdapter.ViewHolder> {

    private final Context context;
    private final int level;
    private final int unlockedCount;
    private final int total;

    public LevelDetailAdapter(Context context, int level, int unlockedCount, int total) {
        this.context = context;
        this.level = level;
        this.unlockedCount = unlockedCount;
        this.total = total;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With unlockedCount 3, rows labelled 1 to 3 (positions 0 to 2) are playable and row 4
        // onward is locked. An unlockedCount of 0 locks every row.
        boolean unlocked = position < unlockedCount;
        holder.num.setText(String.valueOf(position + 1));
        holder.lock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        holder.itemView.setAlpha(unlocked ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (!unlocked) {
                ToastUtil.show("请先通过前面的关卡哦~");
                return;
            }
            // With a non-Activity context, unlocked taps do nothing, because startForResult takes
            // an Activity.
            if (context instanceof Activity) {
                OneLineGameActivity.startForResult((Activity) context, level, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return total;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView num;
        View lock;

        ViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.tv_item_level_detail_num);
            lock = itemView.findViewById(R.id.iv_item_level_detail_lock);
        }
    }
}
