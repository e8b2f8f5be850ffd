/*
 * Supplies the guide library with the tip view for the first home guide step: an inflated layout
 * plus a fixed anchor code, fit code and x and y offsets that the library reads when placing the
 * tip.
 */
package com.pritania.util.guide.home;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.sw.basiclib.utils.DpAndPx;

//如果你需要做内存时优化，可以把Component的实现类做成单例的
public class HomeGuideComponent1 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the returned view is unattached and left for the guide to
        // place.
        View view = inflater.inflate(R.layout.guide_view_home1, null);
        return view;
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
        return DpAndPx.dp2px(-18);
    }

    @Override
    public int getYOffset() {
        return DpAndPx.dp2px(-25);
    }
}
