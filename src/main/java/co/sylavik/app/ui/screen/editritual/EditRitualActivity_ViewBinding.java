/*
 * Binds EditRitualActivity's four view fields to views found by ID in the source view, and sets
 * them back to null on unbind. findRequiredViewAsType throws if a view is missing or has a
 * different type, and names the field in its message.
 */
package co.sylavik.app.ui.screen.editritual;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.TopCropImageView;
import co.sylavik.mmf.app.R;

public class EditRitualActivity_ViewBinding implements Unbinder {
  private EditRitualActivity target;

  public EditRitualActivity_ViewBinding(EditRitualActivity target, View source) {
    this.target = target;

    target.headerImage = Utils.findRequiredViewAsType(source, R.id.headerImage, "field 'headerImage'", TopCropImageView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'headerBar'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EditRitualActivity target = this.target;
    // A second unbind fails fast, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, setToolbarTitle sees a null toolbar and returns early.
    target.headerImage = null;
    target.headerBar = null;
    target.toolbar = null;
    target.layout = null;
  }
}
