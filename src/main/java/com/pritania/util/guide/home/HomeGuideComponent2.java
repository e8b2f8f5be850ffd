/*
 * Supplies the tip view for the second home guide step. It matches the first step's component in
 * anchor, fit and horizontal offset, and differs only in its layout and its vertical offset.
 */
package com.pritania.util.guide.home;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.sw.basiclib.utils.DpAndPx;

//如果你需要做内存时优化，可以把Component的实现类做成单例的
public class HomeGuideComponent2 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_home2, null);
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
        // -5 here, against the first step's -25, so this tip moves a fifth as far vertically.
        return DpAndPx.dp2px(-5);
    }
}
