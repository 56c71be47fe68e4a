/*
 * Binds the fragment's webViewReading field to the view with that id in the inflated layout, and
 * clears it again on unbind. A binding can be unbound only once, because the first unbind nulls
 * the target and a second call throws.
 */
package co.sylavik.app.ui.screen.report;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class ReportActivity$ContentFragment_ViewBinding implements Unbinder {
  private ReportActivity.ContentFragment target;

  public ReportActivity$ContentFragment_ViewBinding(ReportActivity.ContentFragment target,
      View source) {
    this.target = target;

    target.webViewReading = Utils.findRequiredViewAsType(source, R.id.webViewReading, "field 'webViewReading'", WebView.class);
  }

  @Override
  public final void unbind() {
    ReportActivity.ContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewReading = null;
  }
}
