/*
 * Looks up the single RecyclerView with id rv_choice_skin in the given root, assigns it to the
 * fragment's mRvSkin, and clears that field again on unbind.
 */
package com.pritania.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds the views for WelfareChoiceFragment; unbind reverses it and may run only once.
 */
public class WelfareChoiceFragment_ViewBinding implements Unbinder {
  private WelfareChoiceFragment target;

  public WelfareChoiceFragment_ViewBinding(final WelfareChoiceFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming mRvSkin if the root has no such view or it is not a
    // RecyclerView.
    target.mRvSkin = Utils.findRequiredViewAsType(source, R.id.rv_choice_skin, "field 'mRvSkin'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WelfareChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSkin = null;
  }
}
