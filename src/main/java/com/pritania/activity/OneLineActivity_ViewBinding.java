/*
 * Binds OneLineActivity's annotated views by id and routes clicks on btPrimary, img_music,
 * img_out, rl_energy and img_guize to its onclick method. Each clickable view is also kept in a
 * field of this binding, so unbind can remove its listener after clearing the activity's view
 * fields. img_out, rl_energy and img_guize have no field on the activity and are bound for clicks
 * only.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class OneLineActivity_ViewBinding implements Unbinder {
    private OneLineActivity target;

    /**
     * Views that carry a click listener, kept so unbind can detach each one.
     */
    private View btPrimaryClickView;
    private View imgMusicClickView;
    private View imgOutClickView;
    private View rlEnergyClickView;
    private View imgGuizeClickView;

    public OneLineActivity_ViewBinding(OneLineActivity target) {
        // Uses the activity window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public OneLineActivity_ViewBinding(OneLineActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is found once with findRequiredView, then
        // cast. Both the missing-view and wrong-type errors name the field and method from the
        // quoted text.
        view = Utils.findRequiredView(source, R.id.btPrimary, "field 'btPrimary' and method 'onclick'");
        target.btPrimary = Utils.castView(view, R.id.btPrimary, "field 'btPrimary'", Button.class);
        btPrimaryClickView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread
        // resets its shared flag. onclick then also applies FastClickUtil by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every bound view calls the same onclick, which switches on the clicked view's
                // id.
                target.onclick(clickedView);
            }
        });
        target.img_logo_text = Utils.findRequiredViewAsType(source, R.id.img_logo_text, "field 'img_logo_text'", ImageView.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_music, "field 'img_music' and method 'onclick'");
        target.img_music = Utils.castView(view, R.id.img_music, "field 'img_music'", ImageView.class);
        imgMusicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
        target.mTvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
        // img_out is bound for its click only, so it is looked up without a cast and no activity
        // field is set.
        view = Utils.findRequiredView(source, R.id.img_out, "method 'onclick'");
        imgOutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_energy, "method 'onclick'");
        rlEnergyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_guize, "method 'onclick'");
        imgGuizeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        OneLineActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view references so they no longer point into the released layout.
        target.btPrimary = null;
        target.img_logo_text = null;
        target.mFlAd = null;
        target.tv_active = null;
        target.tv_gold = null;
        target.img_music = null;
        target.tv_energy = null;
        target.mTvMarquee = null;

        // Removing each listener breaks the link from the view through the anonymous listener back
        // to the activity. Each field is then nulled.
        btPrimaryClickView.setOnClickListener(null);
        btPrimaryClickView = null;
        imgMusicClickView.setOnClickListener(null);
        imgMusicClickView = null;
        imgOutClickView.setOnClickListener(null);
        imgOutClickView = null;
        rlEnergyClickView.setOnClickListener(null);
        rlEnergyClickView = null;
        imgGuizeClickView.setOnClickListener(null);
        imgGuizeClickView = null;
    }
}
