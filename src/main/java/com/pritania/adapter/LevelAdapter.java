/*
 * Lists total difficulty rows for the level picker, numbered from 1, and unlocks only the
 * positions below unlockedCount. Locked rows are dimmed, show the lock icon and answer taps with a
 * toast. Taps on unlocked rows go to SelectLevelActivity.onLevelSelect when the context is that
 * activity; otherwise they are ignored.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.SelectLevelActivity;

/**
 * Difficulty rows of the one-line game; the first unlockedCount rows can be entered.
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {

    private final Context context;
    private final int unlockedCount;
    private final int total;

    public LevelAdapter(Context context, int unlockedCount, int total) {
        this.context = context;
        this.unlockedCount = unlockedCount;
        this.total = total;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The check is zero-based. With unlockedCount 2 and total 5, positions 0 and 1 (labelled
        // difficulty 1 and 2) open, and positions 2 to 4 stay locked.
        boolean unlocked = position < unlockedCount;
        holder.name.setText(String.format("难度%d", position + 1));
        holder.lock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        holder.itemView.setAlpha(unlocked ? 1f : 0.5f);
        // A new listener is set on every bind, so the captured unlocked flag always matches the
        // row's latest binding.
        holder.itemView.setOnClickListener(v -> {
            if (!unlocked) {
                ToastUtil.show("请先通关上一个难度哦~");
                return;
            }
            // The index handed over is the holder's adapter position at tap time, which is
            // zero-based.
            if (context instanceof SelectLevelActivity) {
                ((SelectLevelActivity) context).onLevelSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return total;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View lock;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_level_name);
            lock = itemView.findViewById(R.id.iv_item_level_lock);
        }
    }
}
