// Stands for skeleton's Skeleton: bind(view).load(layout).show() puts the layout in the view's place until hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Skeleton {
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    public static class ViewSkeletonScreen implements SkeletonScreen {
        private final View actual;
        private final int layoutRes;
        private View skeleton;

        ViewSkeletonScreen(View actual, int layoutRes) {
            this.actual = actual;
            this.layoutRes = layoutRes;
        }

        @Override
        public void show() {
            ViewGroup parent = (ViewGroup) actual.getParent();
            if (parent == null || skeleton != null) {
                return;
            }
            skeleton = LayoutInflater.from(actual.getContext()).inflate(layoutRes, parent, false);
            int index = parent.indexOfChild(actual);
            parent.removeView(actual);
            parent.addView(skeleton, index, actual.getLayoutParams());
        }

        @Override
        public void hide() {
            if (skeleton == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) skeleton.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(skeleton);
                parent.removeView(skeleton);
                parent.addView(actual, index, actual.getLayoutParams());
            }
            skeleton = null;
        }

        public static class Builder {
            private final View view;
            /**
             * This starts at 0, so show() without load() tries to inflate resource 0 and fails,
             * whereas the library's builder starts with its own default skeleton layout.
             */
            private int layoutRes;

            Builder(View view) {
                this.view = view;
            }

            public Builder load(int layoutRes) {
                this.layoutRes = layoutRes;
                return this;
            }

            /**
             * The stand-in draws no shimmer.
             */
            public Builder shimmer(boolean shimmer) {
                return this;
            }

            public ViewSkeletonScreen show() {
                ViewSkeletonScreen screen = new ViewSkeletonScreen(view, layoutRes);
                screen.show();
                return screen;
            }
        }
    }
}
