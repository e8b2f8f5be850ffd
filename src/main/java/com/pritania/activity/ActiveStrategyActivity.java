/*
 * Static help screen whose toolbar navigation button closes it and whose title is set in code.
 */
package com.pritania.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * "获取攻略": how to earn activity points.
 */
public class ActiveStrategyActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_active_strategy;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The navigation icon just finishes, returning to whichever screen opened this one.
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("获取攻略");
    }
}
