/*
 * Ties the views of the content layout to ContentFragment's fields. The constructor finds each
 * view by id in the inflated source and assigns it, and unbind sets the same fields back to null.
 * ContentFragment keeps the returned binder and calls unbind from onDestroyView, so its later
 * callbacks check webViewContent for null.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  /**
   * A missing id or mismatched view type fails here with an exception naming the field, so
   * removing any of these ids from the layout breaks onCreateView.
   */
  public ContentFragment_ViewBinding(ContentFragment target, View source) {
    this.target = target;

    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.contentImageView, "field 'contentImageView'", ImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.readingTimeTextView = Utils.findRequiredViewAsType(source, R.id.readingTimeTextView, "field 'readingTimeTextView'", TextView.class);
    target.contentTitleTextView = Utils.findRequiredViewAsType(source, R.id.contentTitleTextView, "field 'contentTitleTextView'", TextView.class);
    target.contentNumberTextView = Utils.findRequiredViewAsType(source, R.id.contentNumberTextView, "field 'contentNumberTextView'", TextView.class);
    // The mContentHeader field is filled from the contentHeader id; the description string names
    // the field, not the id.
    target.mContentHeader = Utils.findRequiredViewAsType(source, R.id.contentHeader, "field 'mContentHeader'", RelativeLayout.class);
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.webViewSkillLevel, "field 'webViewContent'", WebView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    target.letterCard = Utils.findRequiredViewAsType(source, R.id.letterCard, "field 'letterCard'", CardView.class);
  }

  @Override
  public final void unbind() {
    ContentFragment target = this.target;
    // Guarding on the stored target makes a second unbind an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImageView = null;
    target.dateTextView = null;
    target.readingTimeTextView = null;
    target.contentTitleTextView = null;
    target.contentNumberTextView = null;
    target.mContentHeader = null;
    target.webViewContent = null;
    target.logoImageView = null;
    target.letterCard = null;
  }
}
