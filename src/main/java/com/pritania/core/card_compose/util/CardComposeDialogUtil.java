/*
 * Builds the compose entrance dialog, wires its go button to start CardComposeActivity, and adds
 * the dialog to the activity's fragment manager under the tag card_compose_entrance.
 */
package com.pritania.core.card_compose.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.dialog.CardComposeEntranceDialog;

public class CardComposeDialogUtil {

    /**
     * 合成皮肤入口引导弹窗，确定后打开合成页
     */
    public static void showEntranceDialog(Context context) {
        // Only a FragmentActivity has the fragment manager this needs; any other context shows
        // nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        CardComposeEntranceDialog dialog = new CardComposeEntranceDialog();
        // Back presses and outside taps cannot close it, so the user must use one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setListener(() -> activity.startActivity(new android.content.Intent(activity, CardComposeActivity.class)));
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "card_compose_entrance");
        // Commits even after state is saved, so the dialog may be lost on restore instead of the
        // commit throwing.
        beginTransaction.commitAllowingStateLoss();
    }
}
