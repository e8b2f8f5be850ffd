/*
 * Supplies the tip view for the fourth rank guide step and sends clicks on gvr4_know_it to the
 * listener given at construction. Both offsets are zero, so the tip gets no shift beyond what its
 * anchor and fit codes give.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

//如果你需要做内存时优化，可以把Component的实现类做成单例的
public class RankGuideComponent4 implements Component {

    private SimpleListener simpleListener;

    public RankGuideComponent4(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank4, null);
        view.findViewById(R.id.gvr4_know_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when no listener was supplied, so a null argument is tolerated.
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
}
