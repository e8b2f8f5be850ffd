/*
 * Holds only a listener interface that lets a plain confirm() stand in where a CallBack is
 * expected.
 */
package com.pritania.dialog;

import com.pritania.plugs.CallBack;

/**
 * The free-reward tip is shown by DialogUtil.showFreeDialog through SimpleTipDialog; this type only
 * holds the confirm listener its callers hand over as a CallBack.
 */
public class FreeDialog {

    public interface OnTodayActiveListener extends CallBack<Object> {
        void confirm();

        @Override
        default void call(Object o) {
            confirm();
        }
    }
}
