/*
 * Binds the toolbar and header bar views of a SphereBenefitsActivity from a source view on
 * construction, and sets both fields back to null on unbind.
 */
package co.sylavik.app.ui.screen.spherebenefits;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class SphereBenefitsActivity_ViewBinding implements Unbinder {
  private SphereBenefitsActivity target;

  public SphereBenefitsActivity_ViewBinding(SphereBenefitsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerBar = Utils.findRequiredView(source, R.id.headerbar, "field 'headerBar'");
  }

  @Override
  public void unbind() {
    SphereBenefitsActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be unbound
    // once only.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.headerBar = null;
  }
}
