/*
 * Binds the eight view fields of a SkillAdapter row holder to the views of one inflated row, and
 * clears them again on unbind. The constructor looks up each view by id in source and casts it to
 * the field's type, so a row layout missing one of these ids fails at bind time rather than when
 * the view is first used. The holder is held until unbind.
 */
package co.sylavik.app.ui.screen.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.GlowViewCircle;
import co.sylavik.app.ui.views.GripView;
import co.sylavik.mmf.app.R;

public class SkillAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); null afterwards marks the bindings as
     * cleared.
     */
    private SkillAdapter.ButterknifeViewHolder target;

    public SkillAdapter$ButterknifeViewHolder_ViewBinding(SkillAdapter.ButterknifeViewHolder target, View source) {
        this.target = target;

        target.skillIconContainer = Utils.findRequiredViewAsType(source, R.id.skillIconContainer, "field 'skillIconContainer'", FrameLayout.class);
        target.skillGlow = Utils.findRequiredViewAsType(source, R.id.circleGlowView, "field 'skillGlow'", GlowViewCircle.class);
        target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
        target.skillTitle = Utils.findRequiredViewAsType(source, R.id.skillTitle, "field 'skillTitle'", TextView.class);
        target.skillProgression = Utils.findRequiredViewAsType(source, R.id.skillProgression, "field 'skillProgression'", TextView.class);
        target.skillCompletedTick = Utils.findRequiredViewAsType(source, R.id.skillCompletedTick, "field 'skillCompletedTick'", ImageView.class);
        target.topDotsView = Utils.findRequiredViewAsType(source, R.id.topDotsView, "field 'topDotsView'", GripView.class);
        target.bottomDotsView = Utils.findRequiredViewAsType(source, R.id.bottomDotsView, "field 'bottomDotsView'", GripView.class);
    }

    @Override
    public final void unbind() {
        SkillAdapter.ButterknifeViewHolder target = this.target;
        // A second unbind() fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later unbind() hits the
        // check above.
        this.target = null;

        target.skillIconContainer = null;
        target.skillGlow = null;
        target.imageViewIcon = null;
        target.skillTitle = null;
        target.skillProgression = null;
        target.skillCompletedTick = null;
        target.topDotsView = null;
        target.bottomDotsView = null;
    }
}
