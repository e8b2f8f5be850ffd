/*
 * Shows the user's backpack as three swipeable tabs, plus a title-bar button that appears only
 * when the server reports expired sign-in items. launch passes the starting tab index in the
 * "position" extra. initLayout reads it and builds the tabs through initTab, where the fragment
 * list and the title list are matched by index through the TabLayoutMediator. The selected tab's
 * label is made bold by replacing its text with a styled span. Every onResume asks SignInModel for
 * the expired list again and shows or hides the right-hand button from the result.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyFragmentStateAdapter;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.fragment.MyBackpackFragment;
import com.pritania.model.SignInModel;
import com.pritania.plugs.Callable;
import com.pritania.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的背包
 */
public class MyBackpackActivity extends BaseActivity {

    /**
     * Views below are filled by the generated MyBackpackActivity_ViewBinding from ids in
     * activity_my_backpack.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.amb_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.amb_viewPager2)
    ViewPager2 mViewPager2;
    /**
     * Tab pages, in tab order. Entry i is the page for tab i and is shown with titles entry i.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Tab labels loaded from R.array.tab_my_backpack. The array needs at least as many entries as
     * fragments, or onConfigureTab throws when it reads the index.
     */
    private List<String> titles;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity be started from a non-Activity context such as an
     * application context. position is the tab index to open on.
     */
    public static void launch(Context context, int position) {
        Intent intent = new Intent(context, MyBackpackActivity.class);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tab index to open on. It stays 0 when the extra is missing or the intent is null.
     */
    private int position;

    @Override
    protected void initLayout() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("背包");
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
        }

        initTab();
    }

    private void initTab() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Pages are created with arguments 0, 2, 1 in that order, so the second tab gets argument
        // 2 and the third gets argument 1.
        fragments.add(MyBackpackFragment.newInstance(0));
        fragments.add(MyBackpackFragment.newInstance(2));
        fragments.add(MyBackpackFragment.newInstance(1));
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.tab_my_backpack)));
        // ViewPager2 hosts its pages in an internal RecyclerView, which is its child at index 0.
        View firstChild = mViewPager2.getChildAt(0);
        if (firstChild instanceof RecyclerView) {
            // 防止滑动到边缘时出现水波纹
            firstChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        MyFragmentStateAdapter vp2Adapter = new MyFragmentStateAdapter(this, fragments);
        mViewPager2.setAdapter(vp2Adapter);
        // attach() creates one tab per adapter page and labels each tab from titles at the same
        // index.
        new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
        // The initial tab is bolded here directly because the selection listener is only added
        // afterwards and will not fire for it. An out-of-range position gives a null tab, which
        // setTabTextStyle ignores.
        setTabTextStyle(mTabLayout.getTabAt(position), true);
        mViewPager2.setCurrentItem(position);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //签到过期背包列表
        getOutTimeFragmentList();
    }

    /**
     * Replaces the tab text with a trimmed copy carrying a single bold or normal StyleSpan over
     * the whole label. toString() drops any earlier span, so styles never stack. For example, "
     * Items " becomes "Items", with a span over 0..5.
     */
    private void setTabTextStyle(TabLayout.Tab tab, boolean isBold) {
        if (tab == null || tab.getText() == null) {
            return;
        }
        String label = tab.getText().toString().trim();
        SpannableString spannableString = new SpannableString(label);
        spannableString.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tab.setText(spannableString);
    }

    /**
     * 签到过期背包列表
     */
    private void getOutTimeFragmentList() {
        SignInModel.getInstance().getOutTimeFragmentList(this, new Callable<OutTimeFragmentListData>() {
            @Override
            public void call(OutTimeFragmentListData outTimeFragmentListData) {
                // A null response or an empty list hides the button.
                if (outTimeFragmentListData == null || Util.isEmpty(outTimeFragmentListData.getList())) {
                    mTvTitleRight.setVisibility(View.GONE);
                } else {
                    mTvTitleRight.setVisibility(View.VISIBLE);
                    // Each call replaces the listener, so a click opens OutTimeFragmentActivity
                    // with the most recent response.
                    mTvTitleRight.setOnClickListener(view -> OutTimeFragmentActivity.launch(mActivity, outTimeFragmentListData));
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_backpack;
    }

}
