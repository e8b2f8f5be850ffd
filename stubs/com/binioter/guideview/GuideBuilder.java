// Stands for guideview's GuideBuilder: what to highlight, how, and which components to show.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public static final int RECTANGLE = 0;
    public static final int CIRCLE = 1;

    View targetView;
    int alpha = 255;
    int fullingColorId;
    int corner;
    int graphStyle = RECTANGLE;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /**
     * 0 (clear) .. 255 (opaque) for the mask.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * A color resource for the mask; black when not set.
     */
    public GuideBuilder setFullingColorId(int id) {
        fullingColorId = id;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * In this stub the setters still change the builder after createGuide, and the Guide reads the
     * builder's fields when it shows and lays out. Guideview's builder throws once its guide has
     * been created.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
