/*
 * Supplies the tip view for the third rank guide step and forwards clicks on gvr3_know_it to the
 * constructor's listener, so that its owner can close the guide. Its offsets, -48 and -25, are raw
 * numbers and are not passed through DpAndPx.dp2px, unlike the first step's.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

//如果你需要做内存时优化，可以把Component的实现类做成单例的
public class RankGuideComponent3 implements Component {

    private SimpleListener simpleListener;

    public RankGuideComponent3(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank3, null);
        view.findViewById(R.id.gvr3_know_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the click is ignored rather than throwing.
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
        return -48;
    }

    @Override
    public int getYOffset() {
        return -25;
    }
}
