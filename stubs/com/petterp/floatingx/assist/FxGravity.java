// Stands for floatingx's FxGravity: where the floating view sits.
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    LEFT_OR_TOP(Gravity.START | Gravity.TOP),
    RIGHT_OR_TOP(Gravity.END | Gravity.TOP),
    LEFT_OR_BOTTOM(Gravity.START | Gravity.BOTTOM),
    RIGHT_OR_BOTTOM(Gravity.END | Gravity.BOTTOM),
    CENTER(Gravity.CENTER);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
