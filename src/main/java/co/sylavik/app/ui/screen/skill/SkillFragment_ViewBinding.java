/*
 * Binds four views of a SkillFragment from a root view into the fragment's fields, and clears them
 * again on unbind. Each lookup finds a view by resource id and casts it to the declared type.
 * ButterKnife's required lookups throw if the id is absent, so every one of these ids must exist
 * in the layout. unbind may run once.
 */
package co.sylavik.app.ui.screen.skill;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class SkillFragment_ViewBinding implements Unbinder {
  private SkillFragment target;

  public SkillFragment_ViewBinding(SkillFragment target, View source) {
    this.target = target;

    target.skillListHeaderImageView = Utils.findRequiredViewAsType(source, R.id.skillListHeaderImageView, "field 'skillListHeaderImageView'", ImageView.class);
    target.skillListImageView = Utils.findRequiredViewAsType(source, R.id.skillListImageView, "field 'skillListImageView'", ImageView.class);
    target.skillListImageViewContainer = Utils.findRequiredViewAsType(source, R.id.skillListImageViewContainer, "field 'skillListImageViewContainer'", FrameLayout.class);
    target.skillListView = Utils.findRequiredViewAsType(source, R.id.skillListView, "field 'skillListView'", ObservableListView.class);
  }

  @Override
  public final void unbind() {
    SkillFragment target = this.target;
    // The first unbind nulls the stored target, so any later call stops here with an exception
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skillListHeaderImageView = null;
    target.skillListImageView = null;
    target.skillListImageViewContainer = null;
    target.skillListView = null;
  }
}
