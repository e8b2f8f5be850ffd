/*
 * Supplies the tip view for the last rank guide step. It takes no listener and wires no button, so
 * nothing in this class closes the guide.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;

//如果你需要做内存时优化，可以把Component的实现类做成单例的
public class RankGuideComponent5 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank5, null);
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return 20;
    }
}
