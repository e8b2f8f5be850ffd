/*
 * Supplies the tip view for the first rank guide step and wires the layout's gvr_know_it button to
 * a listener given by the caller, which is how the step's owner learns to dismiss the guide. The
 * anchor, fit and offset values are fixed numbers that the guide library reads.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;
import com.sw.basiclib.utils.DpAndPx;

//如果你需要做内存时优化，可以把Component的实现类做成单例的
public class RankGuideComponent1 implements Component {

    private SimpleListener simpleListener;

    public RankGuideComponent1(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank1, null);
        view.findViewById(R.id.gvr_know_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the button then does nothing.
                if (simpleListener != null) {
                    simpleListener.onListen();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return DpAndPx.dp2px(-5);
    }
}
