/*
 * Lets one lambda-friendly callback serve both as a Callable and as a
 * ScoreChangeTipDialog.Listener by giving the dialog's two methods default bodies.
 */
package com.pritania.plugs;

import com.pritania.dialog.ScoreChangeTipDialog;

/**
 * A general callback. It is also taken where a Callable or a ScoreChangeTipDialog.Listener is
 * expected: confirming the dialog calls it with null, cancelling does nothing.
 */
public interface CallBack<T> extends Callable<T>, ScoreChangeTipDialog.Listener {

    @Override
    default void onCancel() {
    }

    @Override
    default void onConfirm() {
        call(null);
    }
}
