/*
 * ButterKnife binding for GoalProgressCardView: the constructor fills the view's four fields from
 * the inflated layout, and unbind clears them again.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class GoalProgressCardView_ViewBinding implements Unbinder {
    private GoalProgressCardView target;

    public GoalProgressCardView_ViewBinding(GoalProgressCardView target, View source) {
        this.target = target;

        // Each lookup finds the child by id and checks its type, failing with the quoted field
        // name if the view is absent or of another class.
        target.goalCard = Utils.findRequiredViewAsType(source, R.id.goalCard, "field 'goalCard'", CompatCardView.class);
        target.goalIcon = Utils.findRequiredViewAsType(source, R.id.goalIcon, "field 'goalIcon'", ImageView.class);
        target.goalTitle = Utils.findRequiredViewAsType(source, R.id.goalTitle, "field 'goalTitle'", RobotoTextView.class);
        target.goalProgress = Utils.findRequiredViewAsType(source, R.id.goalProgress, "field 'goalProgress'", DaysView.class);
    }

    @Override
    public final void unbind() {
        GoalProgressCardView target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goalCard = null;
        target.goalIcon = null;
        target.goalTitle = null;
        target.goalProgress = null;
    }
}
