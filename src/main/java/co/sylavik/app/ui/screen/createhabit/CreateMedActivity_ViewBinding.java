/*
 * Binds the activity's toolbar field to R.id.toolbar under the given view, failing if that view is
 * absent or not a Toolbar, and unbind clears it again; because target is nulled first, a second
 * unbind throws.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class CreateMedActivity_ViewBinding implements Unbinder {
  private CreateMedActivity target;

  public CreateMedActivity_ViewBinding(CreateMedActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    CreateMedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
