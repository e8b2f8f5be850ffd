// Stands for Android-PickerView's OptionsPickerView: a bottom dialog with the custom layout over a wheel of the given options.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker wheel;
    private final View customView;
    private List<String> options;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        customView = builder.layoutRes != 0
                ? LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false) : null;
        if (customView != null) {
            root.addView(customView);
        }
        wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (customView != null && builder.customListener != null) {
            builder.customListener.customLayout(customView);
        }
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Like the library's adapter, the wheel reads the list itself, so items added later are shown too. */
    public void setPicker(List<String> options) {
        this.options = options;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, options.size() - 1));
        wheel.setDisplayedValues(options.isEmpty() ? null : options.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(builder.selectOption, wheel.getMaxValue())));
    }

    public void show() {
        if (options != null && wheel.getMaxValue() != Math.max(0, options.size() - 1)) {
            setPicker(options);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Hands the current pick to the select listener.
     */
    public void returnData() {
        if (builder.selectListener != null) {
            // The second and third positions are always 0, and the view handed back is the custom
            // layout. Android-PickerView instead passes each wheel's position and the view that
            // was clicked.
            builder.selectListener.onOptionsSelect(wheel.getValue(), 0, 0, customView);
        }
    }
}
