/*
 * Base for screens. onCreate inflates the subclass layout, sets dark status bar text and binds
 * views with ButterKnife, and only then calls initLayout, so subclasses can use bound fields
 * there. onDestroy releases the binding.
 */
package com.pritania;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets getLayout(), binds views with ButterKnife, then runs initLayout(); it is its
 * own click listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Self reference so anonymous listeners in subclasses can reach the activity without
     * qualifying this.
     */
    protected BaseActivity mActivity;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayout());
        setStatusBarDarkFont(true);
        // Binding must follow setContentView, since the views it looks up exist only after the
        // layout is inflated.
        mUnbinder = ButterKnife.bind(this);
        initLayout();
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    /**
     * @param dark true: dark status bar text (light pages), false: light text
     */
    public void setStatusBarDarkFont(boolean dark) {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Below API 23 the flag is left untouched, so the existing flags are written back
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Screens that pass themselves to setOnClickListener override this.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * 跳转页面(不检查登录)
     */
    public void toLinkPageNormal(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws IllegalStateException, which is caught and logged;
        // nulling the field prevents a repeat.
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mUnbinder = null;
        }
    }
}
