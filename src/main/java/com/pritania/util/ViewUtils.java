/*
 * Sets a TextView's left compound drawable from a resource.
 */
package com.pritania.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtils {

    /**
     * Puts the drawable at the left of the text, keeping the other compound drawables.
     */
    public static void setDrawLeft(Context context, int drawableRes, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without them it would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] ds = textView.getCompoundDrawables();
        // getCompoundDrawables is ordered left, top, right, bottom, so only the left slot changes.
        textView.setCompoundDrawables(drawable, ds[1], ds[2], ds[3]);
    }
}
