/*
 * Binds the three views of an image grid row to the fields of
 * RitualImageDialog.ImageAdapter.ViewHolder and clears them again. The constructor looks each view
 * up by id in the row view and fails if a required one is missing. unbind nulls the fields and
 * works only once.
 */
package co.sylavik.app.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class RitualImageDialog$ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RitualImageDialog.ImageAdapter.ViewHolder target;

  public RitualImageDialog$ImageAdapter$ViewHolder_ViewBinding(RitualImageDialog.ImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.checkIcon, "field 'checkIcon'", ImageView.class);
    target.viewShader = Utils.findRequiredView(source, R.id.viewShader, "field 'viewShader'");
  }

  @Override
  public final void unbind() {
    RitualImageDialog.ImageAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.checkIcon = null;
    target.viewShader = null;
  }
}
