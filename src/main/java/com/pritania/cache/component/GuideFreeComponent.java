/*
 * Gives the guide-view library an inflated, clickable layout with fixed anchor and fit-position
 * values and zero offsets, and reports a click through Listener.onConfirm.
 */
package com.pritania.cache.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritania.R;
import com.binioter.guideview.Component;

public class GuideFreeComponent implements Component {
    /**
     * Stays null until setListener is called, so setListener must run before the view can be
     * clicked.
     */
    private Listener listener;

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the whole layout acts as the confirm target.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.include_guide_free, null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
