/*
 * Puts the create-ritual screen's toolbar view into the activity's field and clears that field on
 * unbind; unbind works only once.
 */
package co.sylavik.app.ui.screen.createritual;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class CreateRitualActivity_ViewBinding implements Unbinder {
  private CreateRitualActivity target;

  public CreateRitualActivity_ViewBinding(CreateRitualActivity target, View source) {
    this.target = target;

    // Throws when the layout has no toolbar view of this type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    CreateRitualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes a second unbind fail the check above.
    this.target = null;

    target.toolbar = null;
  }
}
