/*
 * Looks up the title view, header image and content WebView inside MotivatorFragment's inflated
 * layout and stores them in its fields; unbind nulls them again. The lookups throw if a view is
 * missing or of the wrong class, and a second unbind throws because the target is already cleared.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class MotivatorFragment_ViewBinding implements Unbinder {
  private MotivatorFragment target;

  public MotivatorFragment_ViewBinding(MotivatorFragment target, View source) {
    this.target = target;

    target.contentTitleTextView = Utils.findRequiredViewAsType(source, R.id.contentTitleTextView, "field 'contentTitleTextView'", RobotoTextView.class);
    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.contentImageView, "field 'contentImageView'", ImageView.class);
    // The layout id webViewSkillLevel is stored into the field named webViewContent, so renaming
    // either side needs the other kept in step.
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.webViewSkillLevel, "field 'webViewContent'", WebView.class);
  }

  @Override
  public final void unbind() {
    MotivatorFragment target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTitleTextView = null;
    target.contentImageView = null;
    target.webViewContent = null;
  }
}
