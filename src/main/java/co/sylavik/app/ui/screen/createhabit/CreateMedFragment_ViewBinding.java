/*
 * Connects sixteen fields of CreateMedFragment to views found by id under the given source view,
 * and releases them again in unbind. Each lookup throws if the view is missing or has a different
 * type, naming the quoted field in the message, so the layout must contain every id listed. unbind
 * clears the same fields so the fragment holds no views afterwards; target is nulled first, so a
 * second call throws.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.CircleIndicator;
import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.RitualCheckbox;
import co.sylavik.app.ui.views.SettingsLinearLayout;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

public class CreateMedFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that are already
   * released.
   */
  private CreateMedFragment target;

  public CreateMedFragment_ViewBinding(CreateMedFragment target, View source) {
    this.target = target;

    target.targetRitualsView = Utils.findRequiredViewAsType(source, R.id.targetRitualsView, "field 'targetRitualsView'", SettingsLinearLayout.class);
    // The title and description fields bind to ids that lack the TextView suffix, so renaming in
    // the layout means changing the id here, not the field name.
    target.habitFrequencyTitleTextView = Utils.findRequiredViewAsType(source, R.id.habitFrequencyTitle, "field 'habitFrequencyTitleTextView'", RobotoTextView.class);
    target.habitFrequencyDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.habitFrequencyDescription, "field 'habitFrequencyDescriptionTextView'", RobotoTextView.class);
    // The three ritual checkboxes bind to separate ids for morning, afternoon and evening.
    target.morningRitualCheckbox = Utils.findRequiredViewAsType(source, R.id.morningRitualCheckbox, "field 'morningRitualCheckbox'", RitualCheckbox.class);
    target.afternoonRitualCheckbox = Utils.findRequiredViewAsType(source, R.id.afternoonRitualCheckbox, "field 'afternoonRitualCheckbox'", RitualCheckbox.class);
    target.eveningRitualCheckbox = Utils.findRequiredViewAsType(source, R.id.eveningRitualCheckbox, "field 'eveningRitualCheckbox'", RitualCheckbox.class);
    target.habitSettingsSectionIcon = Utils.findRequiredViewAsType(source, R.id.habitSettingsSectionIcon, "field 'habitSettingsSectionIcon'", TintableImageView.class);
    target.habitNameEditText = Utils.findRequiredViewAsType(source, R.id.habitNameEditText, "field 'habitNameEditText'", RobotoEditText.class);
    target.habitNameErrorLayout = Utils.findRequiredViewAsType(source, R.id.habitNameErrorLayout, "field 'habitNameErrorLayout'", ErrorLabelLayout.class);
    // The icon pager and its indicator are bound as a pair, and both must be present in the
    // layout.
    target.habitIconPager = Utils.findRequiredViewAsType(source, R.id.habitIconPager, "field 'habitIconPager'", ViewPager.class);
    target.habitIconPagerIndicator = Utils.findRequiredViewAsType(source, R.id.habitIconPagerIndicator, "field 'habitIconPagerIndicator'", CircleIndicator.class);
    target.habitDurationView = Utils.findRequiredViewAsType(source, R.id.habitDurationView, "field 'habitDurationView'", SettingsLinearLayout.class);
    target.habitDurationTextView = Utils.findRequiredViewAsType(source, R.id.habitDurationTextView, "field 'habitDurationTextView'", RobotoTextView.class);
    target.habitDurationButton = Utils.findRequiredViewAsType(source, R.id.habitDurationButton, "field 'habitDurationButton'", ForegroundLinearLayout.class);
    // habitQuestionForNote binds to R.id.habitRitualQuestion, an id that does not match the field
    // name.
    target.habitQuestionForNote = Utils.findRequiredViewAsType(source, R.id.habitRitualQuestion, "field 'habitQuestionForNote'", RobotoEditText.class);
    target.addNewRitualNoteHelp = Utils.findRequiredViewAsType(source, R.id.addNewRitualNoteHelp, "field 'addNewRitualNoteHelp'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CreateMedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above, in the same order; any field added to the constructor needs a
    // matching line here.
    target.targetRitualsView = null;
    target.habitFrequencyTitleTextView = null;
    target.habitFrequencyDescriptionTextView = null;
    target.morningRitualCheckbox = null;
    target.afternoonRitualCheckbox = null;
    target.eveningRitualCheckbox = null;
    target.habitSettingsSectionIcon = null;
    target.habitNameEditText = null;
    target.habitNameErrorLayout = null;
    target.habitIconPager = null;
    target.habitIconPagerIndicator = null;
    target.habitDurationView = null;
    target.habitDurationTextView = null;
    target.habitDurationButton = null;
    target.habitQuestionForNote = null;
    target.addNewRitualNoteHelp = null;
  }
}
