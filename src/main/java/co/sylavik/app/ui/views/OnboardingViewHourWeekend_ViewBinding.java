/*
 * Connects OnboardingViewHourWeekend's six view fields to views found by id under a source view,
 * and clears them again in unbind. The constructor fills every field, and unbind is allowed once.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class OnboardingViewHourWeekend_ViewBinding implements Unbinder {
    private OnboardingViewHourWeekend target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type throws an exception naming
     * the field.
     */
    public OnboardingViewHourWeekend_ViewBinding(OnboardingViewHourWeekend target, View source) {
        this.target = target;

        target.alarmTextView = Utils.findRequiredViewAsType(source, R.id.alarmTextView, "field 'alarmTextView'", HtmlTextView.class);
        target.alarmFirstChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmFirstChoiceButton, "field 'alarmFirstChoiceButton'", GreyableToggleButton.class);
        target.alarmSecondChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmSecondChoiceButton, "field 'alarmSecondChoiceButton'", GreyableToggleButton.class);
        target.alarmThirdChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmThirdChoiceButton, "field 'alarmThirdChoiceButton'", GreyableToggleButton.class);
        target.alarmCustomChoiceImage = Utils.findRequiredViewAsType(source, R.id.alarmCustomChoiceImage, "field 'alarmCustomChoiceImage'", ImageView.class);
        target.alarmCustomChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmCustomChoiceButton, "field 'alarmCustomChoiceButton'", GreyableToggleButton.class);
    }

    @Override
    public final void unbind() {
        OnboardingViewHourWeekend target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alarmTextView = null;
        target.alarmFirstChoiceButton = null;
        target.alarmSecondChoiceButton = null;
        target.alarmThirdChoiceButton = null;
        target.alarmCustomChoiceImage = null;
        target.alarmCustomChoiceButton = null;
    }
}
