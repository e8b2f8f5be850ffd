/*
 * Pages the raffle record screen by day with one fragment per date, seven in all, built on demand
 * from today's date.
 */
package com.pritania.core.raffle_pool.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritania.core.raffle_pool.fragment.RafflePoolRecordDayFragment;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * 中奖记录的七个日期页：0 为六天前，6 为今天
 */
public class RafflePoolRecordAdapter extends FragmentStateAdapter {

    private static final int DAYS = 7;

    public RafflePoolRecordAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The offset is DAYS - 1 - position days back, so position 2 asks for the date 4 days
        // before now, formatted as yyyy-MM-dd. The date is taken when the page is created, not
        // when the adapter is.
        return RafflePoolRecordDayFragment.newInstance(DateUtil.before("yyyy-MM-dd", new Date(), DAYS - 1 - position));
    }

    @Override
    public int getItemCount() {
        return DAYS;
    }
}
