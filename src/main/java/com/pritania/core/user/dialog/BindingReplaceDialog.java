/*
 * Shows two accounts side by side, mOldBean in the old slots and mAdapterBean in the new slots,
 * and offers three actions. Keep-current and switch both dismiss the dialog and then call the
 * hosting UserInfoActivity with the platform user info mNewBean. Cancel only dismisses. The
 * activity comes from the constructor and is not looked up. If the host is not a UserInfoActivity,
 * including the null left by the no-argument constructor, the first two buttons only dismiss.
 */
package com.pritania.core.user.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.ImageUtils;

/**
 * The platform account is already bound to another account: keep the current account's data on
 * it (migrate), or switch to the account already there.
 */
public class BindingReplaceDialog extends DialogFragment {

    private final BaseActivity mActivity;
    private final ThreePlatformUserInfoEntity mNewBean;
    private final AccountBean mOldBean;
    /**
     * This account fills the second slot. It is a separate object from mNewBean, which is only
     * handed on to the activity.
     */
    private final AccountBean mAdapterBean;

    public BindingReplaceDialog() {
        this(null, null, null, null);
    }

    public BindingReplaceDialog(BaseActivity activity, ThreePlatformUserInfoEntity newBean, AccountBean oldBean, AccountBean adapterBean) {
        this.mActivity = activity;
        this.mNewBean = newBean;
        this.mOldBean = oldBean;
        this.mAdapterBean = adapterBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_binding_replace, container, false);
        bindAccount(view.findViewById(R.id.iv_replace_old_head), view.findViewById(R.id.tv_replace_old_name), mOldBean);
        bindAccount(view.findViewById(R.id.iv_replace_new_head), view.findViewById(R.id.tv_replace_new_name), mAdapterBean);
        view.findViewById(R.id.tv_replace_keep_current).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // The true flag is passed to migrateAccount unchanged.
            if (mActivity instanceof UserInfoActivity) {
                ((UserInfoActivity) mActivity).migrateAccount(mNewBean, true);
            }
        });
        view.findViewById(R.id.tv_replace_switch).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mActivity instanceof UserInfoActivity) {
                ((UserInfoActivity) mActivity).switchAccount(mNewBean);
            }
        });
        // Cancel calls no activity method; it only closes the dialog.
        view.findViewById(R.id.tv_replace_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private void bindAccount(ImageView head, TextView name, AccountBean bean) {
        // A null account leaves that slot's head and name views as they were inflated.
        if (bean == null) {
            return;
        }
        name.setText(bean.getName());
        ImageUtils.loadImgByUrl(head, bean.getIconUrl());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the shared sizing: a transparent window, centred, 80% of the screen width, with
        // content height.
        BindingDialog.centerWindow(getDialog(), this);
    }
}
