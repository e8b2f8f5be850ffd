// Stand-in for SVGAPlayer's SVGAParser: parses nothing; every decode completes (on the main thread) with a plain SVGAVideoEntity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

public class SVGAParser {
    /** Java's view of the Kotlin companion: SVGAParser.Companion.shareParser(). */
    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARE = new SVGAParser(null);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public static final class Companion {
        public SVGAParser shareParser() {
            return SHARE;
        }
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        // The playCallback is never called here, and a missing or bad asset still completes
        // instead of reaching onError as it does in SVGAPlayer.
        if (callback != null) {
            MAIN.post(() -> callback.onComplete(new SVGAVideoEntity()));
        }
    }
}
