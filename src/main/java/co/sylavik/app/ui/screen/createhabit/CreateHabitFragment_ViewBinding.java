/*
 * ButterKnife binding for CreateHabitFragment's form views: the name field and its error layout,
 * the icon pager with its indicator, the duration controls, the note question and the help icon.
 * The constructor resolves each view by id from the given root, and unbind nulls all of them so
 * the fragment keeps no views after its view is destroyed.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.CircleIndicator;
import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.SettingsLinearLayout;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

public class CreateHabitFragment_ViewBinding implements Unbinder {
  private CreateHabitFragment target;

  public CreateHabitFragment_ViewBinding(CreateHabitFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time rather than on first use.
    target.habitNameEditText = Utils.findRequiredViewAsType(source, R.id.habitNameEditText, "field 'habitNameEditText'", RobotoEditText.class);
    target.habitNameErrorLayout = Utils.findRequiredViewAsType(source, R.id.habitNameErrorLayout, "field 'habitNameErrorLayout'", ErrorLabelLayout.class);
    target.habitIconPager = Utils.findRequiredViewAsType(source, R.id.habitIconPager, "field 'habitIconPager'", ViewPager.class);
    target.habitIconPagerIndicator = Utils.findRequiredViewAsType(source, R.id.habitIconPagerIndicator, "field 'habitIconPagerIndicator'", CircleIndicator.class);
    target.habitDurationView = Utils.findRequiredViewAsType(source, R.id.habitDurationView, "field 'habitDurationView'", SettingsLinearLayout.class);
    target.habitDurationTextView = Utils.findRequiredViewAsType(source, R.id.habitDurationTextView, "field 'habitDurationTextView'", RobotoTextView.class);
    target.habitDurationButton = Utils.findRequiredViewAsType(source, R.id.habitDurationButton, "field 'habitDurationButton'", ForegroundLinearLayout.class);
    // The field name differs from its id; the binding goes by R.id.habitRitualQuestion.
    target.habitQuestionForNote = Utils.findRequiredViewAsType(source, R.id.habitRitualQuestion, "field 'habitQuestionForNote'", RobotoEditText.class);
    target.addNewRitualNoteHelp = Utils.findRequiredViewAsType(source, R.id.addNewRitualNoteHelp, "field 'addNewRitualNoteHelp'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CreateHabitFragment target = this.target;
    // Guards against a double unbind, which would otherwise null the fields of a fragment that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a new bound view needs a matching line
    // in both places.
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
