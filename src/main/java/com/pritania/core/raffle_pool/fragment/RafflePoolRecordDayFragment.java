/*
 * Shows one day of the raffle record: a horizontal row of the pool's gifts and a three-column grid
 * of that day's entries. The date comes from the fragment arguments and is read again by loadData,
 * which starts two independent requests on RafflePoolModel each time the view is created. Both
 * callbacks write into final lists that the adapters already hold, then notify the adapters. The
 * empty text shows whenever the day has no entries or its request fails. The go button reopens
 * RafflePoolActivity and posts GoRafflePoolEvent.
 */
package com.pritania.core.raffle_pool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.raffle_pool.adapter.RafflePoolPrizeAdapter;
import com.pritania.core.raffle_pool.adapter.RafflePoolProductGiftAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordGiftPoolBean;
import com.pritania.core.raffle_pool.event.GoRafflePoolEvent;
import com.pritania.core.raffle_pool.model.RafflePoolModel;
import com.pritania.event.EventBusHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CommonCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录的一天：当天奖池和我的中奖奖品
 */
public class RafflePoolRecordDayFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the date and loadData reads it.
     */
    private static final String KEY_DATE = "key_date";

    /**
     * These lists are the same instances the adapters were built with, so the callbacks must
     * change them in place and then notify, never replace them.
     */
    private final List<RafflePoolRecordBean.Item> prizeList = new ArrayList<>();
    private final List<RafflePoolRecordGiftPoolBean.Jackpot> giftList = new ArrayList<>();
    private RafflePoolPrizeAdapter prizeAdapter;
    private RafflePoolProductGiftAdapter giftAdapter;
    private TextView tvEmpty;

    /**
     * Passes the date through arguments rather than a field, so it survives the fragment being
     * recreated.
     */
    public static RafflePoolRecordDayFragment newInstance(String date) {
        RafflePoolRecordDayFragment fragment = new RafflePoolRecordDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATE, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_raffle_pool_record_day, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEmpty = view.findViewById(R.id.tv_day_empty);
        RecyclerView rvGift = view.findViewById(R.id.rv_day_gift);
        // Gifts scroll sideways in a single row.
        rvGift.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new RafflePoolProductGiftAdapter(giftList);
        rvGift.setAdapter(giftAdapter);

        RecyclerView rvPrize = view.findViewById(R.id.rv_day_prize);
        // Record entries are laid out three per row.
        rvPrize.setLayoutManager(new GridLayoutManager(getContext(), 3));
        prizeAdapter = new RafflePoolPrizeAdapter(getContext(), prizeList);
        rvPrize.setAdapter(prizeAdapter);

        view.findViewById(R.id.tv_day_go).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The pool screen may lie under the record screen, which closes on this event.
                Intent intent = new Intent(requireContext(), RafflePoolActivity.class);
                // CLEAR_TOP closes the screens above an existing RafflePoolActivity and brings it
                // forward; SINGLE_TOP reuses that instance instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // The event is posted after startActivity, so listeners such as the record screen
                // can close themselves behind the pool screen.
                EventBusHelper.post(new GoRafflePoolEvent());
            }
        });
        // Runs on every onViewCreated, so returning to this page refetches both lists.
        loadData();
    }

    private void loadData() {
        // With no arguments or no stored date, an empty string is still sent as the date.
        String date = getArguments() == null ? "" : getArguments().getString(KEY_DATE, "");
        RafflePoolModel.getInstance().getDrawRecord(date, new CommonCallBack<RafflePoolModel.RecordList>() {
            @Override
            public void onCallBack(RafflePoolModel.RecordList record) {
                // Drops the result if the fragment was detached or its view was never set up.
                if (!isAdded() || tvEmpty == null) return;
                prizeList.clear();
                // A null list from the server is treated like an empty day: the grid is cleared
                // and the empty text shows.
                if (record.getList() != null) {
                    prizeList.addAll(record.getList());
                }
                prizeAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(prizeList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
                // On failure the empty text shows, and the entries already in the grid are left as
                // they were.
                if (tvEmpty != null) tvEmpty.setVisibility(View.VISIBLE);
            }
        });
        // The gift request takes no date, so every day tab loads the same pool gifts.
        RafflePoolModel.getInstance().getJackpot(new CommonCallBack<RafflePoolModel.GiftList>() {
            @Override
            public void onCallBack(RafflePoolModel.GiftList gifts) {
                // A null gift list leaves the previously shown gifts in place.
                if (!isAdded() || gifts.getList() == null) return;
                giftList.clear();
                giftList.addAll(gifts.getList());
                giftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
            }
        });
    }
}
