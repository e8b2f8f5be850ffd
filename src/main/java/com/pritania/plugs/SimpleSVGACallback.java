/*
 * Lets an SVGA player listener be written by overriding one event such as onFinished, since pause,
 * repeat and per-frame steps all default to doing nothing.
 */
package com.pritania.plugs;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGACallback with empty bodies; subclasses override what they need.
 */
public class SimpleSVGACallback implements SVGACallback {

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
