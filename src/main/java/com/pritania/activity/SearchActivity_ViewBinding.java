/*
 * Finds SearchActivity's annotated views in a source view and assigns them to its fields, attaches
 * its click handler, and clears all of this again in unbind. Each required lookup fails if the id
 * is missing or the view is of the wrong type. The three clickable views are kept in fields so
 * that unbind can detach their listeners.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvSearchView;
  private View ivBackView;
  private View ivSearchHistoryDeleteView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the source, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.hotFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_flow_layout, "field 'hotFlowLayout'", MyFlowLayout.class);
    target.searchBeforeLayout = Utils.findRequiredView(source, R.id.sv_search_before_layout, "field 'searchBeforeLayout'");
    target.historyLayout = Utils.findRequiredView(source, R.id.cl_history_layout, "field 'historyLayout'");
    target.historyFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_history_flow_layout, "field 'historyFlowLayout'", MyFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onclick'");
    tvSearchView = view;
    // Each DebouncingOnClickListener forwards to the one onclick method, which tells the search
    // button, back button and history delete button apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_history_delete, "method 'onclick'");
    ivSearchHistoryDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may use them once unbind has run.
    target.etSearch = null;
    target.recyclerView = null;
    target.mFlAd = null;
    target.hotFlowLayout = null;
    target.searchBeforeLayout = null;
    target.historyLayout = null;
    target.historyFlowLayout = null;

    // Detaching the listeners drops their references to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchHistoryDeleteView.setOnClickListener(null);
    ivSearchHistoryDeleteView = null;
  }
}
