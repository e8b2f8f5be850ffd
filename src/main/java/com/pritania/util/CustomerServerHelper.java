/*
 * Starts CustomerServiceActivity from the held FragmentActivity, passing the user name when there
 * is one.
 */
package com.pritania.util;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pritania.core.customer.CustomerServiceActivity;

/**
 * Opens customer service for a user. The chat service is not part of this build, so the app's own
 * customer-service page (questions and replies through the server) stands in for it.
 */
public class CustomerServerHelper {

    private final FragmentActivity activity;

    public CustomerServerHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startServer(String appId, String userName, String userId) {
        // A null or finishing activity starts nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        // An empty or null userName adds no extra, so the opened page gets no KEY_USER_NAME.
        if (!TextUtils.isEmpty(userName)) {
            intent.putExtra(CustomerServiceActivity.KEY_USER_NAME, userName);
        }
        activity.startActivity(intent);
    }
}
