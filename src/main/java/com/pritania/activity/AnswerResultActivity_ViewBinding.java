/*
 * Connects AnswerResultActivity's annotated view fields and its onclick handler to the views of an
 * inflated layout, and undoes that link in unbind. The constructor looks up each id under the
 * source view and stores it on the target. It attaches a debouncing listener to the two clickable
 * views and keeps references to them so unbind can detach those listeners later.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class AnswerResultActivity_ViewBinding implements Unbinder {
    private AnswerResultActivity target;

    private View view7f0a01eb;
    private View view7f0a0a59;

    public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AnswerResultActivity_ViewBinding(final AnswerResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another type, so the layout and the fields must stay in step.
        target.free_answer_result_iv_head = Utils.findRequiredViewAsType(source,
                R.id.free_answer_result_iv_head, "field 'free_answer_result_iv_head'", ImageView
                        .class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
                TextView.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_lingqu, "field 'btn_lingqu' and method "
                + "'onclick'");
        target.btn_lingqu = Utils.castView(view, R.id.btn_lingqu, "field 'btn_lingqu'", TextView
                .class);
        // Kept so unbind can still remove the listener after the target's field has been cleared.
        view7f0a01eb = view;
        // Both clickable views route into the same onclick, which branches on the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method "
                + "'onclick'");
        target.tv_again = Utils.castView(view, R.id.tv_again, "field 'tv_again'", TextView.class);
        view7f0a0a59 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'",
                FrameLayout.class);
        target.mClResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field " +
                "'mClResult'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AnswerResultActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, which is why its reward callbacks check
        // them before use.
        target.free_answer_result_iv_head = null;
        target.tv_title = null;
        target.tv_point = null;
        target.btn_lingqu = null;
        target.tv_again = null;
        target.mFlAd = null;
        target.mClResult = null;

        // Detaching the listeners stops a late click from calling onclick on the released target.
        view7f0a01eb.setOnClickListener(null);
        view7f0a01eb = null;
        view7f0a0a59.setOnClickListener(null);
        view7f0a0a59 = null;
    }
}
