/*
 * Connects the activity's four view fields to the views in the given layout, and clears them
 * again. The constructor looks up each view by id and checks its type through ButterKnife's
 * findRequiredViewAsType, which fails at once if a view is missing. unbind nulls every field and
 * the stored target, so a second call throws IllegalStateException.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class ReorderHabitActivity_ViewBinding implements Unbinder {
  private ReorderHabitActivity target;

  public ReorderHabitActivity_ViewBinding(ReorderHabitActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userHabitsCount = Utils.findRequiredViewAsType(source, R.id.userHabitsCount, "field 'userHabitsCount'", RobotoTextView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'headerBar'", LinearLayout.class);
    target.habitIconImageView = Utils.findRequiredViewAsType(source, R.id.habitIconImageView, "field 'habitIconImageView'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ReorderHabitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userHabitsCount = null;
    target.headerBar = null;
    target.habitIconImageView = null;
  }
}
