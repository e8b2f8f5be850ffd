// Stands for floatingx's AppHelper: the settings of one floating view (built by AppHelper.builder()).
package com.petterp.floatingx.assist.helper;

import android.content.Context;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.FxGravity;

public class AppHelper {
    public final Context context;
    public final int layoutId;
    public final FxGravity gravity;
    public final float edgeOffset;
    public final String tag;
    public final FrameLayout.LayoutParams managerParams;

    private AppHelper(Builder b) {
        context = b.context;
        layoutId = b.layoutId;
        gravity = b.gravity;
        edgeOffset = b.edgeOffset;
        tag = b.tag;
        managerParams = b.managerParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private FxGravity gravity = FxGravity.LEFT_OR_TOP;
        private float edgeOffset;
        private String tag = "";
        private FrameLayout.LayoutParams managerParams;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * The stand-in's view does not move, so dragging and edge snapping are not kept.
         */
        public Builder setEnableTouch(boolean enable) {
            return this;
        }

        /**
         * Edge snapping is dropped here as well, whereas floatingx keeps this flag and snaps the
         * released view to the nearest screen edge.
         */
        public Builder setEnableEdgeAdsorption(boolean enable) {
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setEdgeOffset(float edgeOffset) {
            this.edgeOffset = edgeOffset;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setManagerParams(FrameLayout.LayoutParams params) {
            this.managerParams = params;
            return this;
        }

        public Builder enableFx() {
            return this;
        }

        public AppHelper build() {
            return new AppHelper(this);
        }
    }
}
