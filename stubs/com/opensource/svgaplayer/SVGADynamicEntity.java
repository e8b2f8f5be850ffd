// Stand-in for SVGAPlayer's SVGADynamicEntity: keeps the images put into named layers (texts are not drawn).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new LinkedHashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
    }

    /**
     * This does nothing in this stub, while SVGAPlayer marks that layer's area for click
     * detection.
     */
    public void setClickArea(String forKey) {
    }
}
