/*
 * Base for fragments. The view is inflated and bound in onCreateView, and initLayout runs from
 * onViewCreated once the bound fields exist. The binding is released in onDestroyView, so a
 * recreated view gets a fresh one.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates getLayout(), binds views with ButterKnife, then runs initLayout().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    /**
     * 跳转页面(不检查登录)
     */
    public void toLinkPageNormal(Class<?> cls) {
        // A fragment that is not attached to an activity has no context to start from, so the call
        // is dropped.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), cls));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here rather than in onDestroy because the fragment can outlive its view.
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
