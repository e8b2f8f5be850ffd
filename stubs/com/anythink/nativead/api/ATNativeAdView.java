// Stand-in for the TopOn (AnyThink) SDK ATNativeAdView: an empty frame where a native ad would go.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
