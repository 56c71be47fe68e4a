/*
 * Connects the five views of the missed-ritual layout to their MissedFragment fields and clears
 * them again. Each lookup casts to the field's type and fails with an exception naming the field
 * when the view is absent or of another type. unbind nulls the fields and its own target, so it
 * can run only once.
 */
package co.sylavik.app.ui.screen.playritual;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.StreakView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class MissedFragment_ViewBinding implements Unbinder {
  private MissedFragment target;

  public MissedFragment_ViewBinding(MissedFragment target, View source) {
    this.target = target;

    target.streakView = Utils.findRequiredViewAsType(source, R.id.streakView, "field 'streakView'", StreakView.class);
    target.keepItTextView = Utils.findRequiredViewAsType(source, R.id.keepItTextView, "field 'keepItTextView'", RobotoTextView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.commentTextView, "field 'commentTextView'", RobotoTextView.class);
    target.missedImageView = Utils.findRequiredViewAsType(source, R.id.missedImageView, "field 'missedImageView'", ImageView.class);
    target.returnHome = Utils.findRequiredViewAsType(source, R.id.returnHome, "field 'returnHome'", RobotoButton.class);
  }

  @Override
  public void unbind() {
    MissedFragment target = this.target;
    // The target is dropped before the fields are cleared, so any second unbind reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.streakView = null;
    target.keepItTextView = null;
    target.commentTextView = null;
    target.missedImageView = null;
    target.returnHome = null;
  }
}
