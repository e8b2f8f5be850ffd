/*
 * Lists the skins of one card type in a three-column grid and lets the user compose a skin once
 * all NEED card kinds are collected. refresh loads the list for the card type given to
 * newInstance. A tap on an item's button either toasts how many cards are missing or calls
 * composeCard. composeCard posts the skin pid while a loading dialog shows. On success it reloads
 * the list and calls confirmCompose with the returned record id, and that second request decides
 * the final toast.
 */
package com.pritania.core.card_compose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.core.card_compose.bean.ComposeCardBean;
import com.pritania.core.card_compose.bean.ComposeResultBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 合成页的一种卡片类型：各皮肤已集的卡片，集齐9种后合成
 */
public class CardComposeFragment extends Fragment {

    /**
     * Argument keys whose values are read back in onCreate, so both values survive fragment
     * recreation.
     */
    private static final String KEY_CARD_TYPE = "key_card_type";
    private static final String KEY_FROM_SELECT_SKIN = "key_from_select_skin";
    private String cardType;
    private boolean fromSelectSkin;
    private CardAdapter adapter;
    private TextView tvEmpty;

    /**
     * Factory that passes both values as arguments rather than as constructor fields.
     */
    public static CardComposeFragment newInstance(String cardType, boolean fromSelectSkin) {
        CardComposeFragment fragment = new CardComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CARD_TYPE, cardType);
        bundle.putBoolean(KEY_FROM_SELECT_SKIN, fromSelectSkin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing card type falls back to an empty string, which is then sent as cardType.
            cardType = getArguments().getString(KEY_CARD_TYPE, "");
            fromSelectSkin = getArguments().getBoolean(KEY_FROM_SELECT_SKIN, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_compose, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEmpty = view.findViewById(R.id.tv_card_compose_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_card_compose);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CardAdapter();
        recyclerView.setAdapter(adapter);
        // Only the button in each item reports child clicks; taps elsewhere in an item do nothing.
        adapter.addChildClickViewIds(R.id.tv_card_compose_btn);
        // isFastClick, keyed by view id, drops repeated taps before the count check.
        adapter.setOnItemChildClickListener((a, v, position) -> {
            if (FastClickUtil.isFastClick(v.getId())) return;
            ComposeCardBean card = adapter.getItem(position);
            // A count of 7, for example, toasts that 2 cards are missing, and no request is made.
            if (card.getCount() < ComposeCardBean.NEED) {
                ToastUtil.show(String.format("还差%d张卡片才能合成哦~", ComposeCardBean.NEED - card.getCount()));
                return;
            }
            composeCard(card);
        });
        // The first load happens here, after adapter is set, because refresh returns early while
        // adapter is null.
        refresh();
    }

    /**
     * 重新加载本类型的卡片（抽到新卡后由页面调用）
     */
    public void refresh() {
        // Calls made before onViewCreated do nothing.
        if (adapter == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("cardType", cardType);
        MyHttpUtil.postWithToken("app/getTJList", params).execute(new ClassCallBack<Result<ComposeResultBean.CardList>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tvEmpty != null) tvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Result<ComposeResultBean.CardList> response, int id) {
                // A response that arrives after the fragment is detached, or before its views
                // exist, is dropped.
                if (!isAdded() || tvEmpty == null) return;
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // On a failed response the old list stays.
                    adapter.setList(response.getResultBody().getList());
                }
                // The empty label follows what the adapter holds after the update, so it shows for
                // an empty result or when nothing was ever loaded.
                tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void composeCard(ComposeCardBean card) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(card.getPid()));
        // The loading dialog is cancelled first in both callbacks.
        LoadingDialog loadingDialog = new LoadingDialog(requireContext());
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/composeCard", params).execute(new ClassCallBack<Result<ComposeResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<ComposeResultBean> response, int id) {
                loadingDialog.cancel();
                if (!isAdded()) return;
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // Reloads the list to show the server's counts after composing, then confirms
                    // the returned record by its id.
                    refresh();
                    confirmCompose(response.getResultBody());
                } else {
                    // Uses the server message if present, otherwise a generic failure text.
                    ToastUtil.show(response != null && response.getResultMsg() != null ? response.getResultMsg() : "合成失败，请稍后再试哦~");
                }
            }
        });
    }

    /**
     * 确认合成，皮肤进入兑换记录等待发放
     */
    private void confirmCompose(ComposeResultBean result) {
        // The record id from composeCard goes to app/confirmComposeStatus; only a result code of 1
        // counts as success and shows the skin name.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(result.getId()));
        MyHttpUtil.postWithToken("app/confirmComposeStatus", params).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<Object> response, int id) {
                if (response != null && response.getResultCode() == 1) {
                    ToastUtil.show(String.format("成功合成「%s」，可在兑换记录中查看", result.getName()));
                } else {
                    ToastUtil.show(response != null && response.getResultMsg() != null ? response.getResultMsg() : "合成失败，请稍后再试哦~");
                }
            }
        });
    }

    /**
     * Each grid item shows the image with corners rounded at 6, the name, and the count as
     * count/NEED, such as 4/9. Its button gets the compose label and full opacity only when the
     * count reaches NEED; otherwise it is half transparent.
     */
    private static class CardAdapter extends BaseQuickAdapter<ComposeCardBean, BaseViewHolder> {

        CardAdapter() {
            super(R.layout.item_card_compose_card);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ComposeCardBean item) {
            ImageView ivCard = holder.getView(R.id.iv_card_compose_img);
            ImageUtils.loadCornersImage(ivCard, item.getImg(), 6);
            holder.setText(R.id.tv_card_compose_name, item.getName());
            holder.setText(R.id.tv_card_compose_count, String.format("%d/%d", item.getCount(), ComposeCardBean.NEED));
            holder.setText(R.id.tv_card_compose_btn, item.getCount() >= ComposeCardBean.NEED ? "合成" : "未集齐");
            holder.getView(R.id.tv_card_compose_btn).setAlpha(item.getCount() >= ComposeCardBean.NEED ? 1f : 0.5f);
        }
    }
}
