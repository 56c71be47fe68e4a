/*
 * Connects each view in the congratulation layout to its field on CongratFragment and disconnects
 * them again. The constructor looks up every id in the inflated source view and casts it to the
 * field's type, failing with an exception that names the field if a view is missing or of another
 * type. unbind, reached from the fragment's onDestroyView, sets each of those fields and its own
 * target to null.
 */
package co.sylavik.app.ui.screen.playritual;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.StreakView;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class CongratFragment_ViewBinding implements Unbinder {
  private CongratFragment target;

  public CongratFragment_ViewBinding(CongratFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'backgroundImageView'", TintableImageView.class);
    target.streakView = Utils.findRequiredViewAsType(source, R.id.streakView, "field 'streakView'", StreakView.class);
    target.keepItTextView = Utils.findRequiredViewAsType(source, R.id.keepItTextView, "field 'keepItTextView'", RobotoTextView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.commentTextView, "field 'commentTextView'", RobotoTextView.class);
    target.dayStreakTextView = Utils.findRequiredViewAsType(source, R.id.dayStreakTextView, "field 'dayStreakTextView'", RobotoTextView.class);
    target.congratCircleContainer = Utils.findRequiredViewAsType(source, R.id.congratCircleContainer, "field 'congratCircleContainer'", ViewGroup.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.levelText, "field 'levelText'", RobotoTextView.class);
    target.returnHome = Utils.findRequiredViewAsType(source, R.id.returnHome, "field 'returnHome'", RobotoButton.class);
  }

  @Override
  public void unbind() {
    CongratFragment target = this.target;
    // Only one unbind is allowed per binding; the target reference is dropped first, so a second
    // call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields read null, which the null checks in its animation
    // listener guard against.
    target.rootLayout = null;
    target.backgroundImageView = null;
    target.streakView = null;
    target.keepItTextView = null;
    target.commentTextView = null;
    target.dayStreakTextView = null;
    target.congratCircleContainer = null;
    target.levelText = null;
    target.returnHome = null;
  }
}
