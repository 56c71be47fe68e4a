/*
 * ButterKnife binding for GoalProgressView that sets the three view fields from the inflated
 * layout and clears them on unbind.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class GoalProgressView_ViewBinding implements Unbinder {
    private GoalProgressView target;

    public GoalProgressView_ViewBinding(GoalProgressView target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field name when the id is missing or the view
        // has another type.
        target.goalIcon = Utils.findRequiredViewAsType(source, R.id.goalIcon, "field 'goalIcon'", ImageView.class);
        target.goalTitle = Utils.findRequiredViewAsType(source, R.id.goalTitle, "field 'goalTitle'", RobotoTextView.class);
        target.goalProgress = Utils.findRequiredViewAsType(source, R.id.goalProgress, "field 'goalProgress'", DaysView.class);
    }

    @Override
    public final void unbind() {
        GoalProgressView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.goalIcon = null;
        target.goalTitle = null;
        target.goalProgress = null;
    }
}
