/*
 * Looks up MyBackpackActivity's five annotated views by id and assigns them to its fields. unbind
 * clears those fields and can run only once per binding.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class MyBackpackActivity_ViewBinding implements Unbinder {
    private MyBackpackActivity target;

    /**
     * Uses the activity window's decor view as the root for the id lookups.
     */
    public MyBackpackActivity_ViewBinding(MyBackpackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyBackpackActivity_ViewBinding(MyBackpackActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.amb_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.amb_viewPager2, "field 'mViewPager2'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        MyBackpackActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.mTvTitleRight = null;
        target.mTabLayout = null;
        target.mViewPager2 = null;
    }
}
