/*
 * Lets the user submit a question with optional contact details and lists earlier questions.
 * Tapping a question opens a dialog with its reply thread, where a follow-up can be sent. All
 * server data is read as raw Gson JSON: text pulls string fields and toList turns a response body
 * into a list of objects. After a submit or follow-up succeeds, getRecords reloads the list. The
 * FAQ link opens H5Activity with Constant.URL_CUSTOMER_SERVICE.
 */
package com.pritania.core.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.pritania.activity.H5Activity;
import com.pritania.config.Constant;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Customer service: ask a question, see earlier questions, read the replies and answer them.
 * The common-problems page opens in H5Activity.
 */
public class CustomerServiceActivity extends BaseActivity {

    public static final String KEY_USER_NAME = "user_name";

    private EditText mEtContent;
    private EditText mEtContact;
    private TextView mTvEmpty;
    /**
     * Rows are raw JsonObjects read through text, not typed beans.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("联系客服");
        mEtContent = findViewById(R.id.et_customer_content);
        mEtContact = findViewById(R.id.et_customer_contact);
        mTvEmpty = findViewById(R.id.tv_customer_empty);
        findViewById(R.id.tv_customer_faq).setOnClickListener(v -> H5Activity.launch(this, Constant.URL_CUSTOMER_SERVICE));
        findViewById(R.id.tv_customer_submit).setOnClickListener(v -> {
            // Taps that isFastClick flags for the submit id are dropped, so a quick double tap
            // does not send the question twice.
            if (!FastClickUtil.isFastClick(v.getId())) {
                commit();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_customer_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_customer_record) {
            @Override
            protected void convert(BaseViewHolder holder, JsonObject item) {
                holder.setText(R.id.tv_item_customer_content, text(item, "content"));
                holder.setText(R.id.tv_item_customer_time, text(item, "createTime"));
                String reply = text(item, "reply");
                // The state column shows the reply text when there is one, otherwise a prompt
                // label.
                holder.setText(R.id.tv_item_customer_state, TextUtils.isEmpty(reply) ? "查看回复" : reply);
            }
        };
        // A tap fetches that record's replies before any dialog is shown.
        mAdapter.setOnItemClickListener((adapter, view, position) -> getReplies(mAdapter.getItem(position)));
        recyclerView.setAdapter(mAdapter);
        getRecords();
    }

    /**
     * Returns an empty string for a null item, a missing key, a JSON null, or an object or array
     * value; numbers and booleans come back in string form, so true gives "true".
     */
    private static String text(JsonObject item, String key) {
        return item != null && item.has(key) && !item.get(key).isJsonNull() && item.get(key).isJsonPrimitive() ? item.get(key).getAsString() : "";
    }

    /**
     * The body is the list itself or an object holding it under "list".
     */
    private static List<JsonObject> toList(JsonElement body) {
        // Never returns null; a null body, a body of another shape, or a list field that is not an
        // array all give an empty list.
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = null;
        if (body != null && body.isJsonArray()) {
            array = body.getAsJsonArray();
        } else if (body != null && body.isJsonObject() && body.getAsJsonObject().has("list")
                && body.getAsJsonObject().get("list").isJsonArray()) {
            array = body.getAsJsonObject().getAsJsonArray("list");
        }
        if (array != null) {
            for (JsonElement element : array) {
                // Elements that are not objects, such as strings or nulls in the array, are
                // skipped.
                if (element.isJsonObject()) {
                    list.add(element.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private void commit() {
        // The content is trimmed and must not be empty; the contact is trimmed but may be empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请描述您遇到的问题");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", mEtContact.getText().toString().trim());
        // Posted to HttpAPI.CUSTOMER_SERVICE with content and contact; a result code of 1 means
        // success.
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE, params).execute(new ClassCallBack<Result<JsonElement>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<JsonElement> response, int id) {
                if (response != null && response.getResultCode() == 1) {
                    ToastUtil.show("提交成功，客服会尽快回复您");
                    // Only the content is cleared; the contact stays for the next question.
                    mEtContent.setText("");
                    getRecords();
                } else {
                    // Uses the server message when it is non-empty, otherwise a fixed failure
                    // text; the other callbacks follow the same pattern.
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "提交失败");
                }
            }
        });
    }

    private void getRecords() {
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE_RECORD, new HashMap<>()).execute(new ClassCallBack<Result<JsonElement>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only shows the empty label; the rows already in the adapter are
                // kept.
                mTvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Result<JsonElement> response, int id) {
                // Any failed response becomes an empty list, so the rows are cleared and the empty
                // label is shown.
                List<JsonObject> list = response != null && response.getResultCode() == 1 ? toList(response.getResultBody()) : new ArrayList<>();
                mAdapter.setList(list);
                mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void getReplies(JsonObject record) {
        HashMap<String, String> params = new HashMap<>();
        // The id goes through text, so a record with no id sends an empty string.
        params.put("id", text(record, "id"));
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE_REPLY_INFO, params).execute(new ClassCallBack<Result<JsonElement>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<JsonElement> response, int id) {
                if (response == null || response.getResultCode() != 1) {
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "获取失败");
                    return;
                }
                // The body goes through toList, so an unexpected shape shows the thread with no
                // replies.
                showReplies(record, toList(response.getResultBody()));
            }
        });
    }

    private void showReplies(JsonObject record, List<JsonObject> replies) {
        // The reply arrives asynchronously, and a finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        // The thread starts with the user's own question, followed by each reply in server order,
        // separated by blank lines.
        StringBuilder text = new StringBuilder("我：").append(text(record, "content"));
        for (JsonObject reply : replies) {
            // A fromUser of 1 or true marks the user's own message; anything else, including a
            // missing field, is labelled as staff.
            String who = "1".equals(text(reply, "fromUser")) || "true".equals(text(reply, "fromUser")) ? "我：" : "客服：";
            text.append("\n\n").append(who).append(text(reply, "content"));
        }
        // With no replies, a waiting note is appended.
        if (replies.isEmpty()) {
            text.append("\n\n客服还没有回复，请耐心等待~");
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 20 dp on the left and right, half that on top and none below; at density 3
        // that is 60 px on the sides and 30 px on top.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);
        TextView message = new TextView(this);
        message.setText(text);
        EditText input = new EditText(this);
        input.setHint("继续描述问题");
        layout.addView(message);
        layout.addView(input);
        // Close just dismisses; Reply sends the trimmed input through reply, which ignores empty
        // text.
        new AlertDialog.Builder(this)
                .setTitle("客服回复")
                .setView(layout)
                .setNegativeButton("关闭", null)
                .setPositiveButton("回复", (dialog, which) -> reply(record, input.getText().toString().trim()))
                .show();
    }

    private void reply(JsonObject record, String content) {
        // An empty follow-up is dropped without a toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", text(record, "id"));
        params.put("content", content);
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE_REPLY, params).execute(new ClassCallBack<Result<JsonElement>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<JsonElement> response, int id) {
                if (response != null && response.getResultCode() == 1) {
                    ToastUtil.show("已发送");
                    // Reloads the record list after a follow-up is sent.
                    getRecords();
                } else {
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "发送失败");
                }
            }
        });
    }
}
