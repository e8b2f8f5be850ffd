// Stand-in for SVGAPlayer's SVGAVideoEntity: no animation data, only a fixed frame count and rate to step through.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public int getFrames() {
        return 120;
    }

    public int getFPS() {
        return 60;
    }
}
