/*
 * Connects OnboardingViewHour's nine view fields to views found by id under a source view: the
 * alarm question and its four choice controls, plus the email label, input and error layout.
 * Unbind clears all of them once. The email views are looked up even when the screen hides them,
 * so they must exist in the layout in every case.
 */
package co.sylavik.app.ui.views;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoEditText;

public class OnboardingViewHour_ViewBinding implements Unbinder {
    private OnboardingViewHour target;

    /**
     * Every lookup is required, so a layout missing any of these ids, or holding a different view
     * type, throws an exception naming the field.
     */
    public OnboardingViewHour_ViewBinding(OnboardingViewHour target, View source) {
        this.target = target;

        target.alarmTextView = Utils.findRequiredViewAsType(source, R.id.alarmTextView, "field 'alarmTextView'", HtmlTextView.class);
        target.alarmFirstChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmFirstChoiceButton, "field 'alarmFirstChoiceButton'", GreyableToggleButton.class);
        target.alarmSecondChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmSecondChoiceButton, "field 'alarmSecondChoiceButton'", GreyableToggleButton.class);
        target.alarmThirdChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmThirdChoiceButton, "field 'alarmThirdChoiceButton'", GreyableToggleButton.class);
        target.alarmCustomChoiceImage = Utils.findRequiredViewAsType(source, R.id.alarmCustomChoiceImage, "field 'alarmCustomChoiceImage'", ImageView.class);
        target.alarmCustomChoiceButton = Utils.findRequiredViewAsType(source, R.id.alarmCustomChoiceButton, "field 'alarmCustomChoiceButton'", GreyableToggleButton.class);
        // The three email fields are bound the same way whether or not the view later shows them.
        target.emailLabelTextView = Utils.findRequiredViewAsType(source, R.id.emailLabelTextView, "field 'emailLabelTextView'", HtmlTextView.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", RobotoEditText.class);
        target.emailErrorLayout = Utils.findRequiredViewAsType(source, R.id.emailErrorLayout, "field 'emailErrorLayout'", TextInputLayout.class);
    }

    @Override
    public final void unbind() {
        OnboardingViewHour target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, onTimeSet's null checks keep it from touching the custom button and image.
        target.alarmTextView = null;
        target.alarmFirstChoiceButton = null;
        target.alarmSecondChoiceButton = null;
        target.alarmThirdChoiceButton = null;
        target.alarmCustomChoiceImage = null;
        target.alarmCustomChoiceButton = null;
        target.emailLabelTextView = null;
        target.emailEditText = null;
        target.emailErrorLayout = null;
    }
}
