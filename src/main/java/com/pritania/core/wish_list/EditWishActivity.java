/*
 * A screen that submits a wish and lists earlier ones. initLayout builds the views, pre-fills the
 * text from the launching intent and starts getWishes at once; the submit button runs addWish. A
 * successful submit sets the today flag in SpWishList, posts a DailyTaskStatusEvent and closes the
 * screen. The list request fills the adapter with raw JSON objects. Both requests go through
 * MyHttpUtil.postWithToken and treat a resultCode of 1 as success.
 */
package com.pritania.core.wish_list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Write today's wish. A saved wish marks SpWishList, so the mine page's wish task can be claimed.
 * The user's earlier wishes are listed below.
 */
public class EditWishActivity extends BaseActivity {

    /**
     * Intent extra key for the text that pre-fills the input.
     */
    private static final String KEY_CONTENT = "content";

    private EditText mEtWish;
    private TextView mTvEmpty;
    /**
     * Rows are kept as raw JsonObject items, and convert reads them by key.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter;

    public static void start(Context context, String content) {
        Intent starter = new Intent(context, EditWishActivity.class);
        starter.putExtra(KEY_CONTENT, content);
        // A context that is not an activity has no task to join, so the new-task flag is added
        // before starting.
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_wish;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("许个心愿");
        mEtWish = findViewById(R.id.et_wish_content);
        mTvEmpty = findViewById(R.id.tv_wish_empty);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        // A null or empty extra leaves the input as the layout defines it.
        if (!TextUtils.isEmpty(content)) {
            mEtWish.setText(content);
        }
        RecyclerView recyclerView = findViewById(R.id.rv_wish);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_wish) {
            @Override
            protected void convert(BaseViewHolder holder, JsonObject item) {
                // Through text(), missing or JSON-null fields show as empty text.
                holder.setText(R.id.tv_item_wish_content, text(item, "content"));
                holder.setText(R.id.tv_item_wish_time, text(item, "createTime"));
            }
        };
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_wish_submit).setOnClickListener(v -> addWish());
        // The list loads once, when the screen is created. A successful submit closes the screen,
        // so the list is never reloaded here.
        getWishes();
    }

    /**
     * Returns the value as a string, or an empty string when the key is absent or JSON null. For
     * example, {"content":null} gives "".
     */
    private static String text(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    private void addWish() {
        // The input is trimmed, so text made only of spaces counts as empty and shows the prompt
        // toast.
        String content = mEtWish.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请写下你的心愿~");
            return;
        }
        // The stored flag blocks a second wish before any request is sent. Only a successful
        // submit below sets that flag.
        if (SpWishList.getTodayWish()) {
            ToastUtil.show("今日心愿已许下，快去领取奖励吧~");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        MyHttpUtil.postWithToken(HttpAPI.URL_ADD_WISHES, params)
                .execute(new ClassCallBack<Result<JsonElement>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<JsonElement> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            // The flag is stored before the event is posted, so anything reacting
                            // to the event can already read it.
                            SpWishList.addTodayWish(true);
                            EventBusHelper.post(new DailyTaskStatusEvent());
                            ToastUtil.show("心愿已许下，回到我的页面领取奖励吧~");
                            finish();
                        } else {
                            // Shows the server's message when there is one, and a fixed failure
                            // text otherwise.
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "提交失败");
                        }
                    }
                });
    }

    private void getWishes() {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_WISHES_LIST, new HashMap<>())
                .execute(new ClassCallBack<Result<JsonElement>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the empty hint and leaves the adapter's rows
                        // unchanged.
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Result<JsonElement> response, int id) {
                        // The list starts empty, so a failing result code or a body of an
                        // unexpected shape ends up as no rows and the empty hint.
                        List<JsonObject> list = new ArrayList<>();
                        if (response != null && response.getResultCode() == 1) {
                            JsonElement body = response.getResultBody();
                            JsonArray array = null;
                            // Two body shapes are accepted: a bare array, or an object whose list
                            // field is an array. For example, {"list":[{...}]} fills the rows,
                            // while {"list":null} gives none.
                            if (body != null && body.isJsonArray()) {
                                array = body.getAsJsonArray();
                            } else if (body != null && body.isJsonObject() && body.getAsJsonObject().has("list")
                                    && body.getAsJsonObject().get("list").isJsonArray()) {
                                array = body.getAsJsonObject().getAsJsonArray("list");
                            }
                            if (array != null) {
                                for (JsonElement element : array) {
                                    // Array elements that are not objects, such as strings or
                                    // numbers, are skipped.
                                    if (element.isJsonObject()) {
                                        list.add(element.getAsJsonObject());
                                    }
                                }
                            }
                        }
                        // setList replaces the current rows rather than appending to them.
                        mAdapter.setList(list);
                        mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
