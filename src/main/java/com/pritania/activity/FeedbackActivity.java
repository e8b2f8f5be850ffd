/*
 * Collects a feedback message and an optional contact and checks the message length. It then posts
 * them together with the user id and the platform id. A second button opens the user's feedback
 * history in H5Activity. Only a reply with result code 1 closes the screen; any other outcome
 * leaves the form filled so the user can send it again.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Feedback form (Constant.FEEDBACK) and a link to the user's earlier feedback and its replies.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mEtContent;
    private EditText mEtContact;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("意见反馈");
        mEtContent = findViewById(R.id.et_feedback_content);
        mEtContact = findViewById(R.id.et_feedback_contact);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> {
            // Taps that FastClickUtil reports as fast for this view id are ignored, so a burst of
            // taps does not send duplicate requests.
            if (!FastClickUtil.isFastClick(v.getId())) {
                submit();
            }
        });
        // The uid is read from SpUser at click time and appended as-is to
        // Constant.URL_FEEDBACK_RECORD; H5Activity may then move that URL onto its own host.
        findViewById(R.id.tv_feedback_record).setOnClickListener(v ->
                H5Activity.launch(this, Constant.URL_FEEDBACK_RECORD + SpUser.getUserInfo().getUid()));
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        // Length is counted after trim, so four letters padded with spaces are rejected while five
        // letters pass; the contact field is not checked and may be sent empty.
        if (content.length() < 5) {
            ToastUtil.show("请至少输入5个字的问题描述");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", mEtContact.getText().toString().trim());
        params.put("uid", SpUser.getUserInfo().getUid());
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.postPromisus(Constant.FEEDBACK, params).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<Object> response, int id) {
                // A null response or any code other than 1 counts as failure; the server's message
                // is shown when it has one, otherwise a generic text.
                if (response != null && response.getResultCode() == 1) {
                    ToastUtil.show("感谢您的反馈，我们会尽快处理");
                    finish();
                } else {
                    ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "提交失败");
                }
            }
        });
    }
}
