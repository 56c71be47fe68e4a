/*
 * Binds the views of the audio content layout to ContentAudioFragment's fields and later clears
 * them. The constructor looks up each required view by id in the given source view and assigns it
 * to the matching field on the target. unbind then nulls those same fields and drops the target
 * reference, so each instance supports one bind followed by one unbind.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.HoloCircularProgressBar;
import co.sylavik.app.ui.views.PlayPauseFloatingActionButton;
import co.sylavik.mmf.app.R;

public class ContentAudioFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private ContentAudioFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is absent from source or the
   * view has another type, so the inflated layout must contain every one of these ids.
   */
  public ContentAudioFragment_ViewBinding(ContentAudioFragment target, View source) {
    this.target = target;

    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.contentImageView, "field 'contentImageView'", ImageView.class);
    target.contentTitleTextView = Utils.findRequiredViewAsType(source, R.id.contentTitleTextView, "field 'contentTitleTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.contentNumberTextView = Utils.findRequiredViewAsType(source, R.id.contentNumberTextView, "field 'contentNumberTextView'", TextView.class);
    target.contentHeader = Utils.findRequiredViewAsType(source, R.id.contentHeader, "field 'contentHeader'", RelativeLayout.class);
    target.letterCard = Utils.findRequiredViewAsType(source, R.id.letterCard, "field 'letterCard'", CardView.class);
    target.letterAudioPauseResumeButton = Utils.findRequiredViewAsType(source, R.id.letterAudioPauseResumeButton, "field 'letterAudioPauseResumeButton'", PlayPauseFloatingActionButton.class);
    target.letterAudioProgressBar = Utils.findRequiredViewAsType(source, R.id.letterAudioProgressBar, "field 'letterAudioProgressBar'", HoloCircularProgressBar.class);
    // Looked up without a type check, so any View with this id satisfies the field.
    target.readLetterButton = Utils.findRequiredView(source, R.id.readLetterButton, "field 'readLetterButton'");
    target.letterViewStub = Utils.findRequiredViewAsType(source, R.id.letterViewStub, "field 'letterViewStub'", ViewStub.class);
  }

  @Override
  public final void unbind() {
    ContentAudioFragment target = this.target;
    // Guarding on the stored target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImageView = null;
    target.contentTitleTextView = null;
    target.durationTextView = null;
    target.contentNumberTextView = null;
    target.contentHeader = null;
    target.letterCard = null;
    target.letterAudioPauseResumeButton = null;
    target.letterAudioProgressBar = null;
    target.readLetterButton = null;
    target.letterViewStub = null;
  }
}
