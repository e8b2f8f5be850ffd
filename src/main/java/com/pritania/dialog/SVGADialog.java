/*
 * Shows a dialog with a transparent background that plays an SVGA animation loaded by asset name
 * and closes itself when playback finishes. The name passes through the fragment arguments and is
 * read in onCreate. initView then decodes it asynchronously; on success it builds a drawable,
 * starts playback and registers a finish callback that notifies the listener and dismisses.
 * onStart stretches the window to screen width, and onDestroyView halts any running animation.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;

import java.util.Objects;

public class SVGADialog extends DialogFragment {

    private String svgName;

    private SVGAImageView svgaImageView;
    private SimpleListener onDismissListener;

    public SVGADialog() {
    }

    /**
     * The name goes into the arguments so it survives recreation, but the listener lives only in a
     * field, so a system-recreated instance has a null listener and the finish callback skips it.
     */
    public SVGADialog(String svgName, SimpleListener onDismissListener) {
        Bundle args = new Bundle();
        args.putString("svgName", svgName);
        setArguments(args);
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the no-argument constructor was used without setting
        // arguments.
        svgName = requireArguments().getString("svgName");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_svga, container, false);

        initView(rootView);

        return rootView;
    }

    private void initView(View view) {
        svgaImageView = view.findViewById(R.id.ds_svga_image);

        // onComplete runs after decoding, so the image view must already be found here; onError is
        // empty, so a failed decode leaves the dialog open with no animation and no finish
        // callback.
        SVGAParser.Companion.shareParser().decodeFromAssets(svgName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                dynamicEntity.setClickArea("drawContentSvgImage");
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SimpleSVGACallback(){
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (onDismissListener != null) {
                            onDismissListener.onListen();
                        }
                        // The state-loss variant lets dismissal proceed even if playback ends
                        // after the activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here keeps the animation from running on after its view is torn down.
        if (svgaImageView != null) {
            if (svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attriblur = window.getAttributes();
        attriblur.gravity = Gravity.CENTER;
        // On a display 1080 pixels wide the window becomes 1080 wide, and its height keeps
        // whatever the dialog style sets.
        attriblur.width = dm.widthPixels;
        window.setAttributes(attriblur);
    }
}
