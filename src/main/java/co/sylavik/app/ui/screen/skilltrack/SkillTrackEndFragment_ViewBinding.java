/*
 * Looks up four views of a SkillTrackEndFragment in an inflated layout by resource id, stores them
 * in that fragment's fields, and clears them again on unbind. The constructor does every lookup at
 * once, so a missing view or a view of the wrong class fails right away with an exception that
 * quotes the field string.
 */
package co.sylavik.app.ui.screen.skilltrack;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SkillTrackEndFragment_ViewBinding implements Unbinder {

    private SkillTrackEndFragment target;

    public SkillTrackEndFragment_ViewBinding(SkillTrackEndFragment target, View source) {
        this.target = target;

        target.trackBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.trackBackgroundImageView, "field 'trackBackgroundImageView'", ImageView.class);
        target.endTextTextView = Utils.findRequiredViewAsType(source, R.id.endTextTextView, "field 'endTextTextView'", RobotoTextView.class);
        target.showNextJourneyButton = Utils.findRequiredViewAsType(source, R.id.showNextJourneyButton, "field 'showNextJourneyButton'", RobotoButton.class);
        target.endTextBisTextView = Utils.findRequiredViewAsType(source, R.id.endTextBisTextView, "field 'endTextBisTextView'", RobotoTextView.class);
    }

    @Override
    public final void unbind() {
        SkillTrackEndFragment target = this.target;
        // A second unbind throws. The local copy lets the fragment's fields be cleared after
        // this.target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trackBackgroundImageView = null;
        target.endTextTextView = null;
        target.showNextJourneyButton = null;
        target.endTextBisTextView = null;
    }
}
