/*
 * Supplies a ViewPager2 with one CardComposeFragment page per entry in the tab list, passing each
 * page its tab's card type and the shared fromSelectSkin flag.
 */
package com.pritania.core.card_compose.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.fragment.CardComposeFragment;

import java.util.List;

/**
 * 合成页每种卡片类型一页
 */
public class CardComposeTabAdapter extends FragmentStateAdapter {

    private final List<CardComposeType> cardTabList;
    private final boolean fromSelectSkin;

    public CardComposeTabAdapter(@NonNull FragmentActivity fragmentActivity, List<CardComposeType> cardTabList, boolean fromSelectSkin) {
        super(fragmentActivity);
        this.cardTabList = cardTabList;
        this.fromSelectSkin = fromSelectSkin;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Pages are built on demand from their position, so the list must keep its order and size
        // while the pager shows it.
        return CardComposeFragment.newInstance(cardTabList.get(position).getCardType(), fromSelectSkin);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages.
        return cardTabList == null ? 0 : cardTabList.size();
    }
}
