/*
 * Supplies the tip view for the second rank guide step, and clicks on its gvr2_know_it button go
 * to the listener given at construction. Unlike the first step's component, it uses anchor code 1
 * and returns its offsets as raw values without DpAndPx.dp2px.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

public class RankGuideComponent2 implements Component {

    private SimpleListener simpleListener;

    public RankGuideComponent2(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank2, null);
        view.findViewById(R.id.gvr2_know_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the component be built without a listener, which leaves the
                // button inert.
                if (simpleListener != null) {
                    simpleListener.onListen();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return 1;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 25;
    }

    @Override
    public int getYOffset() {
        return -30;
    }
}
